// Stand-in for the canvas-api Android library's BasicUser model (a conversation participant),
// written from the app's callers.
package com.instructure.canvasapi.model;

import android.os.Parcelable;

public class BasicUser extends ParcelableModel {

    public static final Parcelable.Creator<BasicUser> CREATOR = creator(BasicUser.class);

    private long id;
    private String name;

    public long getId() {
        return id;
    }

    /** The participant's display name (JSON "name"). */
    public String getUsername() {
        return name;
    }
}
