/*
 * A Realm-stored course module: the module JSON is kept as text beside its own id and two course
 * keys, and callers reach every field through the accessors.
 */
package com.raltavex.realmdatabase.module;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored course module. course_id holds the course id, course_user the course's unique id
 * (getUniqueID), module_data the module JSON.
 */
public class ModelRealmModel extends RealmObject {

    /**
     * unique_id is the primary key, so no two stored modules share it, and Realm rejects a plain
     * insert of a duplicate.
     */
    @PrimaryKey
    private long unique_id;
    private long id;
    private String module_data;
    private long course_id;
    private long course_user;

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

    public String getModule_data() {
        return module_data;
    }

    /**
     * On an object already managed by Realm, this setter must run inside a write transaction.
     */
    public void setModule_data(String module_data) {
        this.module_data = module_data;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
    }

    public long getCourse_user() {
        return course_user;
    }

    public void setCourse_user(long course_user) {
        this.course_user = course_user;
    }
}
