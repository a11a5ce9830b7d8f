// Stand-in for the canvas-api Android library's CanvasContext (a user, course, group or section
// that API paths and calendar context codes are built from), written from the app's callers.
package com.instructure.canvasapi.model;

import java.util.Locale;

public abstract class CanvasContext extends ParcelableModel {

    public enum Type { USER, COURSE, GROUP, SECTION }

    public abstract String getName();

    public abstract Type getType();

    public abstract long getId();

    /** The path of this context under api/v1, e.g. "courses/42". */
    public String toAPIString() {
        return getType().name().toLowerCase(Locale.US) + "s/" + getId();
    }

    /** The calendar context code, e.g. "user_7". */
    public String getContextCode() {
        return getType().name().toLowerCase(Locale.US) + "_" + getId();
    }
}
