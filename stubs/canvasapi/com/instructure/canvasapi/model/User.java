// Stand-in for the canvas-api Android library's User model (the JSON of users/self/profile),
// written from the app's callers.
package com.instructure.canvasapi.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User extends CanvasContext {

    public static final Parcelable.Creator<User> CREATOR = creator(User.class);

    private long id;
    private String name;
    @SerializedName("short_name")
    private String shortName;
    @SerializedName("sortable_name")
    private String sortableName;
    @SerializedName("login_id")
    private String loginId;
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SerializedName("primary_email")
    private String email;
    private String bio;

    public User() {
    }

    @Override
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public Type getType() {
        return Type.USER;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSortableName() {
        return sortableName;
    }

    public void setSortableName(String sortableName) {
        this.sortableName = sortableName;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarURL(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBio() {
        return bio;
    }
}
