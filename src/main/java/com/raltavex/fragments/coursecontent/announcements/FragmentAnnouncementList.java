/*
 * Lists a course's announcements, preferring rows already in the local store and fetching from the
 * server only when none exist. init picks the path: stored rows go through mAnnouncementList and
 * AnnouncementsRVAdapterForDatabase, while the server path fills listAnnouncement behind
 * AnnouncementsRVAdapter. Each path refills the list it passed to its adapter and then notifies
 * that adapter.
 */
package com.raltavex.fragments.coursecontent.announcements;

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
import com.raltavex.recyclerviews.adapters.AnnouncementsRVAdapter;
import com.raltavex.recyclerviews.adapters.AnnouncementsRVAdapterForDatabase;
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

public class FragmentAnnouncementList extends FragmentCourseBase {


    @BindView(R.id.rv_announcements)
    RecyclerView mRecyclerView;

    @BindView(R.id.pb_courses)
    AVLoadingIndicatorView mProgressBar;

    @BindView(R.id.no_data)
    TextView noData;

    /**
     * Server path: this adapter and listAnnouncement are created together in getData() and filled
     * by the getAnnouncements callback.
     */
    private AnnouncementsRVAdapter announcementsRVAdapter;


    private List<AnnounceModel> listAnnouncement;

    /**
     * Stored path: created once here and given to mAdapter, so getData(list) must refill this same
     * instance rather than replace it.
     */
    private List<AnnouncementItems> mAnnouncementList = new ArrayList<>();
    private AnnouncementsRVAdapterForDatabase mAdapter;

    public static FragmentAnnouncementList getInstance(Bundle bundle) {
        FragmentAnnouncementList fragmentAnnouncementList = new FragmentAnnouncementList();
        fragmentAnnouncementList.setArguments(bundle);
        return fragmentAnnouncementList;
    }


    @Override
    public int getID() {
        return R.layout.activity_announcements;
    }

    @Override
    public void initUI(View view) {
        init();
        // The toolbar title is set only when hosted by MainActivityTest, as the cast in
        // setToolBarTitle requires.
        if (getActivity() instanceof MainActivityTest) {
            setToolBarTitle();
        }
    }

    /**
     * Example: a course named Biology gives the title "Course: Biology: Announcements".
     */
    public void setToolBarTitle() {
        ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": " + "Announcements");
    }

    @Override
    public void connected(boolean status) {

    }

    public void init() {
        setTitle(getString(R.string.announcements));

        // Rows are looked up by getUniqueID of the course id, the same helper that keys each
        // announcement when a record is saved.
        RealmResults<AnnouncementDataBase> list = announcementsRealmController.getAllAnnouncements(getUniqueID(mCourse.getId()));

        if(list.size()>0)
        {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The adapter must exist before getData(list), which ends by notifying mAdapter.
            setupRecyclerView(mAnnouncementList);
            getData(list);

        }
        else {
            // No stored announcements, load them from the server.
            mProgressBar.setVisibility(View.VISIBLE);
            getData();
        }


    }

    private void setupRecyclerView(List<AnnouncementItems> announcementList) {
        mAdapter = new AnnouncementsRVAdapterForDatabase(getActivity(), announcementList, mCourse, getUserName());
        mRecyclerView.setAdapter(mAdapter);
    }

    public void getData() {

        listAnnouncement = new ArrayList<>();

        // Each call builds a fresh list and adapter, so a rebuilt view starts empty and waits for
        // the fetch.
        announcementsRVAdapter = new AnnouncementsRVAdapter(getActivity(), listAnnouncement, mCourse);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(announcementsRVAdapter);

        // Calling Api
        getAnnouncements();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getAnnouncements() {

        Announcements service = ServiceGenerator.createService(Announcements.class);
        // The course is addressed as course_ followed by its id, and the token goes in with a
        // Bearer prefix. A fixed start and end date bound the query.
        Call<List<AnnounceModel>> call = service.getAllAnnouncements("Bearer " + getAccessToken(), "course_" + mCourse.getId(), "1990-01-01", "2099-12-31");
        call.enqueue(new Callback<List<AnnounceModel>>() {
            @Override
            public void onResponse(Call<List<AnnounceModel>> call, Response<List<AnnounceModel>> response) {
                mProgressBar.setVisibility(View.GONE);
                // A null body and an empty list are handled alike: the spinner is already gone and
                // the no-data text shows.
                if (response.body() == null) {
                    noData.setVisibility(View.VISIBLE);
                } else if (response.body().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    listAnnouncement.addAll(response.body());
                    announcementsRVAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<AnnounceModel>> call, Throwable t) {
                // On failure only the spinner is hidden; the no-data text is not shown, so the
                // list area is left blank.
                mProgressBar.setVisibility(View.GONE);
                t.printStackTrace();
            }
        });
    }

    public void getData(RealmResults<AnnouncementDataBase> list)
    {
        // Each row's JSON is decoded into AnnouncementItems, keeping the query order. The view
        // is built again on return from a sub-screen, so the rows are read afresh.
        mAnnouncementList.clear();
        for(int i=0; i<list.size(); i++)
        {
            AnnouncementDataBase mItem = list.get(i);
            String jsonData = mItem.getJson_data();
            AnnouncementItems item = gson.fromJson(jsonData, AnnouncementItems.class);
            mAnnouncementList.add(item);
        }
        // A single notify after the loop redraws all rows at once.
        mAdapter.notifyDataSetChanged();
    }
}
