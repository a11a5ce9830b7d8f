/*
 * Holds a school's name, tag and login URL, all set once in the constructor and then only read.
 */
package com.raltavex.spinners.models;

public class SchoolListModel {

    String schoolName;
    String loginUrl;
    String tag;

    /**
     * Arguments come in name, tag, URL order, unlike the field order, so callers pass the tag
     * second.
     */
    public SchoolListModel(String schoolName, String tag, String loginUrl) {
        this.schoolName = schoolName;
        this.loginUrl = loginUrl;
        this.tag = tag;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getSchoolName() {
        return schoolName;
    }

}
