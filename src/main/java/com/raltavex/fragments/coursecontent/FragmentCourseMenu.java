/*
 * Shows a course's sections as a two-column grid of labelled, coloured tiles. The tiles are built
 * from two parallel resource arrays and handed to an adapter together with the course, and the
 * toolbar is titled with the course name.
 */
package com.raltavex.fragments.coursecontent;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.recyclerviews.adapters.CourseMenuRVAdapter;
import com.raltavex.recyclerviews.models.CourseMenu;

import java.util.ArrayList;
import java.util.List;

public class FragmentCourseMenu extends FragmentCourseBase {

    @BindView(R.id.rv_courseMenu)
    public RecyclerView mRecyclerView;

    private List<CourseMenu> mCourseMenuList;
    /**
     * Parallel to menuColors by index. setupMenus loops over this array's length, so menuColors
     * needs at least as many entries.
     */
    private int[] menuText = {R.string.home, R.string.announcements, R.string.modules, R.string.assignments, R.string.discussions, R.string.grades, R.string.quizzes};
    private int[] menuImages = {};
    private int[] menuColors = {R.color.Home, R.color.Announcements, R.color.Modules, R.color.Assignments, R.color.Discussions, R.color.Grades, R.color.quizzes};

    /**
     * Static Factory
     **/

    public static FragmentCourseMenu getInstance(Bundle args) {
        // The arguments should carry the course under "course_object_key", which
        // FragmentCourseBase reads in onCreateView.
        FragmentCourseMenu frag = new FragmentCourseMenu();
        /** add the parameters bundle to arguments(bundle) which will be retrived in oncreateview() **/
        frag.setArguments(args);
        return frag;
    }

    /**
     * SuperClass Methods
     **/

    public int getID() {
        // Inflated by FragmentCourseBase, so this layout must contain the toolbar and the
        // rv_courseMenu views bound here.
        return R.layout.activity_course_menu;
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
        setTitle(mCourse.getName());
    }

    private void setupMenus() {
        mCourseMenuList = new ArrayList<>();
        // Pairs each label with the color at the same index; for example, entry 1 is the
        // announcements string with the Announcements color.
        for (int i = 0; i < menuText.length; i++) {
            mCourseMenuList.add(new CourseMenu(getString(menuText[i]), menuColors[i]));
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        // With two columns, the seven tiles fill three full rows, and a fourth row holds the last
        // tile.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setAdapter(new CourseMenuRVAdapter(getActivity(), mCourseMenuList, mCourse));
    }

}
