/*
 * Shows a course-section grid for a MainActivityTest host, with eight labelled, coloured tiles
 * built from parallel arrays. The course name appears both in the host's toolbar and in an
 * in-layout title, and the back link goes to the host's back handling. The grid uses three columns
 * in landscape and one otherwise, based on the orientation string the host reports. Every cast to
 * MainActivityTest requires that host, and the base class hides its own toolbar for it.
 */
package com.raltavex.fragments.coursecontent;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.recyclerviews.adapters.CourseMenuRVAdapterNew;
import com.raltavex.recyclerviews.models.CourseMenu;

import java.util.ArrayList;
import java.util.List;

public class FragmentCourseMenuNew extends FragmentCourseBase {

    @BindView(R.id.rv_courseMenu)
    public RecyclerView mRecyclerView;

    /**
     * This in-layout title is needed because FragmentCourseBase hides the fragment toolbar when
     * the host is MainActivityTest.
     */
    @BindView(R.id.textTitle)
    TextView textTitle;

    @BindView(R.id.linearBackLink)
    public LinearLayout linearBackLink;


    private List<CourseMenu> mCourseMenuList;
    /**
     * Parallel to menuColors by index. Both hold eight entries, and setupMenus loops over this
     * array's length.
     */
    private int[] menuText = {R.string.home, R.string.announcements, R.string.modules, R.string.assignments, R.string.score, R.string.files_under_course, R.string.others, R.string.file_repository};

    private int[] menuImages = {};
    private int[] menuColors = {R.color.Home, R.color.Announcements, R.color.Modules, R.color.Assignments, R.color.Score, R.color.files, R.color.Other, R.color.file_repository};

    /**
     * Static Factory
     **/

    public static FragmentCourseMenuNew getInstance(Bundle args) {
        FragmentCourseMenuNew frag = new FragmentCourseMenuNew();
        /** add the parameters bundle to arguments(bundle) which will be retrived in oncreateview() **/
        frag.setArguments(args);
        return frag;
    }

    /**
     * SuperClass Methods
     **/

    public int getID() {
        return R.layout.activity_course_menu_new;
    }

    public void initUI(View view) {

        /** initialize views **/
        initViews();
    }

    /**
     * Callbacks
     **/

    public void connected(boolean isDeviceConnected) {

    }


    /**
     * Methods
     **/

    public void initViews() {
        /** setup the menus **/
        setupMenus();
        /** setup the recyclerview for menu **/
        setupRecyclerView();

        /** set toolbar title **/

        setToolBarTitle();

    }

    /**
     * Both titles get the same text; for example, a course named "Biology" shows "Course:
     * Biology". mCourse must already be set from the arguments.
     */
    public void setToolBarTitle() {
        ((MainActivityTest) getActivity()).setToolBarTitle("Course: " + mCourse.getName());
        textTitle.setText("Course: " + mCourse.getName());

    }

    private void setupMenus() {
        mCourseMenuList = new ArrayList<>();
        for (int i = 0; i < menuText.length; i++) {
            mCourseMenuList.add(new CourseMenu(getString(menuText[i]), menuColors[i]));
        }
    }

    /**
     * Sends the in-layout back link through the host's onBackPressed, the same path the system
     * back key takes.
     */
    @OnClick(R.id.linearBackLink)
    public void clickOnBackLink() {

        ((MainActivityTest) getActivity()).onBackPressed();

    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // The orientation check ignores case, and any value other than "LANDSCAPE" gets a
        // single-column list.
        if (((MainActivityTest) getActivity()).getCurrentScreenOrientation().equalsIgnoreCase("LANDSCAPE")) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        }

        mRecyclerView.setAdapter(new CourseMenuRVAdapterNew(getActivity(), mCourseMenuList, mCourse));
    }

}
