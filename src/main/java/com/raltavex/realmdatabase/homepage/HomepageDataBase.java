package com.raltavex.realmdatabase.homepage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored front page of a course, one per course: unique_id is the course's unique id, course_id
 * the course id, id the page id and json_data the page JSON.
 */
public class HomepageDataBase extends RealmObject {

    @PrimaryKey
    private long unique_id;
    private long course_id;
    private long id;
    private String json_data;

    public long getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(long unique_id) {
        this.unique_id = unique_id;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }
}
