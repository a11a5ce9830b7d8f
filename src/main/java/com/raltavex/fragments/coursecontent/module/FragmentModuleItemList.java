/*
 * Shows the items of a single module, taken from a serialized ModuleResponse passed in the
 * arguments, with no network or database access. initUI reads that module before calling
 * initViews, which uses it for the toolbar subtitle. initViews then sets up the list and adapter
 * and calls getItems to fill the adapter from the module's item list.
 */
package com.raltavex.fragments.coursecontent.module;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.recyclerviews.adapters.ModuleItemsRVAdapter;
import com.raltavex.recyclerviews.decorations.DividerItemDecorator;
import com.raltavex.recyclerviews.models.ModuleResponse;
import com.instructure.canvasapi.model.ModuleItem;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInUpAnimator;

public class FragmentModuleItemList extends FragmentCourseBase {


    @BindView(R.id.rv_module_items)
    public RecyclerView mRV;
    @BindView(R.id.pb_courses)
    public AVLoadingIndicatorView mProgressBar;
    @BindView(R.id.no_data)
    TextView noData;
    private ModuleItemsRVAdapter mAdapter;
    private ModuleResponse mModuleObject;
    private List<ModuleItem> mModuleItems;
    private List<ModuleResponse.Item> itemList;

    public static FragmentModuleItemList getInstance(Bundle bundle) {

        FragmentModuleItemList fragmentModuleItemList = new FragmentModuleItemList();
        fragmentModuleItemList.setArguments(bundle);
        return fragmentModuleItemList;
    }

    @Override
    public int getID() {
        return R.layout.fragment_module_items;
    }

    @Override
    public void initUI(View root) {

        // This must run before initViews, which reads mModuleObject. A Bundle without the
        // "module_object" key yields null here.
        mModuleObject = (ModuleResponse) getArguments().getSerializable("module_object");
        initViews();
    }

    @Override
    public void connected(boolean isConnected) {

    }

    public void initViews() {

        setTitle("Modules Items");
        mToolbar.setSubtitle(mModuleObject.getName());
        mRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRV.addItemDecoration(new DividerItemDecorator(getActivity(), null));
        FadeInUpAnimator animator = new FadeInUpAnimator();
        animator.setAddDuration(200);
        mRV.setItemAnimator(animator);
        mAdapter = new ModuleItemsRVAdapter(getActivity(), mCourse);
        mRV.setAdapter(mAdapter);

        mModuleItems = new ArrayList<>();
        itemList = new ArrayList<>();
        mAdapter = new ModuleItemsRVAdapter(getActivity(), mCourse);
        mRV.setAdapter(mAdapter);

        // itemList has just been created empty, so this adds no rows, and the rows come from
        // getItems.
        mAdapter.addAll(itemList);

        // The spinner is hidden at once because the items already arrive in the arguments.
        mProgressBar.setVisibility(View.GONE);

        getItems();
    }


    public void getItems() {

        // A null or empty item list leaves the adapter untouched, but the notify below still runs.
        if (mModuleObject.getItems() != null && mModuleObject.getItems().size() > 0) {

            mAdapter.addAll(mModuleObject.getItems());
        }

        mAdapter.notifyDataSetChanged();

    }
}
