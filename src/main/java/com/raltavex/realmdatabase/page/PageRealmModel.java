package com.raltavex.realmdatabase.page;

import io.realm.RealmObject;

/**
 * Older page record: page holds a page's JSON. Only FragmentCourseHome.showData reads it; pages
 * are stored as PageRealmModelNew.
 */
public class PageRealmModel extends RealmObject {

    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
