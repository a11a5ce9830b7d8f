package com.raltavex.realmdatabase.quiz;

import io.realm.RealmObject;

/**
 * Stored quiz. It has no primary key: rows are found by the quiz id, the course id and the user
 * id. quiz_data holds the question list as JSON, json_data the quiz JSON.
 */
public class QuizDataBase extends RealmObject {

    private long id;
    private long course_id;
    private long user_id;
    private String title;
    private String description;
    private String points_possible;
    private String quiz_data;
    private String json_data;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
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

    public String getPoints_possible() {
        return points_possible;
    }

    public void setPoints_possible(String points_possible) {
        this.points_possible = points_possible;
    }

    public String getQuiz_data() {
        return quiz_data;
    }

    public void setQuiz_data(String quiz_data) {
        this.quiz_data = quiz_data;
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }
}
