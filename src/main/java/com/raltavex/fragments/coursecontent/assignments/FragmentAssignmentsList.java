/*
 * Lists the current course's assignments in a RecyclerView. init binds an adapter to the shared
 * mAssignmentsList first. It then fills that list from cached Realm rows, converting each stored
 * AssignmentsItems into an API Assignment, or fetches the list from the server when the cache is
 * empty. The sort menu item switches its title between two labels and binds either a copy of the
 * list or the list itself. Every binding goes through setupRecyclerView, which creates a fresh
 * adapter each time.
 */
package com.raltavex.fragments.coursecontent.assignments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.coursedatamodel.AssignmentsItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.realmdatabase.assignments.AssignmentDataBase;
import com.raltavex.recyclerviews.adapters.AssignmentsRVAdapter;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.AssignmentApi;
import com.instructure.canvasapi.model.Assignment;
import com.instructure.canvasapi.utilities.APIHelpers;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAssignmentsList extends  FragmentCourseBase {

    @BindView(R.id.rv_assignments)
    RecyclerView mRecyclerView;
    private AssignmentsRVAdapter mAdapter;
    /**
     * The backing list is changed in place by getData and by the network response. The adapter
     * bound in init wraps this same list, so notifyDataSetChanged is enough for it to show the
     * changes.
     */
    private List<Assignment> mAssignmentsList = new ArrayList<>();
    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoader;

    public static FragmentAssignmentsList getInstance(Bundle bundle){
        FragmentAssignmentsList fragment = new FragmentAssignmentsList();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.activity_assignments;
    }

    @Override
    public void initUI(View view) {
        init();
        
        // The toolbar title is set only when the host activity is MainActivityTest, because
        // setToolBarTitle casts to it.
        if (getActivity() instanceof MainActivityTest){
            setToolBarTitle();
        }
    }

    public void setToolBarTitle() {
        ((MainActivityTest)getActivity()).setToolBarTitle("Course: "+mCourse.getName() +": Assignments");
    }

    @Override
    public void connected(boolean status) {

    }

    public void init() {
        setTitle(getString(R.string.assignments));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        RealmResults<AssignmentDataBase> assignmentDataBases = assignmentsRealmController.getAllAssignments(getUniqueID(mCourse.getId()));
        // The adapter has to exist before getData runs, since getData calls
        // mAdapter.notifyDataSetChanged.
        setupRecyclerView(mAssignmentsList);
        // When cached rows exist, this path makes no network request at all.
        if (assignmentDataBases.size() > 0){
            mLoader.setVisibility(View.GONE);
            getData(assignmentDataBases);
        }else {
            mLoader.setVisibility(View.VISIBLE);
            getAssignments();
        }
    }

    public void getAssignments() {
        AssignmentApi assignmentServices = ServiceGenerator.createService(AssignmentApi.class);
        Call<List<Assignment>> assignmentCall =
                assignmentServices.getAllAssignment("Bearer " + getAccessToken(), mCourse.getId() + "");
        assignmentCall.enqueue(new Callback<List<Assignment>>() {
            @Override
            public void onResponse(Call<List<Assignment>> call, Response<List<Assignment>> response) {
                mLoader.setVisibility(View.GONE);
                // Replaces the list contents with the response and then binds a new adapter. A
                // failure or null body leaves the current list in place.
                if (response.body() != null) {
                    mAssignmentsList.clear();
                    mAssignmentsList.addAll(response.body());
                    setupRecyclerView(mAssignmentsList);
                }
            }
            @Override
            public void onFailure(Call<List<Assignment>> call, Throwable t) {
                mLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The home branch does nothing, and every item returns true, so the event counts as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Check if it's the home button that is clicked
        if (item.getItemId() == android.R.id.home) {
        } else if (item.getItemId() == R.id.action_sort) {
            String sortBy = item.getTitle().toString();

            // The menu title names the mode it switches to next. While it reads show_by_date, a
            // tap changes it to show_by_type and binds the copied list. Otherwise the title goes
            // back and the shared list is bound again.
            if (sortBy.equals(getString(R.string.show_by_date))) {
                item.setTitle(R.string.show_by_type);
                sortAssignmentsByDate();
            } else {
                item.setTitle(R.string.show_by_date);
                setupRecyclerView(mAssignmentsList);
            }
        }
        return true;
    }

    private void setupRecyclerView(List<Assignment> assignmentsResult) {
        mAdapter = new AssignmentsRVAdapter(getActivity(), assignmentsResult);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Binds a copy of mAssignmentsList, so later in-place changes to the shared list do not reach
     * this adapter until it is bound again.
     */
    private void sortAssignmentsByDate() {
        List<Assignment> sortedList = new ArrayList<>(mAssignmentsList);
        setupRecyclerView(sortedList);
    }

    /**
     * Rebuilds the shared list in the Realm results' order, one converted Assignment per cached
     * row.
     */
    public void getData(RealmResults<AssignmentDataBase> assignmentDataBases){
        mAssignmentsList.clear();
        for(int i = 0; i < assignmentDataBases.size(); i++){
            AssignmentDataBase assignmentDataBase = assignmentDataBases.get(i);
            String jsonData = assignmentDataBase.getJson_data();
            AssignmentsItems storedAssignment = gson.fromJson(jsonData, AssignmentsItems.class);
            mAssignmentsList.add(getAssignmentsData(storedAssignment));
        }
        mAdapter.notifyDataSetChanged();
    }
    /**
     * Copies a cached record into an API Assignment. getId and getContextId are unboxed with no
     * null check, so each cached record must have both. Due, unlock, lock, points and group
     * category are set only when present.
     */
    public Assignment getAssignmentsData(AssignmentsItems storedAssignment){
        Assignment assignment = new Assignment();
        assignment.setId(storedAssignment.getId().intValue());
        assignment.setName(storedAssignment.getTitle());
        assignment.setDescription(storedAssignment.getDescription());
        if(storedAssignment.getDueAt() != null) {
            assignment.setDueDate(APIHelpers.stringToDate(storedAssignment.getDueAt().toString()));
        }
        if(storedAssignment.getUnlockAt() != null) {
            assignment.setUnlockAt(APIHelpers.stringToDate(storedAssignment.getUnlockAt().toString()));
        }
        if(storedAssignment.getLockAt() != null) {
            assignment.setLockAtDate(storedAssignment.getLockAt().toString());
        }
        if(storedAssignment.getPointsPossible() != null){
            assignment.setPointsPossible(storedAssignment.getPointsPossible().intValue());
        }

        assignment.setQuizId(storedAssignment.getQuiz_id());
        assignment.setGradingType(Assignment.getGradingTypeFromAPIString(storedAssignment.getGradingType()));
        String subType = storedAssignment.getSubmissionTypes();
        List<String> submissionTypes = new ArrayList<>();
        // Splits on a bare comma without trimming, so "online_upload,online_url" gives two entries
        // while "a, b" gives "a" and " b". A null or empty string leaves the list empty, and
        // Arrays.asList returns a fixed-size list.
        if(subType != null && subType.length() > 0){
            String strSeparator = ",";

            String[] arrSplit = subType.split(strSeparator);
            submissionTypes = Arrays.asList(arrSplit);
        }
        assignment.setSubmissionTypes(submissionTypes);
        assignment.setCourseId(storedAssignment.getContextId().intValue());
        if(storedAssignment.getGroupCategoryId() != null){
            assignment.setGroupCategoryId(Long.parseLong(storedAssignment.getGroupCategoryId().toString()));
        }
        assignment.setAssignmentGroupId(storedAssignment.getAssignmentGroupId());
        assignment.setPeerReviews(storedAssignment.getPeerReviews());
        assignment.setGradeGroupsIndividually(storedAssignment.getGradeGroupStudentsIndividually());
        assignment.setAllowedExtensions(storedAssignment.getAllowedExtensions());
        assignment.setMuted(storedAssignment.getMuted());
        if(storedAssignment.getGroupCategoryId() != null){
            assignment.setGroupCategoryId(storedAssignment.getGroupCategoryId());
        }
        return assignment;
    }
}
