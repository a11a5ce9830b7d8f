/*
 * Lists a course's modules in a RecyclerView, with a search box that filters them by name. initUI
 * calls initView, which wires the list to an adapter over mModels and then calls getModuleData.
 * When the local module store has rows for the course, they become ModuleResponse objects marked
 * offline and their ids go into offlineID. Only when the store is empty does getData call the
 * module API. Online results fill an empty list directly, or are appended while skipping ids
 * already in offlineID. Each search query builds a fresh adapter over a filtered copy, while
 * mAdapter stays bound to the full mModels.
 */
package com.raltavex.fragments.coursecontent.module;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.PrefManager;
import com.raltavex.helpers.PreferenceClass;
import com.raltavex.realmdatabase.module.ModelRealmModel;
import com.raltavex.realmdatabase.module.ModuleRealmController;
import com.raltavex.recyclerviews.adapters.ModuleObjectsRVAdapter;
import com.raltavex.recyclerviews.decorations.DividerItemDecorator;
import com.raltavex.recyclerviews.models.ModuleResponse;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.MyModuleAPI;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentCourseModules extends FragmentCourseBase implements ModuleObjectsRVAdapter.iModuleSaveListeners {


    @BindView(R.id.fragment_course_modules_rv)
    public RecyclerView mRV;
    @BindView(R.id.pb_courses)
    public AVLoadingIndicatorView mProgressBar;
    @BindView(R.id.no_data)
    TextView noData;
    public Gson gson;
    private ArrayList<ModuleResponse> mModels;
    private ModuleObjectsRVAdapter mAdapter;
    /**
     * Holds the ids of modules loaded from the local store, which addOnlineData uses to skip those
     * modules in an online response. Repeats within the online list itself are not filtered.
     */
    private Set<Integer> offlineID = new HashSet<>();


    public static FragmentCourseModules getInstance(Bundle bundle) {

        FragmentCourseModules fragmentCourseModules = new FragmentCourseModules();
        fragmentCourseModules.setArguments(bundle);
        return fragmentCourseModules;
    }

    @Override
    public int getID() {
        return R.layout.fragment_course_modules;
    }


    @Override
    public void initUI(View root) {
        initView();

        if (getActivity() instanceof MainActivityTest) {
            setToolBarTitle();
        }
    }

    public void setToolBarTitle() {

        ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": Modules");
    }


    @Override
    public void connected(boolean isConnected) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_course_modules_activity_fragment, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        // Submitting a query is consumed with no further action, and every text change re-runs
        // filter.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                filter(query);

                // filter has already placed a new adapter on mRV, so this notifies the old
                // full-list adapter rather than the one being shown.
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Both the query and each name are lower-cased, so matching is a case-insensitive substring
     * test. For example, "Intro" matches "Course introduction". An empty query matches every name,
     * which brings the full list back in a new adapter.
     */
    private void filter(String text) {
        text = text.toLowerCase();

        List<ModuleResponse> filteredModelList = new ArrayList<>();
        for (ModuleResponse model : mModels) {
            final String name = model.getName().toLowerCase();
            if (name.contains(text)) {
                filteredModelList.add(model);
            }
        }

        // A new adapter is built on every keystroke, and mAdapter keeps referring to the
        // unfiltered mModels.
        mRV.setAdapter(new ModuleObjectsRVAdapter(getActivity(), mCourse, filteredModelList, this));
    }

    public void initView() {
        setTitle("Modules");
        mToolbar.setSubtitle(mCourse.getName());
        mModels = new ArrayList<>();
        gson = new Gson();

        mRV.setHasFixedSize(true);
        mRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRV.addItemDecoration(new DividerItemDecorator(getActivity(), null));
        FadeInUpAnimator animator = new FadeInUpAnimator();
        animator.setAddDuration(200);
        mRV.setItemAnimator(animator);
        // mModels is given to the adapter here, and later in-place changes to mModels are each
        // followed by notifyDataSetChanged on this adapter.
        mAdapter = new ModuleObjectsRVAdapter(getActivity(), mCourse, mModels, this);
        mRV.setAdapter(mAdapter);

        getModuleData();

    }

    /**
     * Each Realm row stores one module as JSON, which PreferenceClass turns back into a
     * ModuleResponse. The module is flagged offline and its id is recorded in offlineID.
     */
    public void fetchData(RealmResults<ModelRealmModel> list) {

        List<ModuleResponse> lists = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            ModuleResponse model = PreferenceClass.getClassObject(list.get(i).getModule_data(), ModuleResponse.class);
            model.setOffline(true);
            lists.add(model);

            offlineID.add(model.getId());
        }
        // Clearing before addAll replaces the shown list instead of appending to it.
        mModels.clear();
        mModels.addAll(lists);

        mAdapter.notifyDataSetChanged();
    }


    public void getData() {

        MyModuleAPI courseModulesAPI = ServiceGenerator.createService(MyModuleAPI.class);

        Call<List<ModuleResponse>> call = courseModulesAPI.getFirstPageModules("Bearer " +
                        new PrefManager(getActivity()).getAccessToken()
                , mCourse.getId());

        call.enqueue(new Callback<List<ModuleResponse>>() {

            @Override
            public void onResponse(Call<List<ModuleResponse>> call, Response<List<ModuleResponse>> response) {

                // The spinner is hidden before the activity check, so it goes away even when the
                // activity is finishing.
                mProgressBar.setVisibility(View.GONE);

                // Views are only updated while the activity is alive, and otherwise just the
                // no-data label is shown.
                if (getActivity() != null && !getActivity().isFinishing()) {

                    if (response.body() == null) {
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        if(response.body().size() == 0){
                            noData.setVisibility(View.VISIBLE);
                        }else {

                            // If the list is empty, the response is taken as is. Otherwise it is
                            // merged: with cached ids {3, 5} and a response of 3, 5, 7, only
                            // module 7 is appended.
                            if(mModels.size() == 0){

                                mModels.addAll(response.body());
                            }else {

                                addOnlineData(response.body());
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<ModuleResponse>> call, Throwable t) {

                if (getActivity() != null && !getActivity().isFinishing()) {

                    noData.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onSave(ModuleResponse response) {

    }

    public void getModuleData() {

        // get data from local database.
        RealmResults<ModelRealmModel> list = ModuleRealmController.getInstance().getAll(getUniqueID(mCourse.getId()));
        // Cached rows are shown without any network call, so getData runs only when the store has
        // nothing for this course.
        if (list.size() > 0) {

            mProgressBar.setVisibility(View.GONE);
            fetchData(list);
        } else {

            getData();
            // Retrofit delivers callbacks later on the main thread, so showing the spinner after
            // enqueue still happens before the callback hides it.
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the modules whose id is not in offlineID, keeping the response's order after the
     * existing entries.
     */
    public void addOnlineData(List<ModuleResponse> list){

        for (int i = 0; i < list.size(); i++) {

            if(!offlineID.contains(list.get(i).getId())){
                mModels.add(list.get(i));
            }
        }

        mAdapter.notifyDataSetChanged();
    }
}
