// Stand-in for the canvas-api Android library's Course model, written from the app's callers.
package com.instructure.canvasapi.model;

import com.google.gson.annotations.SerializedName;

public class Course {

    private long id;
    @SerializedName("course_code")
    private String courseCode;

    public long getId() {
        return id;
    }

    public String getCourseCode() {
        return courseCode;
    }
}
