// Stand-in for the canvas-api Android library's Conversation model (an inbox conversation, also
// parsed by the app's own Retrofit 2 service and plain Gson), written from the app's callers.
// Dates are kept as the server's ISO-8601 text and the state as an enum with the server's
// lower-case values, so any Gson reads them.
package com.instructure.canvasapi.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.instructure.canvasapi.utilities.APIHelpers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Conversation extends ParcelableModel {

    public static final Parcelable.Creator<Conversation> CREATOR = creator(Conversation.class);

    public enum WorkflowState {
        @SerializedName("read") READ,
        @SerializedName("unread") UNREAD,
        @SerializedName("archived") ARCHIVED
    }

    private long id;
    private String subject;
    @SerializedName("workflow_state")
    private WorkflowState workflowState;
    @SerializedName("last_message")
    private String lastMessage;
    @SerializedName("last_message_at")
    private String lastMessageAt;
    @SerializedName("last_authored_message")
    private String lastAuthoredMessage;
    @SerializedName("last_authored_message_at")
    private String lastAuthoredMessageAt;
    @SerializedName("message_count")
    private int messageCount;
    private boolean starred;
    private List<BasicUser> participants;
    private List<Message> messages;
    @SerializedName("avatar_url")
    private String avatarUrl;

    public long getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public WorkflowState getWorkflowState() {
        return workflowState;
    }

    public String getLastMessagePreview() {
        return lastMessage;
    }

    public String getLast_authored_message() {
        return lastAuthoredMessage;
    }

    /** When the conversation last changed: its last message, else the user's last message. */
    public Date getComparisonDate() {
        return APIHelpers.stringToDate(lastMessageAt != null ? lastMessageAt : lastAuthoredMessageAt);
    }

    public int getMessageCount() {
        return messageCount;
    }

    public boolean isStarred() {
        return starred;
    }

    /** Never null. */
    public List<BasicUser> getAllParticipants() {
        if (participants == null) participants = new ArrayList<>();
        return participants;
    }

    /** Null when the server sent no messages (the conversation list). */
    public List<Message> getMessages() {
        return messages;
    }

    public String getAvatarURL() {
        return avatarUrl;
    }
}
