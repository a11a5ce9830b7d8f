/*
 * Shows a course's home page HTML in a WebView. It reads a cached copy from the local home-page
 * store when one exists and otherwise fetches the page from the course service. initUI looks the
 * cache up by the course's unique ID. A hit is parsed with gson into a FrontPage and rendered
 * directly. A miss goes through getData to getPage, whose async callback hides the spinner and
 * then either shows the no-data label or renders the body and hands its JSON to savePageData.
 * Every render passes through openWebView, which wraps the body via getHtmlData so that images fit
 * the view width.
 */
package com.raltavex.fragments.coursecontent.home;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.coursedatamodel.FrontPage;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.PrefManager;
import com.raltavex.helpers.PreferenceClass;
import com.raltavex.realmdatabase.homepage.HomePageController;
import com.raltavex.realmdatabase.homepage.HomepageDataBase;
import com.raltavex.realmdatabase.page.PageRealmModel;
import com.raltavex.recyclerviews.models.PageModel;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.CoursesServices;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCourseHome extends FragmentCourseBase{

    private String mPageUrl;
    private HomePageController homePageController;

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoading;
    @BindView(R.id.no_data)
    TextView noData;


    public static FragmentCourseHome getInstance(Bundle bundle){

        FragmentCourseHome fragmentCourseHome = new FragmentCourseHome();
        fragmentCourseHome.setArguments(bundle);
        return fragmentCourseHome;
    }


    @Override
    public int getID() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initUI(View root) {
        setTitle("Home");

        homePageController = new HomePageController();
        // The lookup key is getUniqueID of the course id, not the raw id, so anything written for
        // this page has to use the same key to be found here.
        HomepageDataBase model = homePageController.getHomePageData(getUniqueID(mCourse.getId()));

        // A null model means nothing is cached for this course, and the spinner stays visible
        // until the getPage callback hides it.
        if(model != null){
            String pageData = model.getJson_data();
            FrontPage data = gson.fromJson(pageData,FrontPage.class);
            mLoading.setVisibility(View.GONE);
            openWebView(data.getBody());
        }else {
            getData();
        }

        // setToolBarTitle casts the host activity to MainActivityTest, so it is only called after
        // this type check passes.
        if(getActivity() instanceof MainActivityTest){

            setToolBarTitle();
        }



    }

    public void setToolBarTitle(){

        ((MainActivityTest)getActivity()).setToolBarTitle("Course: "+ mCourse.getName() + ": Home");
    }

    @Override
    public void connected(boolean isConnected) {

    }



    public void getData(){

        getPage();
    }

    private void showData(PageRealmModel data){
        String pageData = data.getPage();
        PageModel pageModel = PreferenceClass.getClassObject(pageData,PageModel.class);
        openWebView(pageModel.getBody());
    }

    private void handleError(RetrofitError error){

        if(getActivity() != null && !getActivity().isFinishing()){

            Toast.makeText(getActivity(),"A problem occurred while getting page detail.",Toast.LENGTH_SHORT).show();

        }
    }

    public void getPage(){

        CoursesServices api = ServiceGenerator.createService(CoursesServices.class);
        // The access token is read from PrefManager on every call and sent as a bearer header, and
        // the course id is turned into a String by appending "".
        Call<PageModel> call = api.getCourseHome("Bearer " +
                new PrefManager(getActivity()).getAccessToken(), mCourse.getId() + "");

        call.enqueue(new Callback<PageModel>() {

            @Override
            public void onResponse(Call<PageModel> call, Response<PageModel> response) {

                mLoading.setVisibility(View.GONE);

                // In Retrofit 2 the body is null for non-2xx responses as well as for missing
                // bodies, so both cases show the no-data label.
                if(response.body() == null) {
                    noData.setVisibility(View.VISIBLE);
                }else {
                    PageModel page = response.body();
                    openWebView(page.getBody());

                    // The parsed PageModel is serialised back to JSON so that it can be passed,
                    // with its page id, to savePageData.
                    String data = gson.toJson(page);

                    savePageData(data, page.getPageId());
                }

            }

            @Override
            public void onFailure(Call<PageModel> call, Throwable t) {

                // This runs for network errors or conversion failures, and leaves the WebView
                // empty with only the no-data label shown.
                noData.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.reload();
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:document.body.innerHTML = document.body.innerHTML.replace(/<a.*href=/gi,'<a href=\"#\" _url=');");
        }

    }
    public void loadWebView(String body){

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");
    }

    /**
     * NewApi is suppressed because TEXT_AUTOSIZING needs API 19, and the version check below only
     * uses it from KitKat onward.
     */
    @SuppressLint("NewApi")
    private void openWebView(String data){

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        else{
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        mWebView.getSettings().setJavaScriptEnabled(true);
        // The base URL is empty and the history URL is null, so relative links and resources
        // inside the body have no origin to resolve against.
        mWebView.loadDataWithBaseURL("", getHtmlData(data), "text/html", "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {

        // The style caps every image at 100% of the viewport width, and auto height keeps the
        // aspect ratio, so a 1200px-wide image in a 400px view renders 400px wide.
        String head = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    public void savePageData(String data,long pageId){

    }
}
