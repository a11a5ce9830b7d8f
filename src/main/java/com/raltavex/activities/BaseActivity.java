package com.raltavex.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseMenuNew;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.retrofit.AppUrlConstant;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.ServiceGeneratorForInstitute;
import com.raltavex.retrofit.models.AccessToken;
import com.raltavex.retrofit.models.InstituteInfoResponse;
import com.raltavex.retrofit.services.LoginService;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's activities: the stored session, the token refresh and the stack of course
 * sub-screens (support fragments). It sets no layout; each subclass sets its own.
 */
public class BaseActivity extends AppCompatActivity {

    protected PrefManager mPref;

    /**
     * Result of refreshToken(): the new token, or a message when no new token could be had.
     */
    public interface TokenCallBack {
        void success(AccessToken accessToken);

        void error(String error);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPref = new PrefManager(this);
    }

    /**
     * Trades the stored refresh token for a new access token at AppUrlConstant.URL. Sign-in keeps
     * only the school's name (PrefManager.getLoginUrl), so the school's client id, secret and
     * redirect URI are looked up by that name in the institute list, as LoginActivity found them.
     * On success the new tokens are stored and the canvas-api session is set up with them.
     */
    public void refreshToken(final TokenCallBack callBack) {
        final String schoolName = mPref.getLoginUrl();
        final String refreshToken = mPref.getRefreshToken();
        LoginService instituteService = ServiceGeneratorForInstitute.createServiceToGetInstituteList(LoginService.class);
        instituteService.getAllInstituteInfo().enqueue(new Callback<List<InstituteInfoResponse>>() {
            @Override
            public void onResponse(Call<List<InstituteInfoResponse>> call, Response<List<InstituteInfoResponse>> response) {
                List<InstituteInfoResponse> institutes = response.body();
                if (institutes == null) {
                    callBack.error("Failed to get institute list");
                    return;
                }
                for (InstituteInfoResponse institute : institutes) {
                    if (schoolName != null && institute.getName() != null
                            && institute.getName().trim().equalsIgnoreCase(schoolName.trim())) {
                        requestNewToken(institute, refreshToken, callBack);
                        return;
                    }
                }
                callBack.error("School not found: " + schoolName);
            }

            @Override
            public void onFailure(Call<List<InstituteInfoResponse>> call, Throwable t) {
                callBack.error("Failed to get institute list: " + t.getMessage());
            }
        });
    }

    private void requestNewToken(InstituteInfoResponse institute, String refreshToken, final TokenCallBack callBack) {
        final String clientId = (institute.getClientIdKey() + "").trim();
        final String clientSecret = institute.getClientSecret().trim();
        final String redirectUri = institute.getRedirectUriKey().trim();

        LoginService loginService = ServiceGenerator.createService(LoginService.class);
        // This grant sends no authorization code; a null field is left out of the form.
        Call<AccessToken> call = loginService.getAccessToken("refresh_token", clientId, clientSecret, redirectUri, null, refreshToken);
        call.enqueue(new Callback<AccessToken>() {
            @Override
            public void onResponse(Call<AccessToken> call, Response<AccessToken> response) {
                AccessToken accessToken = response.body();
                if (accessToken == null || accessToken.getAccessToken() == null) {
                    callBack.error("Token refresh refused: " + response.code());
                    return;
                }
                mPref.setAccessToken(accessToken.getAccessToken());
                // The previous refresh token stays valid when the response carries none.
                if (accessToken.getRefreshToken() != null) {
                    mPref.setRefreshToken(accessToken.getRefreshToken());
                }
                CanvasRestAdapter.setupInstance(getApplicationContext(), accessToken.getAccessToken(), AppUrlConstant.URL);
                callBack.success(accessToken);
            }

            @Override
            public void onFailure(Call<AccessToken> call, Throwable t) {
                callBack.error("Token refresh failed: " + t.getMessage());
            }
        });
    }

    /**
     * Shows a course screen on top of the current one and puts it on the back stack. The course
     * menu replaces the course list in R.id.main_fragment_container; every other sub-screen goes
     * into R.id.sub_content_container, where MainActivityTest.onBackPressed looks for them.
     */
    public void replaceFragmentWithStack(Fragment fragment) {
        int containerId = fragment instanceof FragmentCourseMenuNew
                ? R.id.main_fragment_container : R.id.sub_content_container;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerId, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    /**
     * Removes every support fragment shown in a container before another top-level screen is
     * shown. Callers pop the back stack themselves afterwards.
     */
    public void clearAllFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            // Fragments without a container (e.g. the image loader's) are not screens.
            if (fragment != null && fragment.getId() != 0) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * @return "LANDSCAPE" or "PORTRAIT"
     */
    public String getCurrentScreenOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "LANDSCAPE";
        }
        return "PORTRAIT";
    }

    public void reportCrash(Exception ex) {
        ErrorUtils.reportCrash(ex);
    }
}
