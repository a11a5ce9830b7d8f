/*
 * A page stored in Realm: its title and body text, its page, course and user ids, and a string
 * primary key, unique_id, that RealmPageController uses for every lookup.
 */
package com.raltavex.realmdatabase.page;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PageRealmModelNew extends RealmObject {

    /**
     * Only one page can be stored for each unique_id string. pageID is a separate field that no
     * controller query uses.
     */
    @PrimaryKey
    private String unique_id;

    /**
     * Both are plain strings, and the controller never edits them after savePage.
     */
    private String pageData, pageTitle;
    private String pageID;
    private long courseID;
    private long userID;

    public String getPageID() {
        return pageID;
    }

    public void setPageID(String pageID) {
        this.pageID = pageID;
    }

    public long getCourseID() {
        return courseID;
    }

    public void setCourseID(long courseID) {
        this.courseID = courseID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getPageData() {
        return pageData;
    }

    public void setPageData(String pageData) {
        this.pageData = pageData;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }

}
