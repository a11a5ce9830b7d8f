/*
 * Base fragment that, in onCreate, builds a PrefManager over the host activity and one instance of
 * each Realm controller, and exposes them as public fields for subclasses. The helper methods
 * derive per-user keys and the display name from those preferences, so they depend on onCreate
 * having run first.
 */
package com.raltavex.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.raltavex.helpers.PrefManager;
import com.raltavex.realmdatabase.announcements.AnnouncementsRealmController;
import com.raltavex.realmdatabase.assignments.AssignmentsRealmController;
import com.raltavex.realmdatabase.discussions.DiscussionController;
import com.raltavex.realmdatabase.grade.GradeRealmController;
import com.raltavex.realmdatabase.homepage.HomePageController;
import com.raltavex.realmdatabase.page.RealmPageController;
import com.raltavex.realmdatabase.quiz.QuizRealmController;
import com.raltavex.realmdatabase.users.RealmUserController;

public class BaseFragment extends Fragment {

    /**
     * Assigned in onCreate and null before that, so getUniqueID, getPageUnique and getUserName
     * throw NullPointerException if called earlier.
     */
    public PrefManager mPrefs;
    public RealmUserController realmController;
    public RealmPageController pageController;
    public AssignmentsRealmController assignmentsRealmController;
    public AnnouncementsRealmController announcementsRealmController;
    public QuizRealmController quizRealmController;
    public HomePageController homePageController;
    public GradeRealmController gradeRealmController;
    public DiscussionController discussionController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPrefs = new PrefManager(getActivity());
        this.realmController = RealmUserController.with(getActivity());
        this.pageController = new RealmPageController();
        // Two controllers come from getInstance() calls and the user controller comes from with();
        // the others are constructed fresh for every fragment.
        this.assignmentsRealmController = AssignmentsRealmController.getInstance();
        this.announcementsRealmController = AnnouncementsRealmController.getInstance();
        this.quizRealmController = new QuizRealmController();
        this.homePageController = new HomePageController();
        this.gradeRealmController = new GradeRealmController();
        this.discussionController = new DiscussionController();
    }

    /**
     * Crash reporting is a no-op here.
     */

    public void reportCrash(Exception e) {

    }

    public void reportCrash(Throwable t) {

    }

    /**
     * Appends the user id's text to the decimal digits of id and parses the result. For example,
     * id 42 with user id 7 gives "427", which parses to 427. Long.parseLong throws
     * NumberFormatException if the joined text is not all digits or exceeds Long.MAX_VALUE.
     */
    public long getUniqueID(long id) {
        String uniqueIdString = String.valueOf(id) + mPrefs.getUserId();
        return Long.parseLong(uniqueIdString);
    }

    public String getPageUnique(String url) {
        return url + mPrefs.getUserId();
    }

    public String getUserName() {
        return mPrefs.getName();
    }
}
