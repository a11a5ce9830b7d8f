/*
 * Realm row for one course: the course JSON, optional home page data, the owning user, and a found
 * flag that a refresh clears and then sets again to mark courses still present.
 */
package com.raltavex.realmdatabase.courses;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CourseRealmModel extends RealmObject {

    private long id;
    private String course;
    /**
     * clearFoundFlags sets this false on all rows, and it is set true again for each course that a
     * load or a home page update touches.
     */
    private boolean found;
    private long user_id;
    private String home_page_data;
    @PrimaryKey
    private long unique_id;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public boolean isFound() {
        return found;
    }

    public void setFound(boolean found) {
        this.found = found;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getHome_page_data() {
        return home_page_data;
    }

    public void setHome_page_data(String home_page_data) {
        this.home_page_data = home_page_data;
    }

    public long getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(long unique_id) {
        this.unique_id = unique_id;
    }
}
