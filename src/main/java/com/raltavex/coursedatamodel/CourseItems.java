/*
 * Holds one course record decoded from JSON by Gson, with each private field bound to a snake_case
 * key through @SerializedName so the camelCase Java names never have to match the wire format. Two
 * member classes, Settings and TabConfiguration, receive the nested "settings" object and the
 * elements of the "tab_configuration" array, so a single fromJson call into CourseItems fills the
 * whole tree. Accessors only read and write fields, with no conversion, checks or copying, and no
 * call order is required. Any key missing from the input leaves its field null.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field has a boxed or reference type, so a key that is absent or explicitly null yields
 * null rather than 0 or false. Callers must check for null before unboxing: `if
 * (course.getIsPublic())` throws NullPointerException when "is_public" was missing.
 */
public class CourseItems {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Integer fields such as accountId are filled by Gson's integer adapter, so the JSON value
     * must be a whole number within int range. A value of 42 reads as 42, but 42.5 or 3000000000
     * fails the whole fromJson call with a JsonSyntaxException, not just this field.
     */
    @SerializedName("account_id")
    @Expose
    private Integer accountId;
    @SerializedName("group_weighting_scheme")
    @Expose
    private String groupWeightingScheme;

    @SerializedName("workflow_state")
    @Expose
    private String workflowState;
    /**
     * Timestamps such as start_at, created_at and updated_at are kept as the raw JSON strings.
     * Nothing here parses them, so any comparison or formatting must parse the text first.
     */
    @SerializedName("start_at")
    @Expose
    private String startAt;
    /**
     * Object-typed fields take whatever JSON value arrives. By default Gson maps a string to
     * String, true/false to Boolean, any number to Double, an array to ArrayList and an object to
     * LinkedTreeMap. A value of 25 therefore reaches callers as Double 25.0, and casting it to
     * Integer throws ClassCastException.
     */
    @SerializedName("conclude_at")
    @Expose
    private Object concludeAt;
    @SerializedName("grading_standard_id")
    @Expose
    private Object gradingStandardId;
    /**
     * Because the field keeps its "is" prefix, its accessors are getIsPublic and setIsPublic
     * rather than a bare isPublic() method.
     */
    @SerializedName("is_public")
    @Expose
    private Boolean isPublic;
    @SerializedName("allow_student_wiki_edits")
    @Expose
    private Boolean allowStudentWikiEdits;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    @SerializedName("show_public_context_messages")
    @Expose
    private Object showPublicContextMessages;
    @SerializedName("syllabus_body")
    @Expose
    private String syllabusBody;
    @SerializedName("allow_student_forum_attachments")
    @Expose
    private Boolean allowStudentForumAttachments;
    @SerializedName("default_wiki_editing_roles")
    @Expose
    private String defaultWikiEditingRoles;
    /**
     * wikiId, rootAccountId and enrollmentTermId follow the same whole-number, int-range rule as
     * accountId.
     */
    @SerializedName("wiki_id")
    @Expose
    private Integer wikiId;
    @SerializedName("allow_student_organized_groups")
    @Expose
    private Boolean allowStudentOrganizedGroups;
    @SerializedName("course_code")
    @Expose
    private String courseCode;
    @SerializedName("default_view")
    @Expose
    private String defaultView;
    @SerializedName("abstract_course_id")
    @Expose
    private Object abstractCourseId;
    @SerializedName("root_account_id")
    @Expose
    private Integer rootAccountId;
    @SerializedName("enrollment_term_id")
    @Expose
    private Integer enrollmentTermId;
    @SerializedName("sis_source_id")
    @Expose
    private Object sisSourceId;
    @SerializedName("sis_batch_id")
    @Expose
    private Object sisBatchId;
    @SerializedName("open_enrollment")
    @Expose
    private Object openEnrollment;
    /**
     * Because storageQuota is an Integer, any quota above 2147483647 in the JSON makes
     * deserialization fail rather than clamp or wrap.
     */
    @SerializedName("storage_quota")
    @Expose
    private Integer storageQuota;
    /**
     * This list starts as null, not empty. getTabConfiguration therefore returns null when the key
     * is absent, but an empty list when the JSON holds []. Each array element becomes one
     * TabConfiguration, in array order.
     */
    @SerializedName("tab_configuration")
    @Expose
    private List<TabConfiguration> tabConfiguration = null;
    @SerializedName("allow_wiki_comments")
    @Expose
    private Object allowWikiComments;
    @SerializedName("turnitin_comments")
    @Expose
    private Object turnitinComments;
    @SerializedName("self_enrollment")
    @Expose
    private Object selfEnrollment;
    @SerializedName("license")
    @Expose
    private String license;
    @SerializedName("indexed")
    @Expose
    private Boolean indexed;
    @SerializedName("restrict_enrollments_to_course_dates")
    @Expose
    private Boolean restrictEnrollmentsToCourseDates;
    @SerializedName("template_course_id")
    @Expose
    private Object templateCourseId;
    @SerializedName("locale")
    @Expose
    private Object locale;
    /**
     * The nested "settings" object decodes into a Settings instance. When the key is missing this
     * stays null, so a chain such as getSettings().getHideFinalGrade() needs a null check on
     * getSettings first.
     */
    @SerializedName("settings")
    @Expose
    private Settings settings;
    @SerializedName("replacement_course_id")
    @Expose
    private Object replacementCourseId;
    /**
     * Like tabConfiguration, this stays null unless the key is present. A present array becomes a
     * list of its string elements, kept in array order.
     */
    @SerializedName("stuck_sis_fields")
    @Expose
    private List<String> stuckSisFields = null;
    @SerializedName("public_description")
    @Expose
    private String publicDescription;
    @SerializedName("self_enrollment_code")
    @Expose
    private Object selfEnrollmentCode;
    @SerializedName("self_enrollment_limit")
    @Expose
    private Object selfEnrollmentLimit;
    @SerializedName("integration_id")
    @Expose
    private Object integrationId;
    /**
     * timeZone is the zone name as received and is not converted to a ZoneId, so an unrecognised
     * name only surfaces when a caller tries to parse it.
     */
    @SerializedName("time_zone")
    @Expose
    private String timeZone;
    @SerializedName("lti_context_id")
    @Expose
    private String ltiContextId;
    @SerializedName("turnitin_id")
    @Expose
    private Object turnitinId;
    @SerializedName("show_announcements_on_home_page")
    @Expose
    private Object showAnnouncementsOnHomePage;
    @SerializedName("home_page_announcement_limit")
    @Expose
    private Object homePageAnnouncementLimit;

