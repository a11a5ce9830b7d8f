/*
 * A downloaded file stored in Realm: its owner, course and book ids, display fields and the full
 * response text, each with a plain getter and setter. The controller queries by the strings
 * "unique_Id", "user_Id" and "course_Id", so renaming these fields breaks those queries without
 * any compile error.
 */
package com.raltavex.realmdatabase.fileInDatabase;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DownloadedFileRealmModel extends RealmObject {

    /**
     * fullResponseDescription is the only field the controller changes after saving.
     */
    private String fullResponseDescription, book_Name, urlForCoverImage, fileType;
    private long course_Id;
    private long user_Id;
    private long book_Id;

    /**
     * Primary key: Realm keeps at most one stored record for each unique_Id value.
     */
    @PrimaryKey
    private long unique_Id;


    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public long getCourse_Id() {
        return course_Id;
    }

    public void setCourse_Id(long course_Id) {
        this.course_Id = course_Id;
    }

    public long getUnique_Id() {
        return unique_Id;
    }

    public void setUnique_Id(long unique_Id) {
        this.unique_Id = unique_Id;
    }

    public long getBook_Id() {
        return book_Id;
    }

    public void setBook_Id(long book_Id) {
        this.book_Id = book_Id;
    }

    public String getBook_Name() {
        return book_Name;
    }

    public void setBook_Name(String book_Name) {
        this.book_Name = book_Name;
    }

    public long getUser_Id() {
        return user_Id;
    }

    public void setUser_Id(long user_Id) {
        this.user_Id = user_Id;
    }

    public String getUrlForCoverImage() {
        return urlForCoverImage;
    }

    public void setUrlForCoverImage(String urlForCoverImage) {
        this.urlForCoverImage = urlForCoverImage;
    }

    public String getFullResponseDescription() {
        return fullResponseDescription;
    }

    public void setFullResponseDescription(String fullResponseDescription) {
        this.fullResponseDescription = fullResponseDescription;
    }
}
