// Stand-in for the canvas-api Android library's NotificationPreference model (how often one kind
// of notification is sent), written from the app's callers, which read the public fields.
package com.instructure.canvasapi.model;

public class NotificationPreference {

    public String href;
    /** The kind of notification, e.g. "new_announcement"; the key of an update. */
    public String notification;
    /** e.g. "announcement". */
    public String category;
    /** "immediately", "daily", "weekly" or "never". */
    public String frequency;
}
