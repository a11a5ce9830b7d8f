/*
 * Runs a three-step pick in one RecyclerView. mStep says whether the rows are courses, sections or
 * students, and onRowClick reads it to decide what a tap means. Courses and sections are fetched
 * from the canvas-api and shown with InboxGetContactsAdapter through showNames. Students already
 * come inside the loaded sections and are shown with InboxCourseSectionTSStudentAdapter. The final
 * tap ends the host activity.
 */
package com.raltavex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.recyclerviews.adapters.InboxCourseSectionTSStudentAdapter;
import com.raltavex.recyclerviews.adapters.InboxGetContactsAdapter;
import com.raltavex.recyclerviews.decorations.DividerItemDecoration;
import com.instructure.canvasapi.api.CourseAPI;
import com.instructure.canvasapi.api.SectionAPI;
import com.instructure.canvasapi.model.Course;
import com.instructure.canvasapi.model.Section;
import com.instructure.canvasapi.model.User;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Picks one message recipient: a course, then one of its sections, then one of that section's
 * students. The chosen user goes back to the compose screen as the activity result (RESULT_OK
 * with "recipient_id" and "recipient_name").
 */
public class InboxContactsDialogFragment extends Fragment {

    /**
     * Steps only move forward; this fragment offers no way back to an earlier list.
     */
    private static final int STEP_COURSES = 0, STEP_SECTIONS = 1, STEP_STUDENTS = 2;

    private TextView mTitle;
    private ProgressBar mProgress;
    private RecyclerView mRecyclerView;

    private int mStep = STEP_COURSES;
    /**
     * Holds the rows currently or last shown, so a tap position indexes into them directly.
     * mSectionIndex remembers whose students are listed.
     */
    private List<Course> mCourses = new ArrayList<>();
    private List<Section> mSections = new ArrayList<>();
    private int mSectionIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inbox_contacts, container, false);
        mTitle = view.findViewById(R.id.inbox_contacts_title);
        mProgress = view.findViewById(R.id.inbox_contacts_progress);
        mRecyclerView = view.findViewById(R.id.inbox_contacts_recyclerview);
        mTitle.setText(R.string.contacts_choose_course);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        // The listener is added once and dispatches by mStep, so swapping adapters needs no new
        // listener.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        onRowClick(position);
                    }
                }));

        loadCourses();
        return view;
    }

    private void onRowClick(int position) {
        if (mStep == STEP_COURSES) {
            // A course tap only starts loading. mStep stays STEP_COURSES until the sections arrive
            // and showNames switches it.
            loadSections(mCourses.get(position).getId());
        } else if (mStep == STEP_SECTIONS) {
            List<?> students = mSections.get(position).getStudents();
            // A section without students keeps the section list on screen and only shows a toast.
            if (students == null || students.isEmpty()) {
                Toast.makeText(getActivity(), R.string.contacts_none, Toast.LENGTH_SHORT).show();
                return;
            }
            mStep = STEP_STUDENTS;
            mSectionIndex = position;
            mTitle.setText(R.string.contacts_choose_recipient);
            mRecyclerView.setAdapter(new InboxCourseSectionTSStudentAdapter(mSections, position, getActivity()));
        } else {
            // The tap position is used as an index into the remembered section's students.
            User student = mSections.get(mSectionIndex).getStudents().get(position);
            Intent data = new Intent();
            data.putExtra("recipient_id", student.getId());
            data.putExtra("recipient_name", student.getName());
            // These are the two extras that CreateNewMessageFragment.onActivityResult reads.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * The user's courses, by course code.
     */
    private void loadCourses() {
        mProgress.setVisibility(View.VISIBLE);
        CourseAPI.getAllCourses(new CanvasCallback<Course[]>(CommonFunctions.getAPIStatusDelegate(getActivity().getApplicationContext())) {
            @Override
            public void firstPage(Course[] courses, LinkHeaders linkHeaders, Response response) {
                // The reply can arrive after the user has left; then the views are left alone.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mProgress.setVisibility(View.GONE);
                // Arrays.asList gives a fixed-size view, which is fine because the list is only
                // read and indexed.
                mCourses = Arrays.asList(courses);
                List<String> names = new ArrayList<>();
                for (Course course : mCourses) {
                    // A null course code becomes an empty row, so row positions still line up with
                    // mCourses.
                    names.add(course.getCourseCode() != null ? course.getCourseCode() : "");
                }
                showNames(STEP_COURSES, R.string.contacts_choose_course, names);
            }

            @Override
            public boolean onFailure(RetrofitError error) {
                // hideProgress checks the activity first because a failure can also arrive late.
                hideProgress();
                return super.onFailure(error);
            }
        });
    }

    /**
     * The sections of one course, each with its students.
     */
    private void loadSections(long courseId) {
        mProgress.setVisibility(View.VISIBLE);
        SectionAPI.getCourseSectionsWithStudents(courseId, new CanvasCallback<Section[]>(CommonFunctions.getAPIStatusDelegate(getActivity().getApplicationContext())) {
            @Override
            public void firstPage(Section[] sections, LinkHeaders linkHeaders, Response response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mProgress.setVisibility(View.GONE);
                mSections = Arrays.asList(sections);
                List<String> names = new ArrayList<>();
                for (Section section : mSections) {
                    names.add(section.getName() != null ? section.getName() : "");
                }
                showNames(STEP_SECTIONS, R.string.contacts_choose_section, names);
            }

            @Override
            public boolean onFailure(RetrofitError error) {
                hideProgress();
                return super.onFailure(error);
            }
        });
    }

    private void showNames(int step, int title, List<String> names) {
        // An empty result keeps the previous step and adapter. For example, a course with no
        // sections leaves the course list tappable.
        if (names.isEmpty()) {
            Toast.makeText(getActivity(), R.string.contacts_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // The step and the adapter change together, so a tap is never read against the wrong list.
        mStep = step;
        mTitle.setText(title);
        mRecyclerView.setAdapter(new InboxGetContactsAdapter(names, getActivity()));
    }

    private void hideProgress() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            mProgress.setVisibility(View.GONE);
        }
    }
}
