/*
 * Shows the details of one assignment: title, due date, points, allowed file extensions,
 * submission types and an HTML description drawn in a WebView. initUI chooses where the data comes
 * from. An Assignment passed in the arguments is shown at once and then fetched again from the
 * server. Without one, a cached JSON record is read from the Realm controller and parsed with
 * gson, and only when that record is missing or parses to null is the loader shown and
 * getAssignments called. Live API objects go through initView and cached records through
 * initStoredView, and the button opens the submission screen.
 */
package com.raltavex.fragments.coursecontent.assignments;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.coursedatamodel.AssignmentsItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.DateUtils;
import com.raltavex.helpers.PreferenceClass;
import com.raltavex.realmdatabase.assignments.AssignmentDataBase;
import com.raltavex.realmdatabase.assignments.AssignmentRealmModel;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.AssignmentApi;
import com.instructure.canvasapi.model.Assignment;
import com.instructure.canvasapi.utilities.APIHelpers;
import com.wang.avi.AVLoadingIndicatorView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentAssignmentItems extends FragmentCourseBase {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_dueDate)
    TextView tv_dueDate;

    @BindView(R.id.tv_points)
    TextView tv_points;

    @BindView(R.id.tv_fileTypes)
    TextView tv_fileTypes;

    @BindView(R.id.tv_description)
    TextView tv_description;

    @BindView(R.id.tv_submissionTypes)
    TextView tv_submissionTypes;

    @BindView(R.id.btn_resubmitAssignment)
    Button btn_resubmitAssignment;

    @BindView(R.id.layout)
    RelativeLayout mParent;

    @BindView(R.id.webview)
    WebView mWebView;

    @BindView(R.id.avi)
    AVLoadingIndicatorView mLoader;

    /**
     * Both ids are set in initUI before getAssignments runs, because the request path is built
     * from them.
     */
    private long assignmentId;
    private long courseId;

    /**
     * initUI reads either a parcelable under "assignment_object_key" or a long under
     * "assignment_id", so the bundle should carry one of the two.
     */
    public static FragmentAssignmentItems getInstance(Bundle bundle){
        FragmentAssignmentItems fragment = new FragmentAssignmentItems();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID() {
        return R.layout.activity_assignment_detail;
    }

    @Override
    public void initUI(View view) {
        setTitle(getString(R.string.assignment_detail));
        Assignment assignment = getArguments().getParcelable("assignment_object_key");
        // No object was passed, so the id comes from the arguments and the course from the
        // inherited mCourse.
        if(assignment == null) {
            assignmentId = getArguments().getLong("assignment_id");
            courseId = mCourse.getId();
            // The cache key is getUniqueID(assignmentId). A missing row and a null gson result
            // both fall through to the network fetch below.
            AssignmentDataBase data = assignmentsRealmController.getAssignmentData(getUniqueID(assignmentId));
            AssignmentsItems assignmentsItems = null;
            if (data != null) {
                assignmentsItems = gson.fromJson(data.getJson_data(), AssignmentsItems.class);
            }
            if(assignmentsItems != null){
                mLoader.setVisibility(View.GONE);
                initStoredView(assignmentsItems);
            }else {
                mLoader.setVisibility(View.VISIBLE);
                getAssignments();
            }
        }else {
            assignmentId = assignment.getId();
            courseId = assignment.getCourseId();
            // The passed object fills the screen right away. The fetch that follows then redraws
            // it with the server's copy if one arrives.
            initView(assignment);
            getAssignments();
        }

    }

    @Override
    public void connected(boolean status) {

    }

    /**
     * Sets the same title as initUI but binds no data.
     */
    public void init() {
        setTitle(getString(R.string.assignment_detail));
    }

    /**
     * Fills the views from an API Assignment, shows the content layout and hides the loader.
     * Retrofit on Android delivers enqueue callbacks on the main thread, so getAssignments can
     * call this directly.
     */
    private void initView(Assignment assignment) {
        mParent.setVisibility(View.VISIBLE);
        mLoader.setVisibility(View.INVISIBLE);
        tv_dueDate.setText("");
        tv_title.setText(assignment.getName());
        if (assignment.getDueDate() == null) {
            tv_dueDate.setText(R.string.no_due_date);
        } else {
            tv_dueDate.setText(DateUtils.getAnnouncementFormattedDate(assignment.getDueDate()));
        }
        tv_points.setText(String.format("%s", assignment.getPointsPossible()));

        if (assignment.getAllowedExtensions() != null) {
            StringBuilder extensions = new StringBuilder();
            for (String allowedExtension : assignment.getAllowedExtensions()) {
                extensions.append(allowedExtension).append(", ");
            }
            // Drops the trailing ", ". For example, ["pdf","docx"] builds "pdf, docx, ", which
            // becomes "pdf, docx". For an empty list the length check skips substring, which would
            // otherwise be called with an end index of -2 and throw.
            String ex = extensions.toString();
            if (ex.length() > 0) {
                ex = ex.substring(0, ex.length() - 2);
            }
            tv_fileTypes.setText(ex);
        }
        if (assignment.getSubmissionTypes() != null) {
            StringBuilder submissionTypes = new StringBuilder();
            // Only three submission types get labels from string resources, and any other type
            // adds nothing. So [ONLINE_UPLOAD, NONE] shows just the file upload label.
            for (Assignment.SUBMISSION_TYPE submission_type : assignment.getSubmissionTypes()) {
                if (submission_type.name().equalsIgnoreCase("online_text_entry")) {
                    submissionTypes.append(getString(R.string.text_entry_box)).append(", ");
                } else if (submission_type.name().equalsIgnoreCase("online_url")) {
                    submissionTypes.append(getString(R.string.website_url)).append(", ");
                } else if (submission_type.name().equalsIgnoreCase("online_upload")) {
                    submissionTypes.append(getString(R.string.file_upload)).append(", ");
                }
            }
            String st = submissionTypes.toString();
            if (st.length() > 0) {
                st = st.substring(0, st.length() - 2);
            }
            tv_submissionTypes.setText(st);
            // The description and the quiz check sit inside the submission-types check, so they
            // run only when the submission types are non-null. The TextView gets the HTML with
            // clickable links but stays INVISIBLE, which keeps its layout space, while the WebView
            // shows the visible copy.
            if (assignment.getDescription() != null) {
                tv_description.setText(Html.fromHtml(assignment.getDescription()));
                tv_description.setMovementMethod(LinkMovementMethod.getInstance());
                tv_description.setVisibility(View.INVISIBLE);
                loadWebView(assignment.getDescription());
            }
            // A positive quiz id hides the resubmit button. This method only ever sets it to GONE
            // and never shows it again.
            if (assignment.getQuizId() > 0) {
                btn_resubmitAssignment.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does the same job as initView for a cached AssignmentsItems. The due date is stored as an
     * object whose string form is parsed by APIHelpers.stringToDate before formatting. The
     * submission types are already one string and are shown as they are. There is no quiz check
     * here.
     */
    private void initStoredView(AssignmentsItems assignment) {
        mParent.setVisibility(View.VISIBLE);
        mLoader.setVisibility(View.INVISIBLE);
        tv_dueDate.setText("");
        tv_title.setText(assignment.getTitle());
        if (assignment.getDueAt() == null) {
            tv_dueDate.setText(R.string.no_due_date);
        } else {
            tv_dueDate.setText(DateUtils.getAnnouncementFormattedDate(APIHelpers.stringToDate(assignment.getDueAt().toString())));
        }
        tv_points.setText(String.format("%s", assignment.getPointsPossible()));

        if (assignment.getAllowedExtensions() != null) {
            StringBuilder extensions = new StringBuilder();
            for (String allowedExtension : assignment.getAllowedExtensions()) {
                extensions.append(allowedExtension).append(", ");
            }
            String ex = extensions.toString();
            if (ex.length() > 0) {
                ex = ex.substring(0, ex.length() - 2);
            }
            tv_fileTypes.setText(ex);
        }
        if (assignment.getSubmissionTypes() != null) {

                tv_submissionTypes.setText(assignment.getSubmissionTypes());

            if (assignment.getDescription() != null) {
                tv_description.setText(Html.fromHtml(assignment.getDescription()));
                tv_description.setMovementMethod(LinkMovementMethod.getInstance());
                tv_description.setVisibility(View.INVISIBLE);
                loadWebView(assignment.getDescription());
            }
        }
    }

    /**
     * Opens the submission screen with an empty bundle, so no assignment or course data goes with
     * it.
     */
    @OnClick(R.id.btn_resubmitAssignment)
    public void btn_resubmitAssignment() {
        replaceFragmentWithStack(FragmentSubmitAssignment.getInstance(new Bundle()));
    }

    /**
     * Requests one assignment with a Bearer token, passing both ids as strings. A response with a
     * body redraws the screen through initView. A failure or an empty body only hides the loader
     * and leaves whatever is already shown.
     */
    public void getAssignments() {
        AssignmentApi assignmentServices = ServiceGenerator.createService(AssignmentApi.class);
        Call<Assignment> assignmentCall =
                assignmentServices.getAssignment("Bearer " + getAccessToken(), courseId + "", assignmentId + "");
        assignmentCall.enqueue(new Callback<Assignment>() {
            @Override
            public void onResponse(Call<Assignment> call, Response<Assignment> response) {
                mLoader.setVisibility(View.GONE);
                if (response.body() != null) {
                    initView(response.body());

                    initView(response.body());
                }
            }

            @Override
            public void onFailure(Call<Assignment> call, Throwable t) {
                mLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Renders the description HTML in the WebView as UTF-8 text/html with JavaScript enabled.
     */
    public void loadWebView(String data){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
    }

    /**
     * Parses a Realm model's stored string into an Assignment through PreferenceClass and shows it
     * with initView.
     */
    private void showData(AssignmentRealmModel data) {
        String pageData = data.getAssignment_data();
        Assignment assignment = PreferenceClass.getClassObject(pageData, Assignment.class);
        initView(assignment);
    }
}
