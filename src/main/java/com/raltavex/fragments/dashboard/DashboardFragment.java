/*
 * Lists the user's courses in a grid. initUI builds the grid and its adapter over the courses
 * list, then requests the dashboard courses from the server and appends the response to that list.
 * The column count, and the span given to the adapter, are 3 when the host activity reports
 * "LANDSCAPE" and 2 otherwise. fetchData instead replaces the list's contents with courses built
 * from stored course records. Both paths change the shared list in place and then notify the
 * adapter.
 */
package com.raltavex.fragments.dashboard;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.activities.MainActivity;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.fragments.FragmentBase;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.helpers.PrefManager;
import com.raltavex.helpers.PreferenceClass;
import com.raltavex.realmdatabase.LocalDataConstant;
import com.raltavex.realmdatabase.courses.CourseRealmModel;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.realmdatabase.courses.RealmCourseController;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.CoursesServices;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends FragmentBase implements LocalDataConstant {


    @BindView(R.id.list)
    RecyclerView mList;

    /**
     * Created in setupRecyclerView and shared with mDashboard, so it must exist before the request
     * callback or fetchData touches it.
     */
    private ArrayList<CoursesModel> courses;
    private RealmCourseController realmCourseController;
    private DashBoardAdapter mDashboard;

    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoader;

    public DashboardFragment() {
        // Required empty public constructor
    }

    public static DashboardFragment newInstance() {
        Bundle args = new Bundle();
        DashboardFragment fragment = new DashboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.dashboard_fragment_layout;
    }

    @Override
    public void initUI(View view) {
        // Must run before callGetAllCoursesApi, which reads courses.size() and whose callback
        // appends to courses.
        setupRecyclerView();
        realmCourseController = RealmCourseController.with();
        callGetAllCoursesApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void connected(boolean status) {

    }

    private void setupRecyclerView() {
        courses = new ArrayList<>();
        // Every branch below replaces this manager, so the span actually used comes from the
        // orientation check.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // A host that is not MainActivity is cast to MainActivityTest, so the fragment expects one
        // of those two activities. The orientation string is compared ignoring case: "landscape"
        // gives 3 columns, any other value gives 2.
        if (getActivity() instanceof MainActivity) {
            if (((MainActivity) getActivity()).getCurrentScreenOrientation().equalsIgnoreCase("LANDSCAPE")) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                mDashboard = new DashBoardAdapter(getActivity(), courses, 3);
            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mDashboard = new DashBoardAdapter(getActivity(), courses, 2);
            }
        } else {
            if(((MainActivityTest)getActivity()).getCurrentScreenOrientation().equalsIgnoreCase("LANDSCAPE")){
                gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                mDashboard = new DashBoardAdapter(getActivity(), courses, 3);
            } else{
                gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                mDashboard = new DashBoardAdapter(getActivity(), courses, 2);
            }
        }
        mList.setLayoutManager(gridLayoutManager);
        mList.setAdapter(mDashboard);
    }

    private void callGetAllCoursesApi() {
        // Show the loader only while no courses are listed
        if (courses.size() == 0) {
            mLoader.setVisibility(View.VISIBLE);
        } else {
            mLoader.setVisibility(View.GONE);
        }

        // Initialize ApiService
        final CoursesServices coursesServices =
                ServiceGenerator.createService(CoursesServices.class);

        // Make call to get all courses
        Call<List<CoursesModel>> courseCall = coursesServices.getDashBoard("Bearer " + new PrefManager(getActivity()).getAccessToken());
        courseCall.enqueue(new Callback<List<CoursesModel>>() {
            @Override
            public void onResponse(Call<List<CoursesModel>> call, Response<List<CoursesModel>> response) {
                // The response can arrive after the fragment's activity is gone or finishing; in
                // that case it is dropped and no view is touched.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // On a non-success response a toast is shown and the error reported.
                    if (!response.isSuccess()) {
                        mLoader.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Problem while getting Courses Information!", Toast.LENGTH_SHORT).show();
                        ErrorUtils.reportCrash(new Exception("Problem while getting All Courses data: " + response.errorBody().toString()));
                    } else {
                        mLoader.setVisibility(View.GONE);
                        // Appends to whatever is already listed rather than replacing it.
                        courses.addAll(response.body());
                        mDashboard.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CoursesModel>> call, Throwable t) {
                // The loader is hidden and the error reported before the activity check; only the
                // toast depends on the activity still being alive.
                mLoader.setVisibility(View.GONE);
                ErrorUtils.reportCrash(new Exception("Problem while getting All Courses data: " + t.getMessage()));
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**set data into the list*/
    public void fetchData(RealmResults<CourseRealmModel> list) {

        // Each record's getCourse() value is converted to a CoursesModel by
        // PreferenceClass.getClassObject. The clear and addAll below then replace the whole list:
        // for example, 5 stored records replace 8 courses from the server, leaving 5.
        List<CoursesModel> modelList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CoursesModel model = PreferenceClass.getClassObject(list.get(i).getCourse(), CoursesModel.class);
            modelList.add(model);
        }

        courses.clear();
        courses.addAll(modelList);
        mDashboard.notifyDataSetChanged();
        mLoader.setVisibility(View.GONE);
    }

}
