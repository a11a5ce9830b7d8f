/*
 * Shows one course page by looking it up in the local page store first and fetching it over the
 * network only when no stored copy exists. init reads the "url" and "page_id" arguments, keeps
 * only the last path segment of the url, and queries RealmPageController with the key that
 * getPageUnique builds from that segment. A stored record goes straight to showData. Otherwise
 * getPage requests the page with the bearer access token and the course id from mCourse. Both
 * paths end in openWebView, which wraps the body in a small HTML document, while mLoading stays
 * visible until one of them finishes.
 */
package com.raltavex.fragments.coursecontent.pagesmodule;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.PrefManager;
import com.raltavex.realmdatabase.page.PageRealmModelNew;
import com.raltavex.realmdatabase.page.RealmPageController;
import com.raltavex.recyclerviews.models.PageModel;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.CoursesServices;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPages extends FragmentCourseBase {

    @BindView(R.id.page_title_tv) TextView mPageTitleTV;
    @BindView(R.id.webview) WebView mWebView;
    @BindView(R.id.avi) AVLoadingIndicatorView mLoading;

    /**
     * Holds the full url from the arguments at first, then only its last path segment, which is
     * the key for both the local lookup and the network request.
     */
    private String mPageUrl;
    private RealmPageController realmPageController;
    private long page_id;


    /**
     * init expects the bundle to carry "url" as a String and "page_id" as a long.
     */
    public static FragmentPages getInstance(Bundle args) {
        FragmentPages fragment = new FragmentPages();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public int getID() {
        return R.layout.fragment_page_detail;
    }

    @Override public void initUI(View v) {
        init();
    }

    @Override public void connected(boolean isConnected) {

    }

    public void init() {
        setTitle("Page Detail");
        mPageUrl = getArguments().getString("url");
        page_id = getArguments().getLong("page_id");
        // Keeps the text after the last '/', so ".../pages/intro-week" becomes "intro-week"; with
        // no '/' lastIndexOf gives -1 and the whole string is kept.
        mPageUrl = mPageUrl.substring(mPageUrl.lastIndexOf('/') + 1);
        mLoading.setVisibility(View.VISIBLE);
        realmPageController = RealmPageController.with();
        // A null result means no stored copy, which sends control to the network branch.
        PageRealmModelNew data = realmPageController.getPage(getPageUnique(mPageUrl));
        if (data != null) {
            mLoading.setVisibility(View.GONE);
            showData(data);
        } else {
            mLoading.setVisibility(View.VISIBLE);
            getPage();
        }
    }

    public void getPage() {
        CoursesServices api = ServiceGenerator.createService(CoursesServices.class);
        // The course id is turned into a string by concatenation, and the token is read afresh
        // from PrefManager on each call.
        Call<PageModel> call =
                api.getPageDetail("Bearer " + new PrefManager(getActivity()).getAccessToken(), mCourse.getId() + "", mPageUrl);
        call.enqueue(new Callback<PageModel>() {
            @Override public void onResponse(Call<PageModel> call, Response<PageModel> response) {
                // The spinner is hidden on every reply, so an empty body leaves a blank page
                // rather than an endless loader.
                mLoading.setVisibility(View.GONE);
                if (response.body() != null) {
                    PageModel page = response.body();
                    setTitle(page.getTitle());
                    openWebView(page.getBody());
                }
            }

            @Override public void onFailure(Call<PageModel> call, Throwable t) {
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setTitle(String title) {
        this.mPageTitleTV.setText(title);
    }

    /**
     * TEXT_AUTOSIZING needs API 19 (KitKat), so older releases fall back to NORMAL; the lint
     * suppression covers that guarded branch.
     */
    @SuppressLint("NewApi") private void openWebView(String htmlData) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadDataWithBaseURL("", getHtmlData(htmlData), "text/html", "utf-8", null);
    }

    private String getHtmlData(String bodyHTML) {
        // The style caps images at the view width and keeps their aspect ratio, so wide images do
        // not force horizontal scrolling.
        String head = "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }

    /**
     * On the stored path, the title and body come from the database record instead of a PageModel.
     */
    private void showData(PageRealmModelNew data) {
        setTitle(data.getPageTitle());
        openWebView(data.getPageData());
    }
}
