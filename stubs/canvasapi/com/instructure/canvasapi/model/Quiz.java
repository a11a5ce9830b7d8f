// Stand-in for the canvas-api Android library's Quiz model (also parsed by the app's own
// Retrofit 2 service), written from the app's callers. Dates are kept as text: the server's
// ISO-8601, or the Date.toString() text the app's offline path stores; getDueAt reads both.
package com.instructure.canvasapi.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.instructure.canvasapi.utilities.APIHelpers;

import java.util.Date;

public class Quiz extends ParcelableModel {

    public static final Parcelable.Creator<Quiz> CREATOR = creator(Quiz.class);

    private long id;
    private String title;
    private String description;
    @SerializedName("quiz_type")
    private String quizType;
    @SerializedName("points_possible")
    private String pointsPossible;
    @SerializedName("question_count")
    private Integer questionCount;
    @SerializedName("time_limit")
    private Integer timeLimit;
    @SerializedName("allowed_attempts")
    private Integer allowedAttempts;
    @SerializedName("due_at")
    private String dueAt;
    @SerializedName("unlock_at")
    private String unlockAt;
    @SerializedName("lock_at")
    private String lockAt;
    @SerializedName("hide_results")
    private String hideResults;
    @SerializedName("one_time_results")
    private Boolean oneTimeResults;
    @SerializedName("one_question_at_a_time")
    private Boolean oneQuestionAtATime;
    @SerializedName("require_lockdown_browser")
    private Boolean requireLockdownBrowser;
    @SerializedName("require_lockdown_browser_for_results")
    private Boolean requireLockdownBrowserForResults;

    public Quiz() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The quiz type, e.g. "assignment", "practice_quiz", "graded_survey", "survey". */
    public String getType() {
        return quizType;
    }

    public void setQuiz_type(String quizType) {
        this.quizType = quizType;
    }

    public String getPointsPossible() {
        return pointsPossible;
    }

    public void setPoints_possible(String pointsPossible) {
        this.pointsPossible = pointsPossible;
    }

    public int getQuestionCount() {
        return questionCount == null ? 0 : questionCount;
    }

    public void setQuestion_count(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public int getTimeLimit() {
        return timeLimit == null ? 0 : timeLimit;
    }

    public void setTime_limit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getAllowedAttempts() {
        return allowedAttempts == null ? 0 : allowedAttempts;
    }

    public void setAllowed_attempts(Integer allowedAttempts) {
        this.allowedAttempts = allowedAttempts;
    }

    /** Null when there is no due date or its text cannot be read. */
    public Date getDueAt() {
        return APIHelpers.stringToDate(dueAt);
    }

    public void setDueAt(String dueAt) {
        this.dueAt = dueAt;
    }

    public void setUnlockAt(String unlockAt) {
        this.unlockAt = unlockAt;
    }

    public void setLock_at(String lockAt) {
        this.lockAt = lockAt;
    }

    public void setHideResults(String hideResults) {
        this.hideResults = hideResults;
    }

    public void setOne_time_results(Boolean oneTimeResults) {
        this.oneTimeResults = oneTimeResults;
    }

    public void setOne_question_at_a_time(Boolean oneQuestionAtATime) {
        this.oneQuestionAtATime = oneQuestionAtATime;
    }

    public void setRequire_lockdown_browser(Boolean requireLockdownBrowser) {
        this.requireLockdownBrowser = requireLockdownBrowser;
    }

    public void setRequireLockdownBrowserForResults(Boolean requireLockdownBrowserForResults) {
        this.requireLockdownBrowserForResults = requireLockdownBrowserForResults;
    }
}
