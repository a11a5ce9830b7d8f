package com.raltavex.retrofit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's profile (api/v1/users/self/profile). The same class reads the user object that the
 * profile updates (api/v1/users/self) answer with, and is stored as JSON in UserModel.
 */
public class Profile {

    /**
     * The full name (getFullName()); getName() reads the short name, which the profile screen edits.
     */
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("short_name")
    @Expose
    private String displayName;

    @SerializedName("sortable_name")
    @Expose
    private String sortableName;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("bio")
    @Expose
    private String bio;

    @SerializedName("avatar_url")
    @Expose
    private String avatarUrl;

    @SerializedName("primary_email")
    @Expose
    private String primaryEmail;

    @SerializedName("locale")
    @Expose
    private String language;

    @SerializedName("time_zone")
    @Expose
    private String timeZone;

    public String getName() {
        return displayName;
    }

    public String getFullName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSortableName() {
        return sortableName;
    }

    public String getTitle() {
        return title;
    }

    public String getBio() {
        return bio;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public String getLanguage() {
        return language;
    }

    public String getTimeZone() {
        return timeZone;
    }
}
