/*
 * Realm-stored record that holds one assignment's data as a string, tied to a course, an
 * assignment number and a module. Plain getters and setters read and write each column.
 */
package com.raltavex.realmdatabase.assignments;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AssignmentRealmModel extends RealmObject {
    /**
     * id is the primary key, so Realm keeps at most one row per id value, while course_id and
     * assignment_id are ordinary columns.
     */
    @PrimaryKey
    private long id;
    private long course_id;
    private long assignment_id;
    private String assignment_data;
    private String  module_id;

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

    public long getAssignment_id() {
        return assignment_id;
    }

    public void setAssignment_id(long assignment_id) {
        this.assignment_id = assignment_id;
    }

    public String getAssignment_data() {
        return assignment_data;
    }

    public void setAssignment_data(String assignment_data) {
        this.assignment_data = assignment_data;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }
}
