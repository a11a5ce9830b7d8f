/*
 * Lists a course's discussion topics in two tabs: an open tab for unlocked topics and a closed tab
 * for locked ones. Menu toggles show only unread or assignment-linked topics, and a search box
 * filters by text. initUI either rebuilds the list from cached database rows or fetches it from
 * the server; both paths fill mDiscussionTopicHeaderList and then fire performClick on the
 * selected tab button, so onClick applies the filter. Every filter builds a new list and a new
 * DiscussionRVAdapter from the full topic list and swaps it into the RecyclerView, leaving the
 * full list unchanged.
 */
package com.raltavex.fragments.coursecontent.discussions;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.realmdatabase.discussions.DiscussionsDataBase;
import com.raltavex.recyclerviews.adapters.DiscussionRVAdapter;
import com.raltavex.recyclerviews.models.AnnounceModel;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.MyDiscussionAPI;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDiscussionList extends FragmentCourseBase implements View.OnClickListener {

    public static FragmentDiscussionList getInstance(Bundle bundle) {
        FragmentDiscussionList frag = new FragmentDiscussionList();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getID() {
        return R.layout.activity_discussion;
    }

    @Override
    public void initUI(View parent) {
        init();
        // The first adapter wraps the full topic list while it is still empty; the filters later
        // replace it with adapters over filtered copies.
        setupRecyclerView(mDiscussionTopicHeaderList);

        // Any cached row for this course skips the network call and marks the screen offline; only
        // adapters created after this point, by the filters, receive isOffline as true.
        if ((discussionController.getAllDiscussion(getUniqueID(mCourse.getId())).size() > 0)) {
            isOffline = true;
            mProgressBar.setVisibility(View.GONE);
            getAllData(discussionController.getAllDiscussion(getUniqueID(mCourse.getId())));
        } else {
            getData();
        }
    }

    @Override
    public void connected(boolean isConnected) {

    }

    @BindView(R.id.progressBar)
    public AVLoadingIndicatorView mProgressBar;
    @BindView(R.id.btn_discussion)
    Button mDiscussionButton;
    @BindView(R.id.btn_closedComments)
    Button mClosedCommentsButton;
    @BindView(R.id.no_data)
    TextView noData;
    @BindView(R.id.rv_discussion)
    RecyclerView mRecyclerView;
    private DiscussionRVAdapter mAdapter;
    /**
     * Full set of topics for the course, refilled by getData or getAllData; the filters only read
     * it and never remove items from it.
     */
    private List<AnnounceModel> mDiscussionTopicHeaderList = new ArrayList<>();
    /**
     * isDiscussionSelected true means the open (unlocked) tab and false means the closed (locked)
     * tab.
     */
    private boolean isDiscussionSelected = true, isOffline;
    // Sort by Unread and Assignment
    boolean isUnread, isAssignments;

    public void init() {
        mDiscussionButton.setOnClickListener(this);
        mClosedCommentsButton.setOnClickListener(this);
        setTitle(getString(R.string.discussions));
    }

    // initialized Everything of RecyclerView
    private void setupRecyclerView(List<AnnounceModel> allAnnouncementList) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new DiscussionRVAdapter(getActivity(), allAnnouncementList, mCourse, isOffline);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two tab buttons keep opposite selected states, and the chosen tab is reapplied
            // together with the current unread and assignment toggles.
            case R.id.btn_discussion:
                mDiscussionButton.setSelected(true);
                mClosedCommentsButton.setSelected(false);
                isDiscussionSelected = true;
                filterDiscussion(isUnread, isAssignments);
                break;
            case R.id.btn_closedComments:
                mDiscussionButton.setSelected(false);
                mClosedCommentsButton.setSelected(true);
                isDiscussionSelected = false;
                filterDiscussion(isUnread, isAssignments);
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Bundle arguments;
        switch (item.getItemId()) {
            case R.id.action_new_discussion:
                arguments = new Bundle();
                arguments.putSerializable("course_object_key", mCourse);
                break;
            case R.id.action_unread:
                // Toggles the check mark by hand, copies the new state into the flag, then filters
                // again; the assignment case below works the same way.
                item.setChecked(!item.isChecked());
                isUnread = item.isChecked();
                filterDiscussion(isUnread, isAssignments);
                break;
            case R.id.action_assignment:
                item.setChecked(!item.isChecked());
                isAssignments = item.isChecked();
                filterDiscussion(isUnread, isAssignments);
                break;
        }

        // Returns true for every item, including ids not handled here, so the selection is
        // reported as consumed.
        return true;
    }

    // to representation of action bar
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_discussions, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each keystroke filters again; an empty query matches every topic whose title or
                // message is not null, so clearing the search shows nearly the whole list.
                filterDiscussion(newText);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Matches the text against the title first, then the message, ignoring case, so a topic that
     * matches both is added once. It searches the whole topic list, open and locked alike,
     * ignoring the tab and the menu toggles; for example "quiz" matches the title "Weekly Quiz".
     */
    private void filterDiscussion(String text) {
        List<AnnounceModel> model = new ArrayList<>();


        for (AnnounceModel item : mDiscussionTopicHeaderList) {
            if ((item.getTitle() != null) && (item.getTitle().toLowerCase().contains(text.toLowerCase()))) {
                model.add(item);
            } else if ((item.getMessage() != null) && (item.getMessage().toLowerCase().contains(text.toLowerCase()))) {
                model.add(item);
            }
        }

        mRecyclerView.setAdapter(new DiscussionRVAdapter(getActivity(), model, mCourse, isOffline));
    }

    /**
     * With both flags false, the first block shows the selected tab's topics, and the loop below
     * adds nothing because each of its branches needs its flag. With a flag on, the loop keeps
     * only topics of the selected tab that pass a checked test, each added once even if both tests
     * pass. Example: A is open with 2 unread, B is open and linked to assignment 7, D is open with
     * neither, C is locked. On the open tab, no flags gives [A, B, D], unread alone gives [A], and
     * both flags give [A, B].
     */
    private void filterDiscussion(boolean isUnRead, boolean isAssignment) {
        List<AnnounceModel> model = new ArrayList<>();

        if (isUnRead == false && isAssignment == false) {

            if (isDiscussionSelected) {
                for (AnnounceModel item : mDiscussionTopicHeaderList) {
                    if (!(item.getLocked())) {
                        model.add(item);
                    }
                }
            } else {
                for (AnnounceModel item : mDiscussionTopicHeaderList) {
                    if (item.getLocked()) {
                        model.add(item);
                    }
                }
            }

            mAdapter = new DiscussionRVAdapter(getActivity(), model, mCourse, isOffline);
            mRecyclerView.setAdapter(mAdapter);
        }

        for (int i = 0; i < mDiscussionTopicHeaderList.size(); i++) {
            final AnnounceModel eachModel = mDiscussionTopicHeaderList.get(i);

            if ((isDiscussionSelected && eachModel.getLocked()) || (!isDiscussionSelected && !eachModel.getLocked())) {
                continue;
            }

            if ((eachModel.getUnreadCount() > 0) && isUnRead) {
                model.add(eachModel);
            } else if ((eachModel.getAssignmentId() != 0) && isAssignment) {
                model.add(eachModel);
            }
        }

        mAdapter = new DiscussionRVAdapter(getActivity(), model, mCourse, isOffline);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /*
    GET data from api
     */
    private void getData() {
        mProgressBar.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        MyDiscussionAPI api = ServiceGenerator.createService(MyDiscussionAPI.class);
        Call<List<AnnounceModel>> discussionCall = api.getDiscussion("Bearer " + getAccessToken(), mCourse.getId());
        discussionCall.enqueue(new Callback<List<AnnounceModel>>() {
            @Override
            public void onResponse(Call<List<AnnounceModel>> call, Response<List<AnnounceModel>> response) {
                mProgressBar.setVisibility(View.GONE);

                // An empty body is treated like a failed response and shows the no-data text; only
                // a non-empty body replaces the topic list.
                if (response.isSuccess() && (response.body().size() > 0)) {
                    mDiscussionTopicHeaderList.clear();
                    mDiscussionTopicHeaderList.addAll(response.body());
                    // Clicking the selected tab runs onClick, which filters the new list and
                    // installs a fresh adapter.
                    if (isDiscussionSelected) {
                        mDiscussionButton.performClick();
                    } else {
                        mClosedCommentsButton.performClick();
                    }
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<List<AnnounceModel>> call, Throwable t) {
                // A network failure leaves the topic list as it was and only shows the no-data
                // text.
                mProgressBar.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Rebuilds topics from cached JSON rows, replacing the ones read when the view was last built.
     */
    public void getAllData(RealmResults<DiscussionsDataBase> data) {

        mDiscussionTopicHeaderList.clear();
        for (int i = 0; i < data.size(); i++) {
            DiscussionsDataBase discussionData = data.get(i);
            String jsonString = discussionData.getData();

            // Each row holds one topic as JSON, parsed in row order with the inherited gson
            // instance.
            AnnounceModel announceModel = gson.fromJson(jsonString, AnnounceModel.class);
            mDiscussionTopicHeaderList.add(announceModel);
        }

        mAdapter.notifyDataSetChanged();
        // As after a network load, the tab click applies the current filter to the rebuilt list.
        if (isDiscussionSelected) {
            mDiscussionButton.performClick();
        } else {
            mClosedCommentsButton.performClick();
        }
    }

}
