/*
 * Holds one decoded response: Gson maps its top-level keys by @SerializedName onto a course detail
 * object, a front page object and six lists of wiki page, assignment, quiz, announcement,
 * discussion topic and grade entries. Gson fills the fields by reflection, and the accessors only
 * pass references in and out, with no copying or checks.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDashboard {
    @SerializedName("course_detail")
    @Expose
    private CourseDetails courseDetail;

    @SerializedName("front_page")
    @Expose
    private FrontPage frontPage;

    /**
     * Every list field here is null, not empty, when its key is missing or null in the JSON, so
     * callers null-check each one before iterating.
     */
    @SerializedName("wiki_pages")
    @Expose
    private List<PageDetails> wikiPages = null;

    @SerializedName("assignments")
    @Expose
    private List<AssignmentsDetails> assignments = null;

    @SerializedName("quizzes")
    @Expose
    private List<QuizDetails> quizzes = null;

    @SerializedName("announcements")
    @Expose
    private List<AnnouncementItems> announcements = null;

    @SerializedName("discussion_topics")
    @Expose
    private List<DiscussionItems> discussionTopics = null;

    @SerializedName("grades")
    @Expose
    private List<GradeItems> grades = null;

    /**
     * Returns null when course_detail was absent; the same holds for getFrontPage with front_page.
     */
    public CourseDetails getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(CourseDetails courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * Returns the stored list itself, and the setter below keeps the caller's reference, so edits
     * on either side are shared. The other list accessors behave the same.
     */
    public List<PageDetails> getWikiPages() {
        return wikiPages;
    }

    public void setWikiPages(List<PageDetails> wikiPages) {
        this.wikiPages = wikiPages;
    }

    public List<AssignmentsDetails> getAssignments() {
        return assignments;
    }

    public void setAssignments(List<AssignmentsDetails> assignments) {
        this.assignments = assignments;
    }

    public List<QuizDetails> getQuizzes() {
        return quizzes;
    }

    public void setQuizzes(List<QuizDetails> quizzes) {
        this.quizzes = quizzes;
    }

    public List<AnnouncementItems> getAnnouncements() {
        return announcements;
    }

    public void setAnnouncements(List<AnnouncementItems> announcements) {
        this.announcements = announcements;
    }

    public List<DiscussionItems> getDiscussionTopics() {
        return discussionTopics;
    }

    public void setDiscussionTopics(List<DiscussionItems> discussionTopics) {
        this.discussionTopics = discussionTopics;
    }

    public FrontPage getFrontPage() {
        return frontPage;
    }

    public void setFrontPage(FrontPage frontPage) {
        this.frontPage = frontPage;
    }

    public List<GradeItems> getGrades() {
        return grades;
    }

    public void setGrades(List<GradeItems> grades) {
        this.grades = grades;
    }
}
