/*
 * Shows the assignment submission screen: it supplies the activity_submit_assignment layout, sets
 * its title and ignores connectivity changes. The detail screen's resubmit button opens it with an
 * empty bundle.
 */
package com.raltavex.fragments.coursecontent.assignments;

import android.os.Bundle;
import android.view.View;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;

public class FragmentSubmitAssignment extends FragmentCourseBase {

    public static FragmentSubmitAssignment getInstance(Bundle bundle){
        FragmentSubmitAssignment fragment = new FragmentSubmitAssignment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.activity_submit_assignment;
    }

    @Override
    public void initUI(View view) {
        setTitle(getString(R.string.submit_assignment));
    }

    @Override
    public void connected(boolean status) {

    }
}
