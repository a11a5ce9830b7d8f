// Stand-in for the canvas-api Android library's DiscussionTopic model: the full view of a topic
// (its participants and its entries as a tree), as the app's own Retrofit 2 service parses it.
// Written from the app's callers.
package com.instructure.canvasapi.model;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DiscussionTopic extends ParcelableModel {

    public static final Parcelable.Creator<DiscussionTopic> CREATOR = creator(DiscussionTopic.class);

    private List<DiscussionParticipant> participants;
    private List<DiscussionEntry> view;

    /** Never null. */
    public List<DiscussionParticipant> getParticipants() {
        if (participants == null) participants = new ArrayList<>();
        return participants;
    }

    /** The top-level entries; never null, and callers may add to it. */
    public List<DiscussionEntry> getViews() {
        if (view == null) view = new ArrayList<>();
        return view;
    }
}
