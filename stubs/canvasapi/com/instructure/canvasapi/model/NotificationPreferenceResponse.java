// Stand-in for the canvas-api Android library's NotificationPreferenceResponse model (the body of
// the notification_preferences requests), written from the app's callers.
package com.instructure.canvasapi.model;

import java.util.List;

public class NotificationPreferenceResponse {

    public List<NotificationPreference> notification_preferences;
}
