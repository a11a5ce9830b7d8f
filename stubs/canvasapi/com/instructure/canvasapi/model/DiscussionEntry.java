// Stand-in for the canvas-api Android library's DiscussionEntry model (a reply in a discussion,
// with its own replies), written from the app's callers. Dates are kept as the server's ISO-8601
// text, so any Gson reads them.
package com.instructure.canvasapi.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.instructure.canvasapi.utilities.APIHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiscussionEntry extends ParcelableModel {

    public static final Parcelable.Creator<DiscussionEntry> CREATOR = creator(DiscussionEntry.class);

    private long id;
    @SerializedName("user_id")
    private long userId;
    @SerializedName("parent_id")
    private long parentId;
    @SerializedName("created_at")
    private String createdAt;
    private String message;
    private boolean deleted;
    private List<DiscussionEntry> replies;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public Date getCreatedAt() {
        return APIHelpers.stringToDate(createdAt);
    }

    /** The message, or fallback when the entry was deleted or has none. */
    public String getMessage(String fallback) {
        return deleted || message == null ? fallback : message;
    }

    /** Never null, and callers may add to it. */
    public List<DiscussionEntry> getReplies() {
        if (replies == null) replies = new ArrayList<>();
        return replies;
    }

    @Override
    public String toString() {
        return "DiscussionEntry{id=" + id + ", userId=" + userId + ", parentId=" + parentId
                + ", createdAt=" + createdAt + ", deleted=" + deleted + ", message=" + message + "}";
    }
}
