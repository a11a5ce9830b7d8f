/*
 * Shows a course's announcements, preferring rows cached in the local Realm database and otherwise
 * fetching them from the server. init decides the source. For cached rows it installs
 * AnnouncementsRVAdapterForDatabaseNew over mAnnouncementList, then parses each row's JSON into
 * it. Otherwise it installs AnnouncementsRVAdapterNew over listAnnouncement and starts an
 * asynchronous Retrofit call whose callback appends results and hides the progress indicator. Only
 * one of the two adapter fields is set in a given run.
 */
package com.raltavex.newGui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.realmdatabase.announcements.AnnouncementDataBase;
import com.raltavex.recyclerviews.models.AnnounceModel;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.Announcements;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Use the {@link FragmentAnnouncementListNew#getInstance(Bundle)} factory method which instantiates the fragment.
 */
public class FragmentAnnouncementListNew extends FragmentCourseBase {

    @BindView(R.id.pb_courses)
    AVLoadingIndicatorView mProgressBar;

    @BindView(R.id.rv_announcements)
    RecyclerView mRecyclerView;

    @BindView(R.id.no_data)
    TextView noData;

    private List<AnnouncementItems> mAnnouncementList = new ArrayList<>();

    public FragmentAnnouncementListNew() {
        // Required empty public constructor
    }

    /**
     * The bundle becomes the fragment's arguments and is later handed to both adapters, which pass
     * it on to the list screen.
     */
    public static FragmentAnnouncementListNew getInstance(Bundle bundle) {
        FragmentAnnouncementListNew fragmentAnnouncementList = new FragmentAnnouncementListNew();
        fragmentAnnouncementList.setArguments(bundle);
        return fragmentAnnouncementList;
    }

    @Override
    public int getID() {
        // Supplies the layout resource id for this fragment.
        return R.layout.fragment_announcementlist_new;
    }

    @Override
    public void initUI(View view) {
        init();
        // The toolbar title is set only for a MainActivityTest host, because setToolBarTitle casts
        // the activity to that type.
        if (getActivity() instanceof MainActivityTest) {
            setToolBarTitle();
        }
    }

    /**
     * Reads mCourse.getName(), so the course must already be set when this runs.
     */
    public void setToolBarTitle() {
        ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": Announcements");
    }

    @Override
    public void connected(boolean status) {

    }

    public void init() {

        setTitle(getString(R.string.announcements));

        // Cached rows are looked up by the unique id derived from the course id.
        RealmResults<AnnouncementDataBase> list = announcementsRealmController.getAllAnnouncements(getUniqueID(mCourse.getId()));

        // Show cached announcements if any, otherwise load them from the server
        if (list.size() > 0) {

            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // The adapter must exist before getData(list) runs, because that method calls
            // mAdapter.notifyDataSetChanged.
            setupRecyclerView(mAnnouncementList);
            getData(list);
        } else {
            // The progress indicator stays visible until the server callback hides it, on success
            // or failure.
            mProgressBar.setVisibility(View.VISIBLE);
            getData();
        }
    }

    /**
     * Setting up {@link android.support.v7.widget.RecyclerView} on the list screen
     */
    private void setupRecyclerView(List<AnnouncementItems> listAnnouncement) {
        mAdapter = new AnnouncementsRVAdapterForDatabaseNew(getActivity(), listAnnouncement, mCourse, getUserName(),
                getArguments());

        mRecyclerView.setAdapter(mAdapter);
    }

    private AnnouncementsRVAdapterForDatabaseNew mAdapter;

    private List<AnnounceModel> listAnnouncement;

    public void getData() {

        // A fresh empty list is bound to a new adapter before the request starts, so the
        // callback's addAll fills the list this adapter holds.
        listAnnouncement = new ArrayList<>();
        announcementsRVAdapter = new AnnouncementsRVAdapterNew(getActivity(), listAnnouncement, mCourse, getArguments());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(announcementsRVAdapter);
        getAnnouncements();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private AnnouncementsRVAdapterNew announcementsRVAdapter;

    public void getAnnouncements() {
        Announcements api = ServiceGenerator.createService(Announcements.class);

        // The token is sent as a Bearer authorization header, the course is named as "course_"
        // plus its id, and a fixed wide date range is requested.
        Call<List<AnnounceModel>> call = api.getAllAnnouncements("Bearer "+getAccessToken() , "course_" + mCourse.getId(), "1990-01-01", "2099-12-31");
        call.enqueue(new Callback<List<AnnounceModel>>() {
            @Override
            public void onResponse(Call<List<AnnounceModel>> call, Response<List<AnnounceModel>> response) {
                mProgressBar.setVisibility(View.GONE);

                // Retrofit gives a null body for a non-success status, so server errors show the
                // no-data message the same way an empty list does.
                if (response.body() == null) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    if (response.body().size() == 0) {
                        noData.setVisibility(View.VISIBLE);

                    } else {
                        listAnnouncement.addAll(response.body());
                        announcementsRVAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AnnounceModel>> call, Throwable t) {
                // On a network failure only the progress indicator is hidden; the no-data message
                // is not shown.
                mProgressBar.setVisibility(View.GONE);

                t.printStackTrace();

            }
        });
    }

    public void getData(RealmResults<AnnouncementDataBase> list) {

        // The view is built again on return from a sub-screen; the rows are read afresh.
        mAnnouncementList.clear();
        for (int i = 0; i < list.size(); i++) {

            AnnouncementDataBase announcementData = list.get(i);
            String data = announcementData.getJson_data();

            // Each cached row holds the announcement as JSON, which gson turns back into an
            // AnnouncementItems object.
            AnnouncementItems announcementItems = gson.fromJson(data, AnnouncementItems.class);

            mAnnouncementList.add(announcementItems);
        }

        // One notify after the loop refreshes all parsed rows at once.
        mAdapter.notifyDataSetChanged();
    }

}
