/*
 * Maps a quiz JSON object onto Java fields through Gson: each @SerializedName names the snake_case
 * key a field binds to, and the inner Data, Answer and MatchQuiz classes hold the quiz_data
 * question list, each question's answers and its matches. Gson fills the fields directly by
 * reflection, so the getters and setters are plain reads and writes for other code, with no checks
 * or derived values. Boxed fields are null when a key is missing or null, while the three
 * primitive int fields keep 0 instead.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuizItems {
    /**
     * Integer rather than int, so a missing or null key leaves null. A JSON value with a fraction
     * such as 2.5, or one past the int range such as 3000000000, makes Gson abort the whole parse
     * with JsonSyntaxException instead of truncating.
     */
    @SerializedName("allowed_attempts")
    @Expose
    private Integer allowedAttempts;
    @SerializedName("anonymous_submissions")
    @Expose
    private Boolean anonymousSubmissions;
    @SerializedName("assignment_group_id")
    @Expose
    private Integer assignmentGroupId;
    @SerializedName("assignment_id")
    @Expose
    private Integer assignmentId;
    @SerializedName("cant_go_back")
    @Expose
    private Boolean cantGoBack;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: null stays null, a
     * string becomes String, a number becomes Double under the default number policy (7 arrives as
     * 7.0), an object becomes a map and an array a list.
     */
    @SerializedName("cloned_item_id")
    @Expose
    private Object clonedItemId;
    /**
     * contextId and contextType arrive as separate keys; nothing here checks that they agree or
     * that either one is set.
     */
    @SerializedName("context_id")
    @Expose
    private Integer contextId;
    @SerializedName("context_type")
    @Expose
    private String contextType;
    @SerializedName("could_be_locked")
    @Expose
    private Boolean couldBeLocked;
    /**
     * Timestamp-named keys typed String hold the JSON text unchanged. No date parsing happens, so
     * sorting or comparing them works on characters, not on instants.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    /**
     * Follows the same Object rule as clonedItemId: this timestamp-named key may come back as
     * null, String or another JSON type, so callers check with instanceof before casting.
     */
    @SerializedName("deleted_at")
    @Expose
    private Object deletedAt;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("due_at")
    @Expose
    private Object dueAt;
    @SerializedName("hide_correct_answers_at")
    @Expose
    private Object hideCorrectAnswersAt;
    /**
     * Object-typed, while the nearby show and hide flags are Boolean, so whatever JSON type
     * arrives here is kept as is.
     */
    @SerializedName("hide_results")
    @Expose
    private Object hideResults;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("ip_filter")
    @Expose
    private Object ipFilter;
    @SerializedName("last_assignment_id")
    @Expose
    private Integer lastAssignmentId;
    @SerializedName("last_edited_at")
    @Expose
    private String lastEditedAt;
    @SerializedName("lock_at")
    @Expose
    private Object lockAt;
    /**
     * Object-typed, so a nested JSON object here stays an untyped map rather than a dedicated
     * class, and its keys are reached only through map lookups.
     */
    @SerializedName("lockdown_browser_monitor_data")
    @Expose
    private Object lockdownBrowserMonitorData;
    @SerializedName("migration_id")
    @Expose
    private Object migrationId;
    @SerializedName("one_question_at_a_time")
    @Expose
    private Boolean oneQuestionAtATime;
    @SerializedName("one_time_results")
    @Expose
    private Boolean oneTimeResults;
    @SerializedName("only_visible_to_overrides")
    @Expose
    private Boolean onlyVisibleToOverrides;
    /**
     * A Double, so an integral JSON value such as 10 is stored as 10.0 and fractional points such
     * as 2.5 are kept.
     */
    @SerializedName("points_possible")
    @Expose
    private Double pointsPossible;
    @SerializedName("published_at")
    @Expose
    private String publishedAt;
    /**
     * Copied from JSON as given. Nothing here recounts quizData, so this number and
     * quizData.size() can differ, for example 5 against a list of 3 or a null list.
     */
    @SerializedName("question_count")
    @Expose
    private Integer questionCount;
    /**
     * Free-form String. No enum or check limits its values, and the same holds for scoringPolicy
     * and workflowState.
     */
    @SerializedName("quiz_type")
    @Expose
    private String quizType;
    @SerializedName("require_lockdown_browser")
    @Expose
    private Boolean requireLockdownBrowser;
    @SerializedName("require_lockdown_browser_for_results")
    @Expose
    private Boolean requireLockdownBrowserForResults;
    @SerializedName("require_lockdown_browser_monitor")
    @Expose
    private Boolean requireLockdownBrowserMonitor;
    @SerializedName("scoring_policy")
    @Expose
    private String scoringPolicy;
    /**
     * Gson's Boolean reading also accepts a JSON string: "true" in any letter case becomes true,
     * and any other text, such as "yes", becomes false.
     */
    @SerializedName("show_correct_answers")
    @Expose
    private Boolean showCorrectAnswers;
    @SerializedName("show_correct_answers_at")
    @Expose
    private Object showCorrectAnswersAt;
    @SerializedName("show_correct_answers_last_attempt")
    @Expose
    private Boolean showCorrectAnswersLastAttempt;
    @SerializedName("shuffle_answers")
    @Expose
    private Boolean shuffleAnswers;
    /**
     * Primitive int: a missing key or a JSON null leaves the default 0, so an explicit 0 cannot be
     * told apart from an absent value, and the getter never returns null.
     */
    @SerializedName("time_limit")
    @Expose
    private int timeLimit;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("unlock_at")
    @Expose
    private Object unlockAt;
    /**
     * Also stored as sent, with no link to questionCount or to quizData's contents.
     */
    @SerializedName("unpublished_question_count")
    @Expose
    private Integer unpublishedQuestionCount;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("workflow_state")
    @Expose
    private String workflowState;
    /**
     * Questions in JSON array order. The field is null, not an empty list, when quiz_data is
     * absent, so callers must null-check before iterating.
     */
    @SerializedName("quiz_data")
    @Expose
    private List<Data> quizData = null;

    /**
     * May return null. Compare ids with equals, because == on Integer only matches by value inside
     * the cached range -128 to 127, so two separate 1000 values compare false.
     */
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
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * quiz's questions.
     */
    public List<Data> getQuizData() {
        return quizData;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object;
     * passing null brings back the absent state.
     */
    public void setQuizData(List<Data> quizData) {
        this.quizData = quizData;
    }

    public Double getPointsPossible() {
        return pointsPossible;
    }

    public void setPointsPossible(Double pointsPossible) {
        this.pointsPossible = pointsPossible;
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

    public Integer getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(Integer assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getWorkflowState() {
        return workflowState;
    }

    public void setWorkflowState(String workflowState) {
        this.workflowState = workflowState;
    }

    /**
     * May be null when the key was absent. Using the result directly in an if unboxes it and
     * throws NullPointerException, so Boolean.TRUE.equals(...) is the null-tolerant test, and the
     * same applies to every Boolean getter here.
     */
    public Boolean getShuffleAnswers() {
        return shuffleAnswers;
    }

    public void setShuffleAnswers(Boolean shuffleAnswers) {
        this.shuffleAnswers = shuffleAnswers;
    }

    public Boolean getShowCorrectAnswers() {
        return showCorrectAnswers;
    }

    public void setShowCorrectAnswers(Boolean showCorrectAnswers) {
        this.showCorrectAnswers = showCorrectAnswers;
    }

    /**
     * Returns a primitive, so unlike the boxed getters it can never signal a missing value; 0
     * covers both cases.
     */
    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public Integer getAllowedAttempts() {
        return allowedAttempts;
    }

    public void setAllowedAttempts(Integer allowedAttempts) {
        this.allowedAttempts = allowedAttempts;
    }

    public String getScoringPolicy() {
        return scoringPolicy;
    }

    public void setScoringPolicy(String scoringPolicy) {
        this.scoringPolicy = scoringPolicy;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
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
     * Returns whatever type Gson chose for the JSON value (String, Double, map, list or null), so
     * callers test with instanceof before casting, as for every Object getter in this class.
     */
    public Object getLockAt() {
        return lockAt;
    }

    public void setLockAt(Object lockAt) {
        this.lockAt = lockAt;
    }

    public Object getUnlockAt() {
        return unlockAt;
    }

    public void setUnlockAt(Object unlockAt) {
        this.unlockAt = unlockAt;
    }

    public Object getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(Object deletedAt) {
        this.deletedAt = deletedAt;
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

    public Object getMigrationId() {
        return migrationId;
    }

    public void setMigrationId(Object migrationId) {
        this.migrationId = migrationId;
    }

    public Integer getUnpublishedQuestionCount() {
        return unpublishedQuestionCount;
    }

    public void setUnpublishedQuestionCount(Integer unpublishedQuestionCount) {
        this.unpublishedQuestionCount = unpublishedQuestionCount;
    }

    public Object getDueAt() {
        return dueAt;
    }

    public void setDueAt(Object dueAt) {
        this.dueAt = dueAt;
    }

    public Integer getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(Integer questionCount) {
        this.questionCount = questionCount;
    }

    public Integer getLastAssignmentId() {
        return lastAssignmentId;
    }

    public void setLastAssignmentId(Integer lastAssignmentId) {
        this.lastAssignmentId = lastAssignmentId;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getLastEditedAt() {
        return lastEditedAt;
    }

    public void setLastEditedAt(String lastEditedAt) {
        this.lastEditedAt = lastEditedAt;
    }

    public Boolean getAnonymousSubmissions() {
        return anonymousSubmissions;
    }

    public void setAnonymousSubmissions(Boolean anonymousSubmissions) {
        this.anonymousSubmissions = anonymousSubmissions;
    }

    public Integer getAssignmentGroupId() {
        return assignmentGroupId;
    }

    public void setAssignmentGroupId(Integer assignmentGroupId) {
        this.assignmentGroupId = assignmentGroupId;
    }

    public Object getHideResults() {
        return hideResults;
    }

    public void setHideResults(Object hideResults) {
        this.hideResults = hideResults;
    }

    public Object getIpFilter() {
        return ipFilter;
    }

    public void setIpFilter(Object ipFilter) {
        this.ipFilter = ipFilter;
    }

    public Boolean getRequireLockdownBrowser() {
        return requireLockdownBrowser;
    }

    public void setRequireLockdownBrowser(Boolean requireLockdownBrowser) {
        this.requireLockdownBrowser = requireLockdownBrowser;
    }

    public Boolean getRequireLockdownBrowserForResults() {
        return requireLockdownBrowserForResults;
    }

    public void setRequireLockdownBrowserForResults(Boolean requireLockdownBrowserForResults) {
        this.requireLockdownBrowserForResults = requireLockdownBrowserForResults;
    }

    public Boolean getOneQuestionAtATime() {
        return oneQuestionAtATime;
    }

    public void setOneQuestionAtATime(Boolean oneQuestionAtATime) {
        this.oneQuestionAtATime = oneQuestionAtATime;
    }

    public Boolean getCantGoBack() {
        return cantGoBack;
    }

    public void setCantGoBack(Boolean cantGoBack) {
        this.cantGoBack = cantGoBack;
    }

    public Object getShowCorrectAnswersAt() {
        return showCorrectAnswersAt;
    }

    public void setShowCorrectAnswersAt(Object showCorrectAnswersAt) {
        this.showCorrectAnswersAt = showCorrectAnswersAt;
    }

    public Object getHideCorrectAnswersAt() {
        return hideCorrectAnswersAt;
    }

    public void setHideCorrectAnswersAt(Object hideCorrectAnswersAt) {
        this.hideCorrectAnswersAt = hideCorrectAnswersAt;
    }

    public Boolean getRequireLockdownBrowserMonitor() {
        return requireLockdownBrowserMonitor;
    }

    public void setRequireLockdownBrowserMonitor(Boolean requireLockdownBrowserMonitor) {
        this.requireLockdownBrowserMonitor = requireLockdownBrowserMonitor;
    }

    public Object getLockdownBrowserMonitorData() {
        return lockdownBrowserMonitorData;
    }

    public void setLockdownBrowserMonitorData(Object lockdownBrowserMonitorData) {
        this.lockdownBrowserMonitorData = lockdownBrowserMonitorData;
    }

    public Boolean getOnlyVisibleToOverrides() {
        return onlyVisibleToOverrides;
    }

    public void setOnlyVisibleToOverrides(Boolean onlyVisibleToOverrides) {
        this.onlyVisibleToOverrides = onlyVisibleToOverrides;
    }

    public Boolean getOneTimeResults() {
        return oneTimeResults;
    }

    public void setOneTimeResults(Boolean oneTimeResults) {
        this.oneTimeResults = oneTimeResults;
    }

    public Boolean getShowCorrectAnswersLastAttempt() {
        return showCorrectAnswersLastAttempt;
    }

    public void setShowCorrectAnswersLastAttempt(Boolean showCorrectAnswersLastAttempt) {
        this.showCorrectAnswersLastAttempt = showCorrectAnswersLastAttempt;
    }

    /**
     * Non-static inner class: code outside QuizItems creates it through an outer instance, as
     * quizItems.new Data(), and each instance holds a hidden reference to that outer object.
     */
    public class Data {
        @SerializedName("assessment_question_id")
        @Expose
        private Integer assessmentQuestionId;
        /**
         * Plain-text and HTML versions come from separate keys and are stored independently, so
         * setting one never updates the other. The incorrect and neutral pairs below work the same
         * way.
         */
        @SerializedName("correct_comments")
        @Expose
        private String correctComments;
        @SerializedName("correct_comments_html")
        @Expose
        private String correctCommentsHtml;
        /**
         * This question's own id key, separate from assessmentQuestionId; nothing here links
         * either one to the enclosing quiz's id.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("incorrect_comments")
        @Expose
        private String incorrectComments;
        @SerializedName("incorrect_comments_html")
        @Expose
        private String incorrectCommentsHtml;
        /**
         * Kept as the raw JSON string, with no splitting or parsing here.
         */
        @SerializedName("matching_answer_incorrect_matches")
        @Expose
        private String matchingAnswerIncorrectMatches;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("neutral_comments")
        @Expose
        private String neutralComments;
        @SerializedName("neutral_comments_html")
        @Expose
        private String neutralCommentsHtml;
        @SerializedName("points_possible")
        @Expose
        private Double pointsPossible;
        /**
         * Stored as given. Nothing here sorts quizData by it, so list order and position values
         * may disagree.
         */
        @SerializedName("position")
        @Expose
        private Integer position;
        @SerializedName("published_at")
        @Expose
        private String publishedAt;
        @SerializedName("question_name")
        @Expose
        private String questionName;
        @SerializedName("question_text")
        @Expose
        private String questionText;
        @SerializedName("question_type")
        @Expose
        private String questionType;
        @SerializedName("regrade_option")
        @Expose
        private String regradeOption;
        @SerializedName("text_after_answers")
        @Expose
        private String textAfterAnswers;
        /**
         * Null when the key is absent. The getter and setter share the list reference the same way
         * quizData's do.
         */
        @SerializedName("answers")
        @Expose
        private List<Answer> answers = null;
        /**
         * MatchQuiz entries read from the matches array; null, not empty, when the key is absent.
         */
        @SerializedName("matches")
        @Expose
        private List<MatchQuiz> matches = null;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getRegradeOption() {
            return regradeOption;
        }

        public void setRegradeOption(String regradeOption) {
            this.regradeOption = regradeOption;
        }

        public Double getPointsPossible() {
            return pointsPossible;
        }

        public void setPointsPossible(Double pointsPossible) {
            this.pointsPossible = pointsPossible;
        }

        public String getCorrectComments() {
            return correctComments;
        }

        public void setCorrectComments(String correctComments) {
            this.correctComments = correctComments;
        }

        public String getIncorrectComments() {
            return incorrectComments;
        }

        public void setIncorrectComments(String incorrectComments) {
            this.incorrectComments = incorrectComments;
        }

        public String getNeutralComments() {
            return neutralComments;
        }

        public void setNeutralComments(String neutralComments) {
            this.neutralComments = neutralComments;
        }

        public String getCorrectCommentsHtml() {
            return correctCommentsHtml;
        }

        public void setCorrectCommentsHtml(String correctCommentsHtml) {
            this.correctCommentsHtml = correctCommentsHtml;
        }

        public String getIncorrectCommentsHtml() {
            return incorrectCommentsHtml;
        }

        public void setIncorrectCommentsHtml(String incorrectCommentsHtml) {
            this.incorrectCommentsHtml = incorrectCommentsHtml;
        }

        public String getNeutralCommentsHtml() {
            return neutralCommentsHtml;
        }

        public void setNeutralCommentsHtml(String neutralCommentsHtml) {
            this.neutralCommentsHtml = neutralCommentsHtml;
        }

        public String getQuestionType() {
            return questionType;
        }

        public void setQuestionType(String questionType) {
            this.questionType = questionType;
        }

        public String getQuestionName() {
            return questionName;
        }

        public void setQuestionName(String questionName) {
            this.questionName = questionName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuestionText() {
            return questionText;
        }

        public void setQuestionText(String questionText) {
            this.questionText = questionText;
        }

        /**
         * Returns the stored list or null. Each element is an inner Answer instance tied to a
         * QuizItems object.
         */
        public List<Answer> getAnswers() {
            return answers;
        }

        public void setAnswers(List<Answer> answers) {
            this.answers = answers;
        }

        public String getTextAfterAnswers() {
            return textAfterAnswers;
        }

        public void setTextAfterAnswers(String textAfterAnswers) {
            this.textAfterAnswers = textAfterAnswers;
        }

        public Integer getAssessmentQuestionId() {
            return assessmentQuestionId;
        }

        public void setAssessmentQuestionId(Integer assessmentQuestionId) {
            this.assessmentQuestionId = assessmentQuestionId;
        }

        public Integer getPosition() {
            return position;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public void setPublishedAt(String publishedAt) {
            this.publishedAt = publishedAt;
        }

        public String getMatchingAnswerIncorrectMatches() {
            return matchingAnswerIncorrectMatches;
        }

        public void setMatchingAnswerIncorrectMatches(String matchingAnswerIncorrectMatches) {
            this.matchingAnswerIncorrectMatches = matchingAnswerIncorrectMatches;
        }

        /**
         * Returns the stored list or null. Answer and MatchQuiz both read a match_id key, but no
         * code here joins the two.
         */
        public List<MatchQuiz> getMatches() {
            return matches;
        }

        public void setMatches(List<MatchQuiz> matches) {
            this.matches = matches;
        }
    }

    /**
     * Another non-static inner class, created through an outer QuizItems instance. Which of text,
     * html, left, right and matchId are filled depends only on the keys each JSON answer carries.
     */
    public class Answer {
        @SerializedName("comments")
        @Expose
        private String comments;
        @SerializedName("comments_html")
        @Expose
        private String commentsHtml;
        @SerializedName("html")
        @Expose
        private String html;
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("left")
        @Expose
        private String left;
        /**
         * Primitive int under an Integer getter and setter: a missing match_id reads as 0, and
         * getMatchId boxes it, so that getter never returns null.
         */
        @SerializedName("match_id")
        @Expose
        private int matchId;
        @SerializedName("right")
        @Expose
        private String right;
        @SerializedName("text")
        @Expose
        private String text;
        /**
         * Primitive, so a missing or null weight reads as 0. A fractional JSON weight such as 50.5
         * fails the parse with JsonSyntaxException rather than rounding.
         */
        @SerializedName("weight")
        @Expose
        private int weight;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getCommentsHtml() {
            return commentsHtml;
        }

        public void setCommentsHtml(String commentsHtml) {
            this.commentsHtml = commentsHtml;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getLeft() {
            return left;
        }

        public void setLeft(String left) {
            this.left = left;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public Integer getMatchId() {
            return matchId;
        }

        /**
         * Auto-unboxes its argument into the int field, so setMatchId(null) throws
         * NullPointerException before anything is stored.
         */
        public void setMatchId(Integer matchId) {
            this.matchId = matchId;
        }
    }

    /**
     * One entry of a question's matches list. Here matchId is a boxed Integer, unlike Answer's
     * int, so a missing match_id reads as null rather than 0.
     */
    public class MatchQuiz {
        @SerializedName("match_id")
        @Expose
        private Integer matchId;
        @SerializedName("text")
        @Expose
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Returns null for a missing key, and assigning that result to an int unboxes it and
         * throws NullPointerException.
         */
        public Integer getMatchId() {
            return matchId;
        }

        public void setMatchId(Integer matchId) {
            this.matchId = matchId;
        }
    }
}
