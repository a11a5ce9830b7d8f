package com.raltavex.realmdatabase.courses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One course of the dashboard list (the server's course JSON), handed between screens as a
 * Serializable and stored as JSON in CourseRealmModel.course. offline is the app's own flag: set
 * once the course is stored on the device, and saved with the JSON.
 */
public class CoursesModel implements Serializable {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("course_code")
    private String courseCode;
    @SerializedName("offline")
    private boolean offline;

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

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public boolean getOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }
}
