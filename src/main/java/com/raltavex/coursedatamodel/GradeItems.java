/*
 * Holds one graded submission as Gson reads it from JSON, mapping each snake_case key named in a
 * SerializedName annotation to a camelCase field, with a getter and setter for each field. Scores
 * and point totals are Integer and grades are String, while many optional keys are typed Object
 * and take whatever runtime type Gson gives them. The class does no grade calculation of its own:
 * any percentage or letter display has to combine fields such as score and pointsPossible outside
 * it. Timestamps stay as unparsed strings or untyped values.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain mutable bean. The field declarations are split between the top and the bottom of the
 * class, which does not matter to Java or to Gson, since reflection finds fields by name and not
 * by position.
 */
public class GradeItems {

/**
 * Boxed, so a missing "id" reads as null instead of 0.
 */
@SerializedName("id")
@Expose
private Integer id;
/**
 * Object-typed, so a text body arrives as String, an absent or null body as null, and any other
 * JSON shape as the matching generic Gson value.
 */
@SerializedName("body")
@Expose
private Object body;
@SerializedName("url")
@Expose
private Object url;
@SerializedName("attachment_id")
@Expose
private Object attachmentId;
/**
 * The grade is text and sits beside the numeric score. For example, score 8 could come with grade
 * "8", and a non-numeric grade is still stored as given.
 */
@SerializedName("grade")
@Expose
private String grade;
/**
 * Integer accepts only whole JSON numbers. A value such as 7.5 makes Gson stop with a parse error
 * for the whole object rather than round it, and a missing score stays null.
 */
@SerializedName("score")
@Expose
private Integer score;
@SerializedName("submitted_at")
@Expose
private Object submittedAt;
/**
 * Typed Integer here, unlike the Object-typed assignment id in DiscussionItems, so a numeric id
 * arrives as Integer and needs no cast.
 */
@SerializedName("assignment_id")
@Expose
private Integer assignmentId;
@SerializedName("user_id")
@Expose
private Integer userId;
@SerializedName("submission_type")
@Expose
private Object submissionType;
/**
 * Raw state string from the response, compared as text by any caller that branches on it.
 */
@SerializedName("workflow_state")
@Expose
private String workflowState;
@SerializedName("created_at")
@Expose
private String createdAt;
@SerializedName("updated_at")
@Expose
private String updatedAt;
@SerializedName("grade_matches_current_submission")
@Expose
private Boolean gradeMatchesCurrentSubmission;
/**
 * Published score and grade are separate from score and grade, so a display that wants the
 * released value must read these two fields.
 */
@SerializedName("published_score")
@Expose
private Integer publishedScore;
@SerializedName("published_grade")
@Expose
private String publishedGrade;
@SerializedName("graded_at")
@Expose
private String gradedAt;
@SerializedName("student_entered_score")
@Expose
private Object studentEnteredScore;
@SerializedName("grader_id")
@Expose
private Integer graderId;
@SerializedName("media_comment_id")
@Expose
private Object mediaCommentId;
@SerializedName("media_comment_type")
@Expose
private Object mediaCommentType;
@SerializedName("quiz_submission_id")
@Expose
private Object quizSubmissionId;
/**
 * Object-typed, so a count of 3 arrives as the Double 3.0; converting it with intValue() works,
 * but casting to Integer throws ClassCastException.
 */
@SerializedName("submission_comments_count")
@Expose
private Object submissionCommentsCount;
@SerializedName("has_rubric_assessment")
@Expose
private Object hasRubricAssessment;
@SerializedName("attempt")
@Expose
private Object attempt;
@SerializedName("context_code")
@Expose
private String contextCode;
@SerializedName("media_object_id")
@Expose
private Object mediaObjectId;
@SerializedName("has_admin_comment")
@Expose
private Boolean hasAdminComment;
@SerializedName("cached_due_date")
@Expose
private Object cachedDueDate;
/**
 * Null when absent, so Boolean.TRUE.equals(getExcused()) is a null-tolerant test, while unboxing
 * it directly can throw NullPointerException.
 */
@SerializedName("excused")
@Expose
private Boolean excused;
@SerializedName("late_policy_status")
@Expose
private Object latePolicyStatus;
@SerializedName("points_deducted")
@Expose
private Object pointsDeducted;
@SerializedName("grading_period_id")
@Expose
private Object gradingPeriodId;
@SerializedName("assignment_title")
@Expose
private String assignmentTitle;
/**
 * Denominator for a percentage. For example, score 18 with pointsPossible 20 gives 18 * 100 / 20 =
 * 90, computed outside this class; a null or zero value must be checked first to avoid
 * NullPointerException or ArithmeticException.
 */
@SerializedName("points_possible")
@Expose
private Integer pointsPossible;
@SerializedName("grading_type")
@Expose
private String gradingType;
/**
 * Null when absent, so code building a final total needs to decide how a null flag is treated.
 */
@SerializedName("omit_from_final_grade")
@Expose
private Boolean omitFromFinalGrade;

public Integer getId() {
	return id;
}

public void setId(Integer id) {
	this.id = id;
}

public Object getBody() {
	return body;
}

public void setBody(Object body) {
	this.body = body;
}

public Object getUrl() {
	return url;
}

public void setUrl(Object url) {
	this.url = url;
}

public Object getAttachmentId() {
	return attachmentId;
}

public void setAttachmentId(Object attachmentId) {
	this.attachmentId = attachmentId;
}

public String getGrade() {
	return grade;
}

public void setGrade(String grade) {
	this.grade = grade;
}

/**
 * Returns null for ungraded or missing scores, so arithmetic on the result needs a null check
 * first.
 */
public Integer getScore() {
	return score;
}

public void setScore(Integer score) {
	this.score = score;
}

public Object getSubmittedAt() {
	return submittedAt;
}

public void setSubmittedAt(Object submittedAt) {
	this.submittedAt = submittedAt;
}

public Integer getAssignmentId() {
	return assignmentId;
}

public void setAssignmentId(Integer assignmentId) {
	this.assignmentId = assignmentId;
}

public Integer getUserId() {
	return userId;
}

public void setUserId(Integer userId) {
	this.userId = userId;
}

public Object getSubmissionType() {
	return submissionType;
}

public void setSubmissionType(Object submissionType) {
	this.submissionType = submissionType;
}

public String getWorkflowState() {
	return workflowState;
}

public void setWorkflowState(String workflowState) {
	this.workflowState = workflowState;
}

public String getCreatedAt() {
	return createdAt;
}

public void setCreatedAt(String createdAt) {
	this.createdAt = createdAt;
}

public String getUpdatedAt() {
	return updatedAt;
}

public void setUpdatedAt(String updatedAt) {
	this.updatedAt = updatedAt;
}

/**
 * Refers to a field declared near the end of the class; Java lets methods use fields declared
 * later, so this compiles and behaves like the others.
 */
public Object getGroupId() {
	return groupId;
}

public void setGroupId(Object groupId) {
	this.groupId = groupId;
}

public Object getAttachmentIds() {
	return attachmentIds;
}

public void setAttachmentIds(Object attachmentIds) {
	this.attachmentIds = attachmentIds;
}

public Object getProcessed() {
	return processed;
}

public void setProcessed(Object processed) {
	this.processed = processed;
}

/**
 * Only this value and grader and assignment ids are typed Integer among the bottom-declared and id
 * fields; the rest need runtime type checks.
 */
public Integer getProcessAttempts() {
	return processAttempts;
}

public void setProcessAttempts(Integer processAttempts) {
	this.processAttempts = processAttempts;
}

public Boolean getGradeMatchesCurrentSubmission() {
	return gradeMatchesCurrentSubmission;
}

public void setGradeMatchesCurrentSubmission(Boolean gradeMatchesCurrentSubmission) {
	this.gradeMatchesCurrentSubmission = gradeMatchesCurrentSubmission;
}

public Integer getPublishedScore() {
	return publishedScore;
}

public void setPublishedScore(Integer publishedScore) {
	this.publishedScore = publishedScore;
}

public String getPublishedGrade() {
	return publishedGrade;
}

public void setPublishedGrade(String publishedGrade) {
	this.publishedGrade = publishedGrade;
}

public String getGradedAt() {
	return gradedAt;
}

public void setGradedAt(String gradedAt) {
	this.gradedAt = gradedAt;
}

public Object getStudentEnteredScore() {
	return studentEnteredScore;
}

public void setStudentEnteredScore(Object studentEnteredScore) {
	this.studentEnteredScore = studentEnteredScore;
}

public Integer getGraderId() {
	return graderId;
}

public void setGraderId(Integer graderId) {
	this.graderId = graderId;
}

public Object getMediaCommentId() {
	return mediaCommentId;
}

public void setMediaCommentId(Object mediaCommentId) {
	this.mediaCommentId = mediaCommentId;
}

public Object getMediaCommentType() {
	return mediaCommentType;
}

public void setMediaCommentType(Object mediaCommentType) {
	this.mediaCommentType = mediaCommentType;
}

public Object getQuizSubmissionId() {
	return quizSubmissionId;
}

public void setQuizSubmissionId(Object quizSubmissionId) {
	this.quizSubmissionId = quizSubmissionId;
}

public Object getSubmissionCommentsCount() {
	return submissionCommentsCount;
}

public void setSubmissionCommentsCount(Object submissionCommentsCount) {
	this.submissionCommentsCount = submissionCommentsCount;
}

public Object getHasRubricAssessment() {
	return hasRubricAssessment;
}

public void setHasRubricAssessment(Object hasRubricAssessment) {
	this.hasRubricAssessment = hasRubricAssessment;
}

public Object getAttempt() {
	return attempt;
}

public void setAttempt(Object attempt) {
	this.attempt = attempt;
}

public String getContextCode() {
	return contextCode;
}

public void setContextCode(String contextCode) {
	this.contextCode = contextCode;
}

public Object getMediaObjectId() {
	return mediaObjectId;
}

public void setMediaObjectId(Object mediaObjectId) {
	this.mediaObjectId = mediaObjectId;
}

public Boolean getHasAdminComment() {
	return hasAdminComment;
}

public void setHasAdminComment(Boolean hasAdminComment) {
	this.hasAdminComment = hasAdminComment;
}

public Object getCachedDueDate() {
	return cachedDueDate;
}

public void setCachedDueDate(Object cachedDueDate) {
	this.cachedDueDate = cachedDueDate;
}

public Boolean getExcused() {
	return excused;
}

public void setExcused(Boolean excused) {
	this.excused = excused;
}

/**
 * Backed by a Boolean declared at the end of the class and filled from "graded_anonymously" like
 * any other mapped key.
 */
public Boolean getGradedAnonymously() {
	return gradedAnonymously;
}

public void setGradedAnonymously(Boolean gradedAnonymously) {
	this.gradedAnonymously = gradedAnonymously;
}

public Object getLatePolicyStatus() {
	return latePolicyStatus;
}

public void setLatePolicyStatus(Object latePolicyStatus) {
	this.latePolicyStatus = latePolicyStatus;
}

public Object getAcceptedAt() {
	return acceptedAt;
}

public void setAcceptedAt(Object acceptedAt) {
	this.acceptedAt = acceptedAt;
}

public Object getPointsDeducted() {
	return pointsDeducted;
}

public void setPointsDeducted(Object pointsDeducted) {
	this.pointsDeducted = pointsDeducted;
}

public Object getGradingPeriodId() {
	return gradingPeriodId;
}

public void setGradingPeriodId(Object gradingPeriodId) {
	this.gradingPeriodId = gradingPeriodId;
}

public String getAssignmentTitle() {
	return assignmentTitle;
}

public void setAssignmentTitle(String assignmentTitle) {
	this.assignmentTitle = assignmentTitle;
}

public Integer getPointsPossible() {
	return pointsPossible;
}

public void setPointsPossible(Integer pointsPossible) {
	this.pointsPossible = pointsPossible;
}

public String getGradingType() {
	return gradingType;
}

public void setGradingType(String gradingType) {
	this.gradingType = gradingType;
}

public Boolean getOmitFromFinalGrade() {
	return omitFromFinalGrade;
}

public void setOmitFromFinalGrade(Boolean omitFromFinalGrade) {
	this.omitFromFinalGrade = omitFromFinalGrade;
}

/**
 * Untyped like the other date-like Object fields, so a timestamp string arrives as String and must
 * be parsed by the caller.
 */
public Object getGradesPublishedAt() {
	return gradesPublishedAt;
}

public void setGradesPublishedAt(Object gradesPublishedAt) {
	this.gradesPublishedAt = gradesPublishedAt;
}

public Boolean getModeratedGrading() {
	return moderatedGrading;
}

public void setModeratedGrading(Boolean moderatedGrading) {
	this.moderatedGrading = moderatedGrading;
}

/**
 * Fields for the getters and setters above, with the same SerializedName and Expose mapping as the
 * fields at the top; moving them would not change parsing.
 */
@SerializedName("group_id")
@Expose
private Object groupId;
@SerializedName("attachment_ids")
@Expose
private Object attachmentIds;
@SerializedName("processed")
@Expose
private Object processed;
@SerializedName("process_attempts")
@Expose
private Integer processAttempts;
@SerializedName("graded_anonymously")
@Expose
private Boolean gradedAnonymously;
@SerializedName("accepted_at")
@Expose
private Object acceptedAt;
@SerializedName("grades_published_at")
@Expose
private Object gradesPublishedAt;
/**
 * Boxed like the other flags, so a response without "moderated_grading" leaves it null.
 */
@SerializedName("moderated_grading")
@Expose
private Boolean moderatedGrading;

	
}
