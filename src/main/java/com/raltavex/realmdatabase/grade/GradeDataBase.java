/*
 * A Realm-stored grade record: each row keeps the grade JSON as text next to the ids used to find
 * it, and every field is read and written only through the plain getters and setters.
 */
package com.raltavex.realmdatabase.grade;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored grade entry. course_id holds the course's unique id (getUniqueID), data the grade JSON.
 */
public class GradeDataBase extends RealmObject {

    /**
     * As the primary key, unique_id must differ between rows, and Realm refuses a plain insert of
     * a duplicate value.
     */
    @PrimaryKey
    private long unique_id;
    private long id;
    private long course_id;
    private String data;

    public long getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(long unique_id) {
        this.unique_id = unique_id;
    }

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
