package com.raltavex.realmdatabase.file;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Stored file entry of a course. course_user holds the course's unique id (getUniqueID), fileType
 * the list it was fetched for ("pdf", "doc", "image", "text", "mp3" or "mp4"), file_data the file
 * JSON.
 */
public class FileRealmModel extends RealmObject {

    @PrimaryKey
    private long unique_id;
    private long id;
    private String file_data;
    private long course_id;
    private long course_user;
    private String fileType;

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

    public String getFile_data() {
        return file_data;
    }

    public void setFile_data(String file_data) {
        this.file_data = file_data;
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

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
