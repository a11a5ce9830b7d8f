/*
 * Runs the sign-in screen, using the institute list passed in by start(). setData puts the
 * institute names in an autocomplete box. When the login button is pressed with storage permission
 * granted, onClick maps the picked name to an index and login builds an OAuth2 authorize URL with
 * a fresh random state, which webviewLogin loads in the WebView. MyWebViewClient catches the
 * redirect, takes the code and checks the state. getUserDetails then trades the code for tokens,
 * stores them in PrefManager, sets up the Canvas REST adapter, requests the current user and opens
 * MainActivityTest. selectedSchoolPosition, strState and the static AppUrlConstant.URL carry state
 * between these steps, so they must run in this order.
 */
package com.raltavex.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltavex.R;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.DialogUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.permission.PermissionsActivity;
import com.raltavex.retrofit.AppUrlConstant;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.models.AccessToken;
import com.raltavex.retrofit.models.InstituteInfoResponse;
import com.raltavex.retrofit.services.LoginService;
import com.crashlytics.android.Crashlytics;
import com.instructure.canvasapi.api.UserAPI;
import com.instructure.canvasapi.model.CanvasError;
import com.instructure.canvasapi.model.User;
import com.instructure.canvasapi.utilities.APIHelpers;
import com.instructure.canvasapi.utilities.APIStatusDelegate;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;
import com.instructure.canvasapi.utilities.ErrorDelegate;
import com.instructure.canvasapi.utilities.UserCallback;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{

    @BindView(R.id.webviewLogin)
    public WebView webView;
    @BindView(R.id.tvAutoCompl)
    AutoCompleteTextView autoComplTextView;
    /**
     * Found with findViewById in onCreate rather than bound, and each routes its taps to onClick.
     */
    TextView mHomepageTV, mAstriaSupportTV, mAstriaPoweredTV;
    AppCompatButton mLoginButton;
    PrefManager mPrefs;
    /**
     * Starts empty and changes only when a dropdown item is picked, so typed text alone never
     * counts as a choice.
     */
    String strSelectedSchoolName = "";
    @BindView(R.id.pb_courses)
    AVLoadingIndicatorView mProgress;
    /**
     * Stays -1 until onClick matches the picked name; login and getUserDetails use it as an index
     * into mListInstituteInfoResponses.
     */
    int selectedSchoolPosition = -1;
    /**
     * Set to the picked school name in onItemClick, not to a URL.
     */
    String strLoginUrl = "";
    String strSchoolTag = "";
    /** Made anew for each sign-in and checked on the redirect, so only this sign-in's answer is taken. */
    String strState = "";
    boolean mIsLoginButtonActive = true;
    /**
     * Read from the intent extra in onCreate; it is null if the activity was started without one,
     * which setData and onClick both check.
     */
    List<InstituteInfoResponse> mListInstituteInfoResponses = null;

    /**
     * The cast needs the caller's list to be an ArrayList, or a ClassCastException is thrown
     * before anything starts; the list goes in under the same "institute_list" key that onCreate
     * reads.
     */
    public static void start(Context context, List<InstituteInfoResponse> instituteList)
    {
        Intent starter = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("institute_list", (ArrayList<? extends Parcelable>) instituteList);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        mListInstituteInfoResponses = getIntent().getParcelableArrayListExtra("institute_list");

        // Clears WebView history, form data, cache and all cookies, so the sign-in page starts
        // without data from an earlier session.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        mPrefs = new PrefManager(this);
        // A stored refresh token counts as already signed in: the saved base URL goes back into
        // the static AppUrlConstant.URL before the main screen opens. finish() does not return, so
        // the rest of onCreate still runs.
        if(mPrefs.getRefreshToken() != null)
        {
            String url = mPrefs.getUrl();
            AppUrlConstant.URL = url;

            MainActivityTest.start(LoginActivity.this);
            finish();
        }

        mLoginButton = findViewById(R.id.login_button);
        mHomepageTV = findViewById(R.id.homepage_link);
        mAstriaSupportTV = findViewById(R.id.astria_support_link);
        mAstriaPoweredTV = findViewById(R.id.astria_powered_link);

        mLoginButton.setOnClickListener(this);
        mHomepageTV.setOnClickListener(this);
        mAstriaSupportTV.setOnClickListener(this);
        mAstriaPoweredTV.setOnClickListener(this);

        setData();
    }

    @Override
    public void onClick(View clickedView)
    {
        int clickedViewID = clickedView.getId();
        switch (clickedViewID)
        {
            case R.id.login_button:
                // Sign-in goes ahead only once WRITE_EXTERNAL_STORAGE is granted; otherwise the
                // permission request is sent and the user must tap again.
                if(checkPermission())
                {
                    // Finds the picked name in the list, ignoring case; the first match wins if
                    // names repeat.
                    if(mListInstituteInfoResponses != null && strSelectedSchoolName != null && mListInstituteInfoResponses.size() > 0)
                    {
                        for(int i = 0; i < mListInstituteInfoResponses.size(); i++)
                        {
                            if(mListInstituteInfoResponses.get(i).getName().equalsIgnoreCase(strSelectedSchoolName))
                            {
                                selectedSchoolPosition = i;
                                break;
                            }
                        }
                    }

                    // An empty or blank name, or no matching index, shows a toast; this break
                    // leaves the switch, so login is not called.
                    if(strSelectedSchoolName == null || strSelectedSchoolName.isEmpty() || strSelectedSchoolName.trim().length() == 0 || selectedSchoolPosition < 0)
                    {
                        Toast.makeText(this, "Please select school", Toast.LENGTH_LONG).show();
                        break;
                    }

                    // Stores strLoginUrl, which holds the picked name as set in onItemClick.
                    mPrefs.setLoginUrl(strLoginUrl);

                    login(strSchoolTag);
                }
                else requestPermission();
                break;


            // The three link views share one branch: the id selects the Uri, and ACTION_VIEW hands
            // it to whatever app handles it, usually a browser.
            case R.id.homepage_link:
            case R.id.astria_support_link:
            case R.id.astria_powered_link:
                Uri uri;
                if(clickedViewID == R.id.homepage_link ) uri = Uri.parse("https://school.example/");
                else if(clickedViewID == R.id.astria_support_link ) uri = Uri.parse("http://support.vendor.example/");
                else uri = Uri.parse("https://vendor.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

        }
    }

    /**
     * Needs selectedSchoolPosition to be a valid index, as onClick ensures. The institute's
     * trimmed base URL goes into AppUrlConstant.URL and is saved with setUrl, which onCreate reads
     * on later launches.
     */
    public void login(String strTag)
    {
        mIsLoginButtonActive = false;
        if(CommonFunctions.isNetworkConnected(this))
        {
            AppUrlConstant.URL = mListInstituteInfoResponses.get(selectedSchoolPosition).getUrl().trim();
            // A new UUID each attempt; shouldOverrideUrlLoading accepts a redirect only if its
            // state parameter equals this value.
            strState = UUID.randomUUID().toString();

            // With base B, client id C, redirect R and state S the result is
            // B/login/oauth2/auth?client_id=C&response_type=code&redirect_uri=R&state=S.
            String url = mListInstituteInfoResponses.get(selectedSchoolPosition).getUrl().trim() + "/login/oauth2/auth?client_id=" + mListInstituteInfoResponses.get(selectedSchoolPosition).getClientIdKey() + "&response_type=code&redirect_uri=" + mListInstituteInfoResponses.get(selectedSchoolPosition).getRedirectUriKey().trim() + "&state=" + strState;
            mPrefs.setUrl(AppUrlConstant.URL);
            webviewLogin(url);
            mIsLoginButtonActive = true;
        }
        else
        {
            // Offline: only a toast and a log line; the WebView is not shown.
            Toast.makeText(this, R.string.internet_not_available_message, Toast.LENGTH_SHORT).show();
            Log.i("Internet state", getString(R.string.internet_not_available_message));
        }
        mIsLoginButtonActive = true;
    }

    /**
     * Swaps the sign-in form for the WebView, then loads the authorize URL. MyWebViewClient must
     * be installed so the redirect is caught. The loading indicator shows until the page reports
     * more than 90 of 100 progress.
     */
    private void webviewLogin(String url)
    {

    	RelativeLayout mRLLoginView = findViewById(R.id.layoutLoginParent);

    	mRLLoginView.setVisibility(View.GONE);
    	webView.setVisibility(View.VISIBLE);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        webView.loadUrl(url);
        mProgress.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new WebChromeClient()
        {
            public void onProgressChanged(WebView view, int progress)
            {
                if (progress > 90)
                {
                    mProgress.setVisibility(View.GONE);
                }
            }
        });
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * Handles every navigation inside the WebView. The redirect is consumed here and never loaded,
     * and any other URL is loaded by this code itself.
     */
    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            // The OAuth redirect carries the authorization code as a query parameter
            if(url.contains("https://vendor.example/"))
            {
                // Splits the URL on '&' and takes the first piece containing "code=", minus that
                // text. For R?code=abc123XYZ789&state=S the pieces are "R?code=abc123XYZ789" and
                // "state=S", which gives "R?abc123XYZ789". getUserDetails later drops the part
                // before '?'.
                String strCode = "";

                String[] splitURLArray = url.split("&");
                for(int i = 0; i < splitURLArray.length; i++)
                {
                    if(splitURLArray[i].contains("code="))
                    {
                        strCode = splitURLArray[i].replace("code=","");
                        System.out.println("Code received");
                        break;
                    }
                }

                // Accepted only when the code is over 10 characters after trimming and the state
                // matches. Returning true in either branch keeps the WebView from loading the
                // redirect itself.
                if(strCode.trim().length() > 10 && strState.equals(Uri.parse(url).getQueryParameter("state")))
                {
                	findViewById(R.id.layoutLoginParent).setVisibility(View.VISIBLE);
                	webView.setVisibility(View.GONE);

                    getUserDetails(strCode);
                    return true;
                }
                else
                {
                    Toast.makeText(LoginActivity.this, "Code not found.", Toast.LENGTH_SHORT).show();
                    return true;
                }

            }

            // Every other URL is loaded into the same WebView after clearing its history, form
            // data and cache, and returning true stops the default load.
            view.clearHistory();
            view.clearFormData();
            view.clearCache(true);
            view.loadUrl(url);
            return true;
        }

        /**
         * On page finished
         */
        @Override
        public void onPageFinished(WebView view, String url)
        {
        }

        /**
         * On Recieved Error
         */


        @Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse)
        {

        }

        /**
         * Left empty and calls no super method; from API 23 Android reports load errors through
         * this overload.
         */
        @Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{

		}

        /**
         * Android calls this older overload itself only below API 23, since the newer one above
         * does not pass errors on, so the toast appears only on older devices. Any exception from
         * the toast is dropped.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            try
            {
                Toast.makeText(getApplicationContext(), "Please check internet connection.", Toast.LENGTH_LONG).show();
            }
            catch (Exception ex)
            {

            }
        }

        /**
         * On Recieved SSL Error
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {

        }
    }

    /**
     * Loads the trimmed institute names into the autocomplete adapter, or an empty list when there
     * are no institutes. Picking a row fills all three selection strings with the name.
     */
    void setData()
    {
        List<String> data = new ArrayList<>();
        if(mListInstituteInfoResponses != null && mListInstituteInfoResponses.size() > 0)
        {
            for(int i = 0; i < mListInstituteInfoResponses.size(); i++)
            {
                data.add(mListInstituteInfoResponses.get(i).getName().trim());
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, data);


        autoComplTextView.setAdapter(adapter);

        autoComplTextView.setOnItemClickListener
                (
                        new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                String selected = (String) parent.getItemAtPosition(position);
                                strSelectedSchoolName = selected;
                                strLoginUrl = selected;
                                strSchoolTag = selected;
                                hideKeyBoard();
                            }
                        }
                );

        // Enter on key-down hides the keyboard and triggers the same path as tapping login.
        // Returning false lets the view handle the key as well.
        autoComplTextView.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    hideKeyBoard();
                    mLoginButton.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Uses the focused view's window token; with nothing focused the keyboard is left as it is.
     */
    public void hideKeyBoard()
    {
        View view = this.getCurrentFocus();
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * strCode arrives as "R?abc123XYZ789" from the redirect parsing; the split keeps the part
     * after the first '?', "abc123XYZ789".
     */
    protected void getUserDetails(String strCode)
    {
        if(strCode.contains("?"))
        {
            String[] data = strCode.split("\\?");
            strCode = "" + data[1];
        }

        final String CLIENT_ID = mListInstituteInfoResponses.get(selectedSchoolPosition).getClientIdKey() + "".trim();
        final String CLIENT_SECRET = mListInstituteInfoResponses.get(selectedSchoolPosition).getClientSecret().trim();
        final String REDIRECT_URI = mListInstituteInfoResponses.get(selectedSchoolPosition).getRedirectUriKey().trim();

        LoginService loginService = ServiceGenerator.createService(LoginService.class);
        // The call is built at once but sent only when the code is non-empty; with an empty code
        // nothing happens and no message is shown.
        Call<AccessToken> call = loginService.getAccessToken("authorization_code", CLIENT_ID, CLIENT_SECRET, REDIRECT_URI, strCode, "nothing_here");

        if(strCode.trim().length() > 0)
        {
            final ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Please wait");
            progressDialog.show();

            // Retrofit 2 runs these callbacks on the main thread, so the dialog and toasts can be
            // used directly. The dialog is dismissed on both paths.
            call.enqueue(new Callback<AccessToken>()
            {
                @Override
                public void onResponse(Call<AccessToken> call, Response<AccessToken> response)
                {
                    progressDialog.dismiss();
                    // A null body, as Retrofit gives for a non-2xx reply, only closes the dialog
                    // and leaves the user on this screen.
                    if(response.body() != null)
                    {
                        AccessToken accessToken = response.body();
                        System.out.println("User details" + accessToken.getUserId() + " " + accessToken.getUserName());
                        mPrefs.setAccessToken(accessToken.getAccessToken());
                        mPrefs.setRefreshToken(accessToken.getRefreshToken());
                        mPrefs.setUserId(accessToken.getUserId());
                        mPrefs.setName(accessToken.getUserName());
                        // The adapter gets the new access token and the base URL set in login; it
                        // must be set up before UserAPI.getSelf below can use it.
                        CanvasRestAdapter.setupInstance(LoginActivity.this.getApplicationContext(), mPrefs.getAccessToken(), AppUrlConstant.URL);
                        APIHelpers.setDefaultErrorDelegateClass(LoginActivity.this.getApplicationContext(), LoginActivity.this.getApplicationContext().getClass().getName());
                        // A one-element array, because the anonymous callback can only capture
                        // effectively final locals and still has to change the flag.
                        final boolean[] isCachedUserCalled = {false};
                        UserAPI.getSelf(new UserCallback(new APIStatusDelegate()
                                            {
                                                @Override
                                                public void onCallbackStarted()
                                                {

                                                }

                                                @Override
                                                public void onCallbackFinished(CanvasCallback.SOURCE source)
                                                {

                                                }

                                                @Override
                                                public void onNoNetwork()
                                                {

                                                }

                                                @Override
                                                public Context getContext()
                                                {
                                                    return LoginActivity.this;
                                                }
                                            },
                                new ErrorDelegate()
                                {
                                    @Override
                                    public void noNetworkError(RetrofitError error, Context context)
                                    {
                                        // Only the no-network case shows anything; the other error
                                        // kinds are ignored.
                                        DialogUtils.showInternetNotAvailableDialog(context);

                                    }

                                    @Override
                                    public void notAuthorizedError(RetrofitError error, CanvasError canvasError, Context context)
                                    {

                                    }

                                    @Override
                                    public void invalidUrlError(RetrofitError error, Context context)
                                    {

                                    }

                                    @Override
                                    public void serverError(RetrofitError error, Context context)
                                    {

                                    }

                                    @Override
                                    public void generalError(RetrofitError error, CanvasError canvasError, Context context)
                                    {

                                    }
                                }) {
                                    @Override
                                    public void cachedUser(User user) {
                                        // Once the cached user has arrived, user() skips saving.
                                        // Only this path also stores the avatar URL.
                                        isCachedUserCalled[0] = true;
                                        if(user != null) {
                                            mPrefs.saveUser(user);
                                            mPrefs.setAvatarUrl(user.getAvatarUrl());
                                        }
                                    }

                                    @Override
                                    public void user(User user, retrofit.client.Response response) {
                                        if(!isCachedUserCalled[0]) {
                                            mPrefs.saveUser(user);
                                        }
                                    }
                                }
                        );

                        // getSelf runs in the background and is not waited for. CLEAR_TASK with
                        // NEW_TASK makes the main screen the root of a fresh task, so back cannot
                        // return here.
                        Intent intent = new Intent(LoginActivity.this, MainActivityTest.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        LoginActivity.this.finish();
                    }
                }

                @Override
                public void onFailure(Call<AccessToken> call, Throwable t)
                {
                    // Network or parsing failures are logged through reportCrash and shown as a
                    // toast of the message; the user stays on the form.
                    progressDialog.dismiss();
                    reportCrash(new Exception("Problem while getting access token: " + t.getMessage()));
                    Toast.makeText(LoginActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void reportCrash(Exception ex)
    {
        try
        {
            // Any exception thrown while logging is dropped, so reporting never breaks the caller.
            Crashlytics.logException(ex);
        }
        catch (Exception ex1)
        {

        }
    }

    @Override
    public void onBackPressed()
    {
        // While the WebView is visible, back closes it and shows the form again instead of
        // leaving. Below API 18 clearView blanks it; later versions clear the stored data and load
        // about:blank. The WebView is left INVISIBLE, so the next back press leaves the activity.
        if(webView.getVisibility() == View.VISIBLE)
        {
            webView.setVisibility(View.INVISIBLE);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                webView.clearView();
            }
            else
            {
                webView.clearHistory();
                webView.clearFormData();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
            }
            mProgress.setVisibility(View.GONE);
            findViewById(R.id.layoutLoginParent).setVisibility(View.VISIBLE);
        }
        else
        {
            super.onBackPressed();

        }
    }

    public void showError(String error)
    {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    // #Permissions

    private boolean checkPermission()
    {
        // Only WRITE_EXTERNAL_STORAGE is checked, and only PERMISSION_GRANTED returns true.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return  result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission()
    {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        startPermissionsActivity(permissions);
    }

    private void startPermissionsActivity(String[] permission)
    {
        // Opens PermissionsActivity for the given permissions with request code 0, so the result
        // comes back to this activity under that code.
        PermissionsActivity.startActivityForResult(this, 0, permission);
    }
}
