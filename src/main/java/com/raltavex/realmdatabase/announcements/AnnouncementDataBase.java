/*
 * Realm row for one cached announcement. The class is a plain holder whose fields Realm maps to
 * columns, and on a stored object those columns are read and written through the getters and
 * setters.
 */
package com.raltavex.realmdatabase.announcements;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored announcement of a course. course_id holds the course's unique id (getUniqueID), json_data
 * the announcement JSON.
 */
public class AnnouncementDataBase extends RealmObject {

    /**
     * Realm keeps one row per unique_id. Because it is a primitive long, any object whose key is
     * never set carries 0, the same key as every other unset object.
     */
    @PrimaryKey
    private long unique_id;
    /**
     * id is separate from the primary key, so the same id may appear in several rows.
     */
    private long id;
    private long user_id;
    private long course_id;
    private String title;
    private String description;
    private String json_data;
    private String message;
    /**
     * created_at is kept as the text it was given; no date parsing happens here.
     */
    private String created_at;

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

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getCourse_id() {
        return course_id;
    }

    public void setCourse_id(long course_id) {
        this.course_id = course_id;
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

    public String getJson_data() {
        return json_data;
    }

    public void setJson_data(String json_data) {
        this.json_data = json_data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }
}
