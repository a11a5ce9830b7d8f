/*
 * Shows the grades of the current course in a RecyclerView. initView attaches an adapter to an
 * empty list, then fills that list from Realm if grades for this course are cached, otherwise from
 * the grades API. Cached rows hold JSON strings that are parsed with gson into GradeItems, while
 * the network path appends the response's grade list. Both paths add to the same mList the adapter
 * reads and then notify it, and the progress indicator is hidden once either path has finished.
 */
package com.raltavex.fragments.coursecontent.grade;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.coursedatamodel.GradeItems;
import com.raltavex.coursedatamodel.ResponseDashboard;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.realmdatabase.grade.GradeDataBase;
import com.raltavex.recyclerviews.adapters.GradeRVAdapter;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.GradesApi;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentGrade extends FragmentCourseBase {

    /**
     * Shared with the adapter, so grades must be added to this instance rather than to a new list.
     */
    private List<GradeItems> mList;
    private GradeRVAdapter adapter;
    @BindView(R.id.rv_grade)
    RecyclerView mRecyclerView;
    @BindView(R.id.pb_courses)
    AVLoadingIndicatorView mProgress;

    private String[] sampleTitles = {"3.5 - Astria Mastery: Structuring your Course", "4.5 - Astria Mastery: Utilizing Assessments", "5.3 - Astria Mastery: Outcomes and Rubrics", "2.1 - Astria Activity: Submit a Screenshot"};
    private String[] sampleDays = {"2 days", "3 days", "1 day", "5 days"};
    private String[] sampleScores = {"20/100", "30/100", "10/100", "15/100"};





    public static FragmentGrade newInstance(Bundle args) {

        FragmentGrade fragment = new FragmentGrade();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.fragment_grade;
    }

    @Override
    public void initUI(View view) {
        initView();
    }


    @Override
    public void connected(boolean isConnected) {

    }


    public void initView() {

        // Created before the adapter, which is given this exact instance.
        mList = new ArrayList<>();

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GradeRVAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(adapter);


        setTitle(getString(R.string.grades));

        // The cache is keyed by the unique ID derived from the course ID, not by the raw course
        // ID.
        RealmResults<GradeDataBase> list = gradeRealmController.getAllGrades(getUniqueID(mCourse.getId()));

        // Use cached grades when available, otherwise fetch them from the server
        if(list!=null && list.size()>0){
            getGradeData(list);
            // Hidden here because the network callbacks, which hide it otherwise, never run on the
            // cached path.
            mProgress.setVisibility(View.GONE);
        }else {

            getGradesData();
        }


    }


    public void getGradesData() {

        GradesApi api = ServiceGenerator.createService(GradesApi.class);
        // The access token goes in a bearer authorization header, and the course ID is sent as a
        // string.
        Call<ResponseDashboard> call = api.getGrades("Bearer "+getAccessToken(), ""+mCourse.getId());

        call.enqueue(new Callback<ResponseDashboard>() {
            @Override
            public void onResponse(Call<ResponseDashboard> call, Response<ResponseDashboard> response) {
                // Hidden for every response, including error codes, before the body is checked.
                mProgress.setVisibility(View.GONE);

                if (response != null && response.body() != null) {

                    // Only a 200 with a non-null grade list fills the list; other codes leave the
                    // screen empty without a message.
                    if (response.code() == 200 && response.body().getGrades() != null) {

                            mList.addAll(response.body().getGrades());
                            adapter.notifyDataSetChanged();


                    }



                    // Logs the grades for any non-null body, whatever the status code.
                    Log.e("~~~~~~~~~", "~~~~~~~~~~~~~~~~~" + response.body().getGrades());


                }


            }

            @Override
            public void onFailure(Call<ResponseDashboard> call, Throwable t) {
                // On a network failure the list stays empty and only the indicator is removed.
                mProgress.setVisibility(View.GONE);
            }
        });
    }

    public void getGradeData(RealmResults<GradeDataBase> list){
        for (int i = 0; i < list.size(); i++) {
            GradeDataBase dataBase = list.get(i);
            String data = dataBase.getData();
            // Each cached row stores one GradeItems as JSON; malformed data makes gson throw,
            // which stops the loop.
            GradeItems items = gson.fromJson(data, GradeItems.class);
            mList.add(items);
        }
        // The adapter is notified once after all cached rows are added, not per row.
        adapter.notifyDataSetChanged();
    }

}
