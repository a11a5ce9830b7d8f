/*
 * Hosts a tabbed ViewPager whose six file-type pages come from FileViewPagerAdapter, built from
 * this fragment's own arguments. getInstance attaches the bundle, and onViewCreated creates the
 * adapter on the child fragment manager and links the tabs to the pager. It also keeps the host
 * toolbar title showing the course name while pages move.
 */
package com.raltavex.fragments.coursecontent.files;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;

public class FragmentFileListNewWithViewPager extends FragmentCourseBase {

    public static FragmentFileListNewWithViewPager getInstance(Bundle bundle) {
        FragmentFileListNewWithViewPager fragmentFile = new FragmentFileListNewWithViewPager();
        fragmentFile.setArguments(bundle);
        return fragmentFile;
    }

    @BindView(R.id.tabs)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    public FileViewPagerAdapter viewPagerAdapter;

    @Override
    public int getID() {
        return R.layout.fragment_file_list_new_with_viewpager;
    }

    @Override
    public void initUI(View view) {

    }

    @Override
    public void connected(boolean status) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the child manager so the page fragments belong to this fragment, and getArguments
        // must hold the keys the adapter copies.
        viewPagerAdapter = new FileViewPagerAdapter(getChildFragmentManager(),getArguments());
        mViewPager.setAdapter(viewPagerAdapter);
        // A limit of six with six pages keeps every page alive once it is created, instead of
        // destroying pages that go off screen.
        mViewPager.setOffscreenPageLimit(6);
        mTabLayout.setupWithViewPager(mViewPager);

        // Both callbacks cast the activity to MainActivityTest, so hosting this fragment in any
        // other activity throws ClassCastException on the first scroll or selection.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": Files");
            }

            @Override
            public void onPageSelected(int position) {
                ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName() + ": Files");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