    /**
     * Compare ids with equals rather than ==. Integer identity is only guaranteed for cached
     * values between -128 and 127, so two courses with id 1000 may compare unequal under ==.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public String getGroupWeightingScheme() {
        return groupWeightingScheme;
    }

    public void setGroupWeightingScheme(String groupWeightingScheme) {
        this.groupWeightingScheme = groupWeightingScheme;
    }

    public String getWorkflowState() {
        return workflowState;
    }

    public void setWorkflowState(String workflowState) {
        this.workflowState = workflowState;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    /**
     * Returns the Object as Gson built it; check its type with instanceof before casting, since
     * the JSON may carry null, a string or a number here.
     */
    public Object getConcludeAt() {
        return concludeAt;
    }

    public void setConcludeAt(Object concludeAt) {
        this.concludeAt = concludeAt;
    }

    public Object getGradingStandardId() {
        return gradingStandardId;
    }

    public void setGradingStandardId(Object gradingStandardId) {
        this.gradingStandardId = gradingStandardId;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public Boolean getAllowStudentWikiEdits() {
        return allowStudentWikiEdits;
    }

    public void setAllowStudentWikiEdits(Boolean allowStudentWikiEdits) {
        this.allowStudentWikiEdits = allowStudentWikiEdits;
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

    public Object getShowPublicContextMessages() {
        return showPublicContextMessages;
    }

    public void setShowPublicContextMessages(Object showPublicContextMessages) {
        this.showPublicContextMessages = showPublicContextMessages;
    }

    public String getSyllabusBody() {
        return syllabusBody;
    }

    public void setSyllabusBody(String syllabusBody) {
        this.syllabusBody = syllabusBody;
    }

    public Boolean getAllowStudentForumAttachments() {
        return allowStudentForumAttachments;
    }

    public void setAllowStudentForumAttachments(Boolean allowStudentForumAttachments) {
        this.allowStudentForumAttachments = allowStudentForumAttachments;
    }

    public String getDefaultWikiEditingRoles() {
        return defaultWikiEditingRoles;
    }

    public void setDefaultWikiEditingRoles(String defaultWikiEditingRoles) {
        this.defaultWikiEditingRoles = defaultWikiEditingRoles;
    }

    public Integer getWikiId() {
        return wikiId;
    }

    public void setWikiId(Integer wikiId) {
        this.wikiId = wikiId;
    }

    public Boolean getAllowStudentOrganizedGroups() {
        return allowStudentOrganizedGroups;
    }

    public void setAllowStudentOrganizedGroups(Boolean allowStudentOrganizedGroups) {
        this.allowStudentOrganizedGroups = allowStudentOrganizedGroups;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getDefaultView() {
        return defaultView;
    }

    public void setDefaultView(String defaultView) {
        this.defaultView = defaultView;
    }

    public Object getAbstractCourseId() {
        return abstractCourseId;
    }

    public void setAbstractCourseId(Object abstractCourseId) {
        this.abstractCourseId = abstractCourseId;
    }

    public Integer getRootAccountId() {
        return rootAccountId;
    }

    public void setRootAccountId(Integer rootAccountId) {
        this.rootAccountId = rootAccountId;
    }

    public Integer getEnrollmentTermId() {
        return enrollmentTermId;
    }

    public void setEnrollmentTermId(Integer enrollmentTermId) {
        this.enrollmentTermId = enrollmentTermId;
    }

    public Object getSisSourceId() {
        return sisSourceId;
    }

    public void setSisSourceId(Object sisSourceId) {
        this.sisSourceId = sisSourceId;
    }

    public Object getSisBatchId() {
        return sisBatchId;
    }

    public void setSisBatchId(Object sisBatchId) {
        this.sisBatchId = sisBatchId;
    }

    public Object getOpenEnrollment() {
        return openEnrollment;
    }

    public void setOpenEnrollment(Object openEnrollment) {
        this.openEnrollment = openEnrollment;
    }

    public Integer getStorageQuota() {
        return storageQuota;
    }

    public void setStorageQuota(Integer storageQuota) {
        this.storageQuota = storageQuota;
    }

    /**
     * Returns the stored list itself, not a copy. Adding or removing tabs through the returned
     * reference changes this course's data directly.
     */
    public List<TabConfiguration> getTabConfiguration() {
        return tabConfiguration;
    }

    /**
     * Stores the caller's list reference unchanged, and null is accepted. Later changes the caller
     * makes to that list show up here, because both refer to the same object.
     */
    public void setTabConfiguration(List<TabConfiguration> tabConfiguration) {
        this.tabConfiguration = tabConfiguration;
    }

    public Object getAllowWikiComments() {
        return allowWikiComments;
    }

    public void setAllowWikiComments(Object allowWikiComments) {
        this.allowWikiComments = allowWikiComments;
    }

    public Object getTurnitinComments() {
        return turnitinComments;
    }

    public void setTurnitinComments(Object turnitinComments) {
        this.turnitinComments = turnitinComments;
    }

    public Object getSelfEnrollment() {
        return selfEnrollment;
    }

    public void setSelfEnrollment(Object selfEnrollment) {
        this.selfEnrollment = selfEnrollment;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public Boolean getIndexed() {
        return indexed;
    }

    public void setIndexed(Boolean indexed) {
        this.indexed = indexed;
    }

    public Boolean getRestrictEnrollmentsToCourseDates() {
        return restrictEnrollmentsToCourseDates;
    }

    public void setRestrictEnrollmentsToCourseDates(Boolean restrictEnrollmentsToCourseDates) {
        this.restrictEnrollmentsToCourseDates = restrictEnrollmentsToCourseDates;
    }

    public Object getTemplateCourseId() {
        return templateCourseId;
    }

    public void setTemplateCourseId(Object templateCourseId) {
        this.templateCourseId = templateCourseId;
    }

    public Object getLocale() {
        return locale;
    }

    public void setLocale(Object locale) {
        this.locale = locale;
    }

    /**
     * Returns the same Settings instance this course holds, so calling its setters changes this
     * course's settings.
     */
    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public Object getReplacementCourseId() {
        return replacementCourseId;
    }

    public void setReplacementCourseId(Object replacementCourseId) {
        this.replacementCourseId = replacementCourseId;
    }

    /**
     * As with getTabConfiguration, the list is handed out by reference and is null when
     * "stuck_sis_fields" was absent.
     */
    public List<String> getStuckSisFields() {
        return stuckSisFields;
    }

    /**
     * Keeps the given list reference as is; no copy is made and null is allowed.
     */
    public void setStuckSisFields(List<String> stuckSisFields) {
        this.stuckSisFields = stuckSisFields;
    }

    public String getPublicDescription() {
        return publicDescription;
    }

    public void setPublicDescription(String publicDescription) {
        this.publicDescription = publicDescription;
    }

    public Object getSelfEnrollmentCode() {
        return selfEnrollmentCode;
    }

    public void setSelfEnrollmentCode(Object selfEnrollmentCode) {
        this.selfEnrollmentCode = selfEnrollmentCode;
    }

    public Object getSelfEnrollmentLimit() {
        return selfEnrollmentLimit;
    }

    public void setSelfEnrollmentLimit(Object selfEnrollmentLimit) {
        this.selfEnrollmentLimit = selfEnrollmentLimit;
    }

    public Object getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(Object integrationId) {
        this.integrationId = integrationId;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getLtiContextId() {
        return ltiContextId;
    }

    public void setLtiContextId(String ltiContextId) {
        this.ltiContextId = ltiContextId;
    }

    public Object getTurnitinId() {
        return turnitinId;
    }

    public void setTurnitinId(Object turnitinId) {
        this.turnitinId = turnitinId;
    }

    public Object getShowAnnouncementsOnHomePage() {
        return showAnnouncementsOnHomePage;
    }

    public void setShowAnnouncementsOnHomePage(Object showAnnouncementsOnHomePage) {
        this.showAnnouncementsOnHomePage = showAnnouncementsOnHomePage;
    }

    public Object getHomePageAnnouncementLimit() {
        return homePageAnnouncementLimit;
    }

    public void setHomePageAnnouncementLimit(Object homePageAnnouncementLimit) {
        this.homePageAnnouncementLimit = homePageAnnouncementLimit;
    }


    /**
     * Holds the flags from the "settings" object; every field is a Boolean except courseFormat, so
     * a missing flag reads as null rather than false. This is a non-static inner class, so each
     * instance belongs to an enclosing CourseItems, and Java code outside this class must create
     * one as `course.new Settings()`.
     */
    public class Settings {

        @SerializedName("allow_student_discussion_editing")
        @Expose
        private Boolean allowStudentDiscussionEditing;
        @SerializedName("allow_student_discussion_topics")
        @Expose
        private Boolean allowStudentDiscussionTopics;
        /**
         * courseFormat is the only text setting and is stored exactly as received, so matching it
         * is up to the caller's string comparison.
         */
        @SerializedName("course_format")
        @Expose
        private String courseFormat;
        @SerializedName("hide_distribution_graphs")
        @Expose
        private Boolean hideDistributionGraphs;
        @SerializedName("hide_final_grade")
        @Expose
        private Boolean hideFinalGrade;
        /**
         * Named with an "is" prefix like isPublic, which yields the accessors
         * getIsPublicToAuthUsers and setIsPublicToAuthUsers.
         */
        @SerializedName("is_public_to_auth_users")
        @Expose
        private Boolean isPublicToAuthUsers;
        @SerializedName("organize_epub_by_content_type")
        @Expose
        private Boolean organizeEpubByContentType;
        @SerializedName("public_syllabus")
        @Expose
        private Boolean publicSyllabus;
        /**
         * The future-view and past-view restrictions are independent flags; either, both or
         * neither may be present in a given settings object.
         */
        @SerializedName("restrict_student_future_view")
        @Expose
        private Boolean restrictStudentFutureView;
        @SerializedName("restrict_student_past_view")
        @Expose
        private Boolean restrictStudentPastView;
        @SerializedName("show_total_grade_as_points")
        @Expose
        private Boolean showTotalGradeAsPoints;

        /**
         * Boolean.TRUE.equals(settings.getPublicSyllabus()) treats a missing flag as false without
         * risking a NullPointerException from unboxing null.
         */
        public Boolean getPublicSyllabus() {
            return publicSyllabus;
        }

        public void setPublicSyllabus(Boolean publicSyllabus) {
            this.publicSyllabus = publicSyllabus;
        }

        public Boolean getHideFinalGrade() {
            return hideFinalGrade;
        }

        public void setHideFinalGrade(Boolean hideFinalGrade) {
            this.hideFinalGrade = hideFinalGrade;
        }

        public Boolean getHideDistributionGraphs() {
            return hideDistributionGraphs;
        }

        public void setHideDistributionGraphs(Boolean hideDistributionGraphs) {
            this.hideDistributionGraphs = hideDistributionGraphs;
        }

        public Boolean getAllowStudentDiscussionTopics() {
            return allowStudentDiscussionTopics;
        }

        public void setAllowStudentDiscussionTopics(Boolean allowStudentDiscussionTopics) {
            this.allowStudentDiscussionTopics = allowStudentDiscussionTopics;
        }

        public Boolean getAllowStudentDiscussionEditing() {
            return allowStudentDiscussionEditing;
        }

        public void setAllowStudentDiscussionEditing(Boolean allowStudentDiscussionEditing) {
            this.allowStudentDiscussionEditing = allowStudentDiscussionEditing;
        }

        public Boolean getShowTotalGradeAsPoints() {
            return showTotalGradeAsPoints;
        }

        public void setShowTotalGradeAsPoints(Boolean showTotalGradeAsPoints) {
            this.showTotalGradeAsPoints = showTotalGradeAsPoints;
        }

        /**
         * Returns null, not false, when "is_public_to_auth_users" was absent from the settings
         * object.
         */
        public Boolean getIsPublicToAuthUsers() {
            return isPublicToAuthUsers;
        }

        public void setIsPublicToAuthUsers(Boolean isPublicToAuthUsers) {
            this.isPublicToAuthUsers = isPublicToAuthUsers;
        }

        public Boolean getRestrictStudentPastView() {
            return restrictStudentPastView;
        }

        public void setRestrictStudentPastView(Boolean restrictStudentPastView) {
            this.restrictStudentPastView = restrictStudentPastView;
        }

        public Boolean getRestrictStudentFutureView() {
            return restrictStudentFutureView;
        }

        public void setRestrictStudentFutureView(Boolean restrictStudentFutureView) {
            this.restrictStudentFutureView = restrictStudentFutureView;
        }

        /**
         * Returns null when "course_format" was absent, so call equals on a constant rather than
         * on this result.
         */
        public String getCourseFormat() {
            return courseFormat;
        }

        public void setCourseFormat(String courseFormat) {
            this.courseFormat = courseFormat;
        }

        public Boolean getOrganizeEpubByContentType() {
            return organizeEpubByContentType;
        }

        public void setOrganizeEpubByContentType(Boolean organizeEpubByContentType) {
            this.organizeEpubByContentType = organizeEpubByContentType;
        }

    }

    /**
     * Represents one element of the "tab_configuration" array, pairing a numeric id with a hidden
     * flag. It is also a non-static inner class, so outside code creates one as `course.new
     * TabConfiguration()`.
     */
    public class TabConfiguration {

        /**
         * The id follows the same whole-number, int-range rule as the outer class's Integer
         * fields.
         */
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * hidden is null when an element omits the key, which is distinct from false. Whether a
         * missing flag means shown or hidden is left to callers.
         */
        @SerializedName("hidden")
        @Expose
        private Boolean hidden;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        /**
         * Use Boolean.TRUE.equals(tab.getHidden()) to test the flag without unboxing a possible
         * null.
         */
        public Boolean getHidden() {
            return hidden;
        }

        public void setHidden(Boolean hidden) {
            this.hidden = hidden;
        }

    }
}
