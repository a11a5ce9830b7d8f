// Stand-in for the canvas-api Android library's Assignment model (also parsed by the app's own
// Retrofit 2 service and plain Gson), written from the app's callers. Dates, the grading type and
// the submission types are kept as the server's text, so any Gson reads and writes them; the
// getters convert.
package com.instructure.canvasapi.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.instructure.canvasapi.utilities.APIHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Assignment extends ParcelableModel {

    public static final Parcelable.Creator<Assignment> CREATOR = creator(Assignment.class);

    /** The constant's name is the server's value in upper case. */
    public enum SUBMISSION_TYPE {
        NONE, ON_PAPER, ONLINE_QUIZ, DISCUSSION_TOPIC, EXTERNAL_TOOL, ONLINE_UPLOAD, ONLINE_TEXT_ENTRY,
        ONLINE_URL, MEDIA_RECORDING
    }

    /** The constant's name is the server's value in upper case. */
    public enum GRADING_TYPE { PASS_FAIL, PERCENT, LETTER_GRADE, GPA_SCALE, POINTS, NOT_GRADED }

    private long id;
    private String name;
    private String description;
    @SerializedName("due_at")
    private String dueAt;
    @SerializedName("unlock_at")
    private String unlockAt;
    @SerializedName("lock_at")
    private String lockAt;
    @SerializedName("points_possible")
    private double pointsPossible;
    @SerializedName("grading_type")
    private String gradingType;
    @SerializedName("submission_types")
    private List<String> submissionTypes;
    @SerializedName("course_id")
    private long courseId;
    @SerializedName("group_category_id")
    private long groupCategoryId;
    @SerializedName("assignment_group_id")
    private long assignmentGroupId;
    @SerializedName("peer_reviews")
    private Boolean peerReviews;
    @SerializedName("grade_group_students_individually")
    private Boolean gradeGroupsIndividually;
    @SerializedName("allowed_extensions")
    private List<String> allowedExtensions;
    private Boolean muted;
    @SerializedName("quiz_id")
    private long quizId;
    private Submission submission;

    public Assignment() {
    }

    /** The grading type for the server's value (e.g. "pass_fail"); null when unknown. */
    public static GRADING_TYPE getGradingTypeFromAPIString(String gradingType) {
        if (gradingType == null) return null;
        try {
            return GRADING_TYPE.valueOf(gradingType.toUpperCase(Locale.US));
        } catch (IllegalArgumentException unknown) {
            return null;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDueDate() {
        return APIHelpers.stringToDate(dueAt);
    }

    public void setDueDate(Date dueDate) {
        this.dueAt = APIHelpers.dateToString(dueDate);
    }

    public void setUnlockAt(Date unlockAt) {
        this.unlockAt = APIHelpers.dateToString(unlockAt);
    }

    public void setLockAtDate(String lockAt) {
        this.lockAt = lockAt;
    }

    public double getPointsPossible() {
        return pointsPossible;
    }

    public void setPointsPossible(double pointsPossible) {
        this.pointsPossible = pointsPossible;
    }

    public void setGradingType(GRADING_TYPE gradingType) {
        this.gradingType = gradingType == null ? null : gradingType.name().toLowerCase(Locale.US);
    }

    /** The known submission types; unknown values are left out. Never null. */
    public List<SUBMISSION_TYPE> getSubmissionTypes() {
        List<SUBMISSION_TYPE> types = new ArrayList<>();
        if (submissionTypes != null) {
            for (String type : submissionTypes) {
                try {
                    types.add(SUBMISSION_TYPE.valueOf(type.trim().toUpperCase(Locale.US)));
                } catch (IllegalArgumentException unknown) {
                    // not a type this client knows
                }
            }
        }
        return types;
    }

    /** The server's values, e.g. "online_upload". */
    public void setSubmissionTypes(List<String> submissionTypes) {
        this.submissionTypes = submissionTypes;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public void setGroupCategoryId(long groupCategoryId) {
        this.groupCategoryId = groupCategoryId;
    }

    public void setAssignmentGroupId(long assignmentGroupId) {
        this.assignmentGroupId = assignmentGroupId;
    }

    public void setPeerReviews(Boolean peerReviews) {
        this.peerReviews = peerReviews;
    }

    public void setGradeGroupsIndividually(Boolean gradeGroupsIndividually) {
        this.gradeGroupsIndividually = gradeGroupsIndividually;
    }

    public List<String> getAllowedExtensions() {
        return allowedExtensions;
    }

    public void setAllowedExtensions(List<String> allowedExtensions) {
        this.allowedExtensions = allowedExtensions;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    /** The student's submission (JSON "submission", sent with include[]=submission); may be null. */
    public Submission getLastSubmission() {
        return submission;
    }
}
