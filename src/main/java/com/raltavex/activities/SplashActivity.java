/*
 * Picks the first real screen at launch. On a fresh install it first wipes the PDF download root.
 * With a saved refresh token it refreshes the session and moves to MainActivityTest. Without one,
 * or when the refresh fails, it fetches the institute list and moves to LoginActivity. Settings
 * are read and written through the inherited mPref.
 */
package com.raltavex.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.raltavex.ConstantsToManagePdfDownload;
import com.raltavex.R;
import com.raltavex.retrofit.AppUrlConstant;
import com.raltavex.retrofit.ServiceGeneratorForInstitute;
import com.raltavex.retrofit.models.AccessToken;
import com.raltavex.retrofit.models.InstituteInfoResponse;
import com.raltavex.retrofit.services.LoginService;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends BaseActivity {

    public SplashActivity() {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, SplashActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Runs before any navigation, while the newly installed flag is still unchanged.
        deleteBaseFolder();
        String refreshToken = mPref.getRefreshToken();
        if (refreshToken != null) {
            String url = mPref.getUrl();
            // Puts the saved server address back into the shared AppUrlConstant.URL before
            // refreshToken runs.
            AppUrlConstant.URL = url;
            refreshToken(new TokenCallBack() {
                @Override
                public void success(AccessToken accessToken) {
                    mPref.setAccessToken(accessToken.getAccessToken());
                    // The stored refresh token is replaced only when the server returns a new one;
                    // otherwise the old one is kept.
                    if (accessToken.getRefreshToken() != null) {
                        mPref.setRefreshToken(accessToken.getRefreshToken());
                    }
                    mPref.setUserId(accessToken.getUserId());
                    mPref.setName(accessToken.getUserName());
                    MainActivityTest.start(SplashActivity.this);
                    finish();
                }

                @Override
                public void error(String error) {
                    getInstituteListFromServer();
                }
            });
        } else {
            getInstituteListFromServer();
        }
    }

    public void deleteBaseFolder() {
        // The flag is cleared in MainActivityTest.onCreate, so this wipe happens only before the
        // main screen has been reached once.
        if (mPref.getIsNewlyInstalled()) {
            String filePath = ConstantsToManagePdfDownload.SD_CARD_ROOT_PATH;
            File file = new File(filePath);
            if (file.exists()) {
                deleteDirectory(file);
            }
        }
    }

    /**
     * Recursive delete in which the results for the children are not checked. The return value
     * reflects only the final delete of this directory. A null listing returns true without
     * deleting anything.
     */
    public boolean deleteDirectory(File directory) {
        if (directory.exists()) {
            File[] files = directory.listFiles();
            if (null == files) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return directory.delete();
    }

    public void getInstituteListFromServer() {
        LoginService loginService = ServiceGeneratorForInstitute.createServiceToGetInstituteList(LoginService.class);
        Call<List<InstituteInfoResponse>> call = loginService.getAllInstituteInfo();
        call.enqueue(new Callback<List<InstituteInfoResponse>>() {
            @Override
            public void onResponse(Call<List<InstituteInfoResponse>> call, Response<List<InstituteInfoResponse>> response) {
                // Navigation happens only when the body is non-null; otherwise the splash screen
                // stays shown.
                if (response.body() != null) {
                    List<InstituteInfoResponse> allInstituteList = response.body();

                    LoginActivity.start(SplashActivity.this,allInstituteList);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<List<InstituteInfoResponse>> call, Throwable t) {
                // No retry follows; the toast asks the user to try again.
                t.printStackTrace();
                Toast.makeText(SplashActivity.this, "Failed to get institute list to proceed, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
