/*
 * Gson fills the single field from the JSON "course" object as one CourseItems, left null when
 * that key is missing.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseDetails{

    @SerializedName("course")
    @Expose
    private CourseItems course;

    public CourseItems getCourse() {
        return course;
    }
    public void setCourse(CourseItems course) {
        this.course = course;
    }

}
