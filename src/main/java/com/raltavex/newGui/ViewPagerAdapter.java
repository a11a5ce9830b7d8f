/*
 * Supplies the eight course pages and their tab titles to the course pager, by position from 0 to
 * 7. Each page is created from the same bundle given to the constructor, and the host reads
 * fragmentFilesList for its download count.
 */
package com.raltavex.newGui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.raltavex.fragments.coursecontent.assignments.FragmentAssignmentsList;
import com.raltavex.fragments.coursecontent.discussions.FragmentDiscussionList;
import com.raltavex.fragments.coursecontent.files.FragmentFileListNewWithViewPager;
import com.raltavex.fragments.coursecontent.files.multipleFiles.pdf.FragmentFilesList;
import com.raltavex.fragments.coursecontent.grade.FragmentGrade;
import com.raltavex.fragments.coursecontent.home.FragmentCourseHome;
import com.raltavex.fragments.coursecontent.module.FragmentCourseModules;
import com.raltavex.fragments.coursecontent.quizz.FragmentQuizzes;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * The arguments bundle shared by every page; it is held by reference and passed unchanged to
     * each page's factory.
     */
    Bundle mBundle;
    /**
     * Read by the host to count ongoing downloads; the host hands it on from the Files page's adapter.
     */
    public FragmentFilesList fragmentFilesList = null;

    public ViewPagerAdapter(FragmentManager fm, Bundle bundle) {
        super(fm);
        this.mBundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is in the manager
        // yet, so each page is normally built once; a position outside 0 to 7 yields null.
        Fragment fragment = null;
        if (position == 0) {
            fragment = FragmentCourseHome.getInstance(mBundle);
        } else if (position == 1) {
            fragment = FragmentAnnouncementListNew.getInstance(mBundle);
        } else if (position == 2) {
            fragment = FragmentCourseModules.getInstance(mBundle);
        } else if (position == 3) {
            fragment = FragmentAssignmentsList.getInstance(mBundle);
        } else if (position == 4) {
            // Unlike the other pages, this one is built through newInstance.
            fragment = FragmentGrade.newInstance(mBundle);
        }
        else if (position == 5) {
            fragment = FragmentDiscussionList.getInstance(mBundle);
        } else if (position == 6) {
            // The Files page holds its own adapter, whose fragmentFilesList the host copies into
            // this adapter.
            fragment = FragmentFileListNewWithViewPager.getInstance(mBundle);
        } else if (position == 7) {
            fragment = FragmentQuizzes.getInstance(mBundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The pager only requests positions below this count, that is 0 to 7.
        return 8;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions must match getItem and the host's toolbar titles; a position outside 0 to 7
        // gives a null title.
        String title = null;
        if (position == 0) {
            title = "Home";
        } else if (position == 1) {
            title = "Announcements";
        } else if (position == 2) {
            title = "Modules";
        } else if (position == 3) {
            title = "Assignments";
        } else if (position == 4) {
            title = "Score";
        }
        else if (position == 5) {
            title = "Discussions";
        } else if (position == 6) {
            title = "Files";
        } else if (position == 7) {
            title = "Quizzes";
        }

        return title;
    }
}
