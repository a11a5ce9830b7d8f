// Stand-in for the canvas-api Android library's DiscussionParticipant model (a person in a
// discussion topic's view), written from the app's callers.
package com.instructure.canvasapi.model;

import com.google.gson.annotations.SerializedName;

public class DiscussionParticipant {

    private long id;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("avatar_image_url")
    private String avatarUrl;

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}
