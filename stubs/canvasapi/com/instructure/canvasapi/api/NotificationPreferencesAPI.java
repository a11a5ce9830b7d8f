// Stand-in for the canvas-api Android library's NotificationPreferencesAPI, written from the
// app's callers: reading and changing how often notifications reach a communication channel.
package com.instructure.canvasapi.api;

import com.instructure.canvasapi.model.NotificationPreferenceResponse;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;

public class NotificationPreferencesAPI {

    interface NotificationPreferencesInterface {
        @GET("/users/{user_id}/communication_channels/{type}/{address}/notification_preferences")
        void getPreferences(@Path("user_id") long userId, @Path("type") String type, @Path("address") String address,
                            Callback<NotificationPreferenceResponse> callback);

        @FormUrlEncoded
        @PUT("/users/self/communication_channels/{type}/{address}/notification_preferences")
        void updatePreferences(@Path("type") String type, @Path("address") String address,
                               @FieldMap Map<String, String> preferences,
                               Callback<NotificationPreferenceResponse> callback);
    }

    /** GET users/:user_id/communication_channels/:type/:address/notification_preferences. */
    public static void getNotificationPreferencesByType(final long userId, final String type, final String address,
                                                        final CanvasCallback<NotificationPreferenceResponse> callback) {
        CanvasRestAdapter.enqueue(callback, NotificationPreferencesInterface.class, new CanvasRestAdapter.Request<NotificationPreferencesInterface>() {
            @Override
            public void start(NotificationPreferencesInterface service) {
                service.getPreferences(userId, type, address, callback);
            }
        });
    }

    /**
     * PUT users/self/communication_channels/:type/:address/notification_preferences with
     * notification_preferences[<notification>][frequency]=<frequency> for each notification.
     */
    public static void updateMultipleNotificationPreferencesForType(final String type, final String address,
                                                                    List<String> notifications, String frequency,
                                                                    final CanvasCallback<NotificationPreferenceResponse> callback) {
        final Map<String, String> preferences = new LinkedHashMap<>();
        for (String notification : notifications) {
            preferences.put("notification_preferences[" + notification + "][frequency]", frequency);
        }
        CanvasRestAdapter.enqueue(callback, NotificationPreferencesInterface.class, new CanvasRestAdapter.Request<NotificationPreferencesInterface>() {
            @Override
            public void start(NotificationPreferencesInterface service) {
                service.updatePreferences(type, address, preferences, callback);
            }
        });
    }
}
