/*
 * Holds one assignment read from JSON by Gson: each field's @SerializedName gives the exact JSON
 * key it is filled from, and the getters and setters only read and write those fields, with no
 * checks or conversion. Fields typed Object take whatever JSON value arrives, so callers must test
 * the runtime type before casting. Boxed Integer, Long and Boolean fields are null whenever their
 * key is missing, while the primitive quiz_id falls back to 0. The inner TurnitinSettings class
 * carries the "turnitin_settings" sub-object in the same way.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentsItems {

    /**
     * Gson reads this with its int adapter, so a fractional JSON number such as 1.5, or one
     * outside the int range, makes the whole parse throw instead of being truncated.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * Kept exactly as the JSON string; nothing in this class processes it.
     */
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Typed Object, so Gson builds whatever the JSON holds: a string stays a String, a number
     * becomes a Double (10 arrives as 10.0), an object becomes a map and an array a list, while
     * JSON null leaves the field null.
     */
    @SerializedName("due_at")
    @Expose
    private Object dueAt;
    /**
     * Untyped like dueAt; a cast without first checking the runtime type throws ClassCastException
     * when the JSON held a different kind of value.
     */
    @SerializedName("unlock_at")
    @Expose
    private Object unlockAt;
    /**
     * Same untyped handling as dueAt and unlockAt.
     */
    @SerializedName("lock_at")
    @Expose
    private Object lockAt;
    /**
     * A fractional value such as 2.5 cannot fit this Integer and fails the parse; a missing key
     * leaves null, and unboxing that into an int throws NullPointerException.
     */
    @SerializedName("points_possible")
    @Expose
    private Integer pointsPossible;
    /**
     * minScore, maxScore and masteryScore are all untyped, so a JSON number in any of them comes
     * back as a Double, e.g. 7 as 7.0.
     */
    @SerializedName("min_score")
    @Expose
    private Object minScore;
    @SerializedName("max_score")
    @Expose
    private Object maxScore;
    @SerializedName("mastery_score")
    @Expose
    private Object masteryScore;
    /**
     * Free text; the class holds no list of allowed values and accepts any string.
     */
    @SerializedName("grading_type")
    @Expose
    private String gradingType;
    /**
     * Declared as one String: Gson turns a JSON number or boolean for this key into its text, but
     * a JSON array or object here makes deserialization throw.
     */
    @SerializedName("submission_types")
    @Expose
    private String submissionTypes;
    /**
     * A new String is built on each parse, so compare it with equals rather than ==.
     */
    @SerializedName("workflow_state")
    @Expose
    private String workflowState;
    /**
     * Limited to the int range, as with id; a larger number fails the parse.
     */
    @SerializedName("context_id")
    @Expose
    private Integer contextId;
    @SerializedName("context_type")
    @Expose
    private String contextType;
    @SerializedName("assignment_group_id")
    @Expose
    private Integer assignmentGroupId;
    /**
     * Untyped; a numeric id here arrives as a Double, so 42 reads back as 42.0, not an Integer.
     */
    @SerializedName("grading_standard_id")
    @Expose
    private Object gradingStandardId;
    /**
     * createdAt and updatedAt stay as unparsed strings; any date comparison or arithmetic must
     * parse them first.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("submissions_downloads")
    @Expose
    private Integer submissionsDownloads;
    /**
     * null, not 0, when the key is absent, so unboxing without a check can throw.
     */
    @SerializedName("peer_review_count")
    @Expose
    private Integer peerReviewCount;
    /**
     * Untyped, with the same runtime-type rules as dueAt.
     */
    @SerializedName("peer_reviews_due_at")
    @Expose
    private Object peerReviewsDueAt;
    /**
     * Boolean fields like this one have three states: true, false, or null when the key is missing
     * or JSON null; Boolean.TRUE.equals(value) tests them without risking a NullPointerException
     * from unboxing.
     */
    @SerializedName("peer_reviews_assigned")
    @Expose
    private Boolean peerReviewsAssigned;
    @SerializedName("peer_reviews")
    @Expose
    private Boolean peerReviews;
    @SerializedName("automatic_peer_reviews")
    @Expose
    private Boolean automaticPeerReviews;
    @SerializedName("anonymous_peer_reviews")
    @Expose
    private Boolean anonymousPeerReviews;
    @SerializedName("grade_group_students_individually")
    @Expose
    private Boolean gradeGroupStudentsIndividually;
    /**
     * Paired in name with allDayDate, but nothing here ties the two together, so either can be set
     * without the other.
     */
    @SerializedName("all_day")
    @Expose
    private Boolean allDay;
    /**
     * Untyped; a date string here stays a String.
     */
    @SerializedName("all_day_date")
    @Expose
    private Object allDayDate;
    @SerializedName("could_be_locked")
    @Expose
    private Boolean couldBeLocked;
    @SerializedName("cloned_item_id")
    @Expose
    private Object clonedItemId;
    @SerializedName("context_code")
    @Expose
    private String contextCode;
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("migration_id")
    @Expose
    private String migrationId;
    @SerializedName("intra_group_peer_reviews")
    @Expose
    private Boolean intraGroupPeerReviews;
    @SerializedName("lti_context_id")
    @Expose
    private Object ltiContextId;
    /**
     * The only primitive field: when the key is absent Gson leaves it at the default 0, so a
     * stored 0 cannot be told apart from a missing quiz_id. A fractional number or one beyond the
     * long range fails the parse.
     */
    @SerializedName("quiz_id")
    @Expose
    private long quiz_id;


    /**
     * Returns 0, not null, when no quiz_id came in with the JSON.
     */
    public long getQuiz_id() {
        return quiz_id;
    }
    /**
     * Takes a primitive, so there is no way to set this back to an absent state other than 0.
     */
    public void setQuiz_id(long quiz_id) {
        this.quiz_id = quiz_id;
    }



    @SerializedName("turnitin_enabled")
    @Expose
    private Boolean turnitinEnabled;
    /**
     * The null initializer runs in the no-argument constructor Gson calls, so the list stays null
     * rather than empty when the key is absent, and iterating it without a check throws.
     */
    @SerializedName("allowed_extensions")
    @Expose
    private List<String> allowedExtensions = null;



    /**
     * Gson builds this from the nested "turnitin_settings" object; an absent key leaves it null.
     */
    @SerializedName("turnitin_settings")
    @Expose
    private TurnitinSettings turnitinSettings ;


    /**
     * A non-static inner class, so code that builds one by hand needs an enclosing instance, as in
     * item.new TurnitinSettings(); all nine settings are kept as strings, even those that read
     * like flags or numbers.
     */
    public class TurnitinSettings {

        @SerializedName("originality_report_visibility")
        @Expose
        private String originalityReportVisibility;
        /**
         * A JSON true or false for this key arrives as the text "true" or "false", because Gson
         * writes booleans into String fields as their text.
         */
        @SerializedName("s_paper_check")
        @Expose
        private String sPaperCheck;
        @SerializedName("internet_check")
        @Expose
        private String internetCheck;
        @SerializedName("journal_check")
        @Expose
        private String journalCheck;
        @SerializedName("exclude_biblio")
        @Expose
        private String excludeBiblio;
        @SerializedName("exclude_quoted")
        @Expose
        private String excludeQuoted;
        @SerializedName("exclude_type")
        @Expose
        private String excludeType;
        /**
         * A JSON number here is kept as its text, so 5 arrives as "5" and must be parsed before
         * any arithmetic.
         */
        @SerializedName("exclude_value")
        @Expose
        private String excludeValue;
        @SerializedName("submit_papers_to")
        @Expose
        private String submitPapersTo;

        public String getOriginalityReportVisibility() {
            return originalityReportVisibility;
        }

        public void setOriginalityReportVisibility(String originalityReportVisibility) {
            this.originalityReportVisibility = originalityReportVisibility;
        }

        /**
         * Accessors for the "s_paper_check" key are named getSPaperCheck and setSPaperCheck, with
         * the capital S.
         */
        public String getSPaperCheck() {
            return sPaperCheck;
        }

        public void setSPaperCheck(String sPaperCheck) {
            this.sPaperCheck = sPaperCheck;
        }

        public String getInternetCheck() {
            return internetCheck;
        }

        public void setInternetCheck(String internetCheck) {
            this.internetCheck = internetCheck;
        }

        public String getJournalCheck() {
            return journalCheck;
        }

        public void setJournalCheck(String journalCheck) {
            this.journalCheck = journalCheck;
        }

        public String getExcludeBiblio() {
            return excludeBiblio;
        }

        public void setExcludeBiblio(String excludeBiblio) {
            this.excludeBiblio = excludeBiblio;
        }

        public String getExcludeQuoted() {
            return excludeQuoted;
        }

        public void setExcludeQuoted(String excludeQuoted) {
            this.excludeQuoted = excludeQuoted;
        }

        public String getExcludeType() {
            return excludeType;
        }

        public void setExcludeType(String excludeType) {
            this.excludeType = excludeType;
        }

        public String getExcludeValue() {
            return excludeValue;
        }

        public void setExcludeValue(String excludeValue) {
            this.excludeValue = excludeValue;
        }

        public String getSubmitPapersTo() {
            return submitPapersTo;
        }

        public void setSubmitPapersTo(String submitPapersTo) {
            this.submitPapersTo = submitPapersTo;
        }

    }


    @SerializedName("muted")
    @Expose
    private Boolean muted;
    /**
     * The only Long among the id fields, so unlike the Integer ids it accepts values past the int
     * range, such as 3000000000.
     */
    @SerializedName("group_category_id")
    @Expose
    private Long groupCategoryId;
    @SerializedName("freeze_on_copy")
    @Expose
    private Boolean freezeOnCopy;
    @SerializedName("copied")
    @Expose
    private Boolean copied;
    @SerializedName("only_visible_to_overrides")
    @Expose
    private Boolean onlyVisibleToOverrides;
    @SerializedName("post_to_sis")
    @Expose
    private Boolean postToSis;
    /**
     * integrationId, turnitinId and gradesPublishedAt are untyped and follow the same runtime-type
     * rules as dueAt.
     */
    @SerializedName("integration_id")
    @Expose
    private Object integrationId;
    @SerializedName("turnitin_id")
    @Expose
    private Object turnitinId;
    @SerializedName("moderated_grading")
    @Expose
    private Boolean moderatedGrading;
    @SerializedName("grades_published_at")
    @Expose
    private Object gradesPublishedAt;
    @SerializedName("omit_from_final_grade")
    @Expose
    private Boolean omitFromFinalGrade;
    @SerializedName("vericite_enabled")
    @Expose
    private Boolean vericiteEnabled;
    /**
     * Kept as the raw JSON string with no parsing here.
     */
    @SerializedName("time_zone_edited")
    @Expose
    private String timeZoneEdited;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    /**
     * Returns the raw Object that Gson built; check its type with instanceof before casting.
     */
    public Object getDueAt() {
        return dueAt;
    }

    public void setDueAt(Object dueAt) {
        this.dueAt = dueAt;
    }

    public Object getUnlockAt() {
        return unlockAt;
    }

    public void setUnlockAt(Object unlockAt) {
        this.unlockAt = unlockAt;
    }

    public Object getLockAt() {
        return lockAt;
    }

    public void setLockAt(Object lockAt) {
        this.lockAt = lockAt;
    }

    /**
     * Can return null when the key was missing, so unboxing the result needs a prior null check.
     */
    public Integer getPointsPossible() {
        return pointsPossible;
    }

    public void setPointsPossible(Integer pointsPossible) {
        this.pointsPossible = pointsPossible;
    }

    public Object getMinScore() {
        return minScore;
    }

    public void setMinScore(Object minScore) {
        this.minScore = minScore;
    }

    public Object getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(Object maxScore) {
        this.maxScore = maxScore;
    }

    public Object getMasteryScore() {
        return masteryScore;
    }

    public void setMasteryScore(Object masteryScore) {
        this.masteryScore = masteryScore;
    }

    public String getGradingType() {
        return gradingType;
    }

    public void setGradingType(String gradingType) {
        this.gradingType = gradingType;
    }

    public String getSubmissionTypes() {
        return submissionTypes;
    }

    public void setSubmissionTypes(String submissionTypes) {
        this.submissionTypes = submissionTypes;
    }

    public String getWorkflowState() {
        return workflowState;
    }

    public void setWorkflowState(String workflowState) {
        this.workflowState = workflowState;
    }

    public Integer getContextId() {
        return contextId;
    }

    public void setContextId(Integer contextId) {
        this.contextId = contextId;
    }

    public String getContextType() {
        return contextType;
    }

    public void setContextType(String contextType) {
        this.contextType = contextType;
    }

    public Integer getAssignmentGroupId() {
        return assignmentGroupId;
    }

    public void setAssignmentGroupId(Integer assignmentGroupId) {
        this.assignmentGroupId = assignmentGroupId;
    }

    public Object getGradingStandardId() {
        return gradingStandardId;
    }

    public void setGradingStandardId(Object gradingStandardId) {
        this.gradingStandardId = gradingStandardId;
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

    public Integer getSubmissionsDownloads() {
        return submissionsDownloads;
    }

    public void setSubmissionsDownloads(Integer submissionsDownloads) {
        this.submissionsDownloads = submissionsDownloads;
    }

    public Integer getPeerReviewCount() {
        return peerReviewCount;
    }

    public void setPeerReviewCount(Integer peerReviewCount) {
        this.peerReviewCount = peerReviewCount;
    }

    public Object getPeerReviewsDueAt() {
        return peerReviewsDueAt;
    }

    public void setPeerReviewsDueAt(Object peerReviewsDueAt) {
        this.peerReviewsDueAt = peerReviewsDueAt;
    }

    public Boolean getPeerReviewsAssigned() {
        return peerReviewsAssigned;
    }

    public void setPeerReviewsAssigned(Boolean peerReviewsAssigned) {
        this.peerReviewsAssigned = peerReviewsAssigned;
    }

    public Boolean getPeerReviews() {
        return peerReviews;
    }

    public void setPeerReviews(Boolean peerReviews) {
        this.peerReviews = peerReviews;
    }

    public Boolean getAutomaticPeerReviews() {
        return automaticPeerReviews;
    }

    public void setAutomaticPeerReviews(Boolean automaticPeerReviews) {
        this.automaticPeerReviews = automaticPeerReviews;
    }

    public Boolean getAllDay() {
        return allDay;
    }

    public void setAllDay(Boolean allDay) {
        this.allDay = allDay;
    }

    public Object getAllDayDate() {
        return allDayDate;
    }

    public void setAllDayDate(Object allDayDate) {
        this.allDayDate = allDayDate;
    }

    public Boolean getCouldBeLocked() {
        return couldBeLocked;
    }

    public void setCouldBeLocked(Boolean couldBeLocked) {
        this.couldBeLocked = couldBeLocked;
    }

    public Object getClonedItemId() {
        return clonedItemId;
    }

    public void setClonedItemId(Object clonedItemId) {
        this.clonedItemId = clonedItemId;
    }

    public String getContextCode() {
        return contextCode;
    }

    public void setContextCode(String contextCode) {
        this.contextCode = contextCode;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public String getMigrationId() {
        return migrationId;
    }

    public void setMigrationId(String migrationId) {
        this.migrationId = migrationId;
    }

    public Boolean getGradeGroupStudentsIndividually() {
        return gradeGroupStudentsIndividually;
    }

    public void setGradeGroupStudentsIndividually(Boolean gradeGroupStudentsIndividually) {
        this.gradeGroupStudentsIndividually = gradeGroupStudentsIndividually;
    }

    public Boolean getAnonymousPeerReviews() {
        return anonymousPeerReviews;
    }

    public void setAnonymousPeerReviews(Boolean anonymousPeerReviews) {
        this.anonymousPeerReviews = anonymousPeerReviews;
    }

    public String getTimeZoneEdited() {
        return timeZoneEdited;
    }

    public void setTimeZoneEdited(String timeZoneEdited) {
        this.timeZoneEdited = timeZoneEdited;
    }

    public Boolean getTurnitinEnabled() {
        return turnitinEnabled;
    }

    public void setTurnitinEnabled(Boolean turnitinEnabled) {
        this.turnitinEnabled = turnitinEnabled;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show up in this
     * object.
     */
    public List<String> getAllowedExtensions() {
        return allowedExtensions;
    }

    /**
     * Stores the caller's list by reference with no copy and no null check, so later edits to that
     * list change this object too.
     */
    public void setAllowedExtensions(List<String> allowedExtensions) {
        this.allowedExtensions = allowedExtensions;
    }

    /**
     * Returns null when the JSON had no "turnitin_settings" object.
     */
    public TurnitinSettings getTurnitinSettings() {
        return turnitinSettings;
    }

    /**
     * Any TurnitinSettings is accepted, including one created through a different AssignmentsItems
     * instance.
     */
    public void setTurnitinSettings(TurnitinSettings turnitinSettings) {
        this.turnitinSettings = turnitinSettings;
    }

    public Boolean getMuted() {
        return muted;
    }

    public void setMuted(Boolean muted) {
        this.muted = muted;
    }

    /**
     * Returns a boxed Long that is null when the key was absent.
     */
    public Long getGroupCategoryId() {
        return groupCategoryId;
    }

    public void setGroupCategoryId(Long groupCategoryId) {
        this.groupCategoryId = groupCategoryId;
    }

    public Boolean getFreezeOnCopy() {
        return freezeOnCopy;
    }

    public void setFreezeOnCopy(Boolean freezeOnCopy) {
        this.freezeOnCopy = freezeOnCopy;
    }

    public Boolean getCopied() {
        return copied;
    }

    public void setCopied(Boolean copied) {
        this.copied = copied;
    }

    public Boolean getOnlyVisibleToOverrides() {
        return onlyVisibleToOverrides;
    }

    public void setOnlyVisibleToOverrides(Boolean onlyVisibleToOverrides) {
        this.onlyVisibleToOverrides = onlyVisibleToOverrides;
    }

    public Boolean getPostToSis() {
        return postToSis;
    }

    public void setPostToSis(Boolean postToSis) {
        this.postToSis = postToSis;
    }

    /**
     * Returns whatever runtime type Gson chose for the JSON value, or null.
     */
    public Object getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(Object integrationId) {
        this.integrationId = integrationId;
    }

    public Object getTurnitinId() {
        return turnitinId;
    }

    public void setTurnitinId(Object turnitinId) {
        this.turnitinId = turnitinId;
    }

    public Boolean getModeratedGrading() {
        return moderatedGrading;
    }

    public void setModeratedGrading(Boolean moderatedGrading) {
        this.moderatedGrading = moderatedGrading;
    }

    /**
     * Untyped like the other date-like Object fields; a string timestamp comes back as a String.
     */
    public Object getGradesPublishedAt() {
        return gradesPublishedAt;
    }

    public void setGradesPublishedAt(Object gradesPublishedAt) {
        this.gradesPublishedAt = gradesPublishedAt;
    }

    public Boolean getOmitFromFinalGrade() {
        return omitFromFinalGrade;
    }

    public void setOmitFromFinalGrade(Boolean omitFromFinalGrade) {
        this.omitFromFinalGrade = omitFromFinalGrade;
    }

    public Boolean getVericiteEnabled() {
        return vericiteEnabled;
    }

    public void setVericiteEnabled(Boolean vericiteEnabled) {
        this.vericiteEnabled = vericiteEnabled;
    }

    public Boolean getIntraGroupPeerReviews() {
        return intraGroupPeerReviews;
    }

    public void setIntraGroupPeerReviews(Boolean intraGroupPeerReviews) {
        this.intraGroupPeerReviews = intraGroupPeerReviews;
    }

    /**
     * Returns the untyped value as stored; a JSON number here comes back as a Double.
     */
    public Object getLtiContextId() {
        return ltiContextId;
    }

    public void setLtiContextId(Object ltiContextId) {
        this.ltiContextId = ltiContextId;
    }

}
