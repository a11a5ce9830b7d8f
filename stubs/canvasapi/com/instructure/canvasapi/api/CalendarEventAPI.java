// Stand-in for the canvas-api Android library's CalendarEventAPI, written from the app's callers:
// listing, creating and deleting calendar events.
package com.instructure.canvasapi.api;

import com.instructure.canvasapi.model.CanvasContext;
import com.instructure.canvasapi.model.ScheduleItem;
import com.instructure.canvasapi.utilities.APIHelpers;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;

import java.util.Date;

import retrofit.Callback;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class CalendarEventAPI {

    interface CalendarEventsInterface {
        @GET("/calendar_events")
        void getCalendarEvents(@Query(value = "context_codes[]", encodeName = true) String contextCode,
                               @Query("start_date") String startDate, @Query("end_date") String endDate,
                               @Query("per_page") int perPage, Callback<ScheduleItem[]> callback);

        @DELETE("/calendar_events/{id}")
        void deleteCalendarEvent(@Path("id") long id, @Query("cancel_reason") String cancelReason,
                                 Callback<ScheduleItem> callback);

        @FormUrlEncoded
        @POST("/calendar_events")
        void createCalendarEvent(@Field("calendar_event[context_code]") String contextCode,
                                 @Field("calendar_event[title]") String title,
                                 @Field("calendar_event[description]") String description,
                                 @Field("calendar_event[start_at]") String startAt,
                                 @Field("calendar_event[end_at]") String endAt,
                                 @Field("calendar_event[location_name]") String locationName,
                                 @Field("calendar_event[location_address]") String locationAddress,
                                 Callback<ScheduleItem> callback);
    }

    /**
     * GET calendar_events?context_codes[]=user_7&start_date=1990-01-01&end_date=2099-12-31&per_page=100:
     * all of the context's events (first page only).
     */
    public static void getCalendarEvents(final CanvasContext canvasContext, final CanvasCallback<ScheduleItem[]> callback) {
        CanvasRestAdapter.enqueue(callback, CalendarEventsInterface.class, new CanvasRestAdapter.Request<CalendarEventsInterface>() {
            @Override
            public void start(CalendarEventsInterface service) {
                service.getCalendarEvents(canvasContext.getContextCode(), "1990-01-01", "2099-12-31", 100, callback);
            }
        });
    }

    /** DELETE calendar_events/:id?cancel_reason=...; the callback gets the deleted event. */
    public static void deleteCalendarEvent(final long eventId, final String cancelReason, final CanvasCallback<ScheduleItem> callback) {
        CanvasRestAdapter.enqueue(callback, CalendarEventsInterface.class, new CanvasRestAdapter.Request<CalendarEventsInterface>() {
            @Override
            public void start(CalendarEventsInterface service) {
                service.deleteCalendarEvent(eventId, cancelReason, callback);
            }
        });
    }

    /**
     * POST calendar_events with calendar_event[context_code|title|description|start_at|end_at|
     * location_name|location_address]; the callback gets the new event. The dates may be ISO-8601
     * or Date.toString() text; they are sent as ISO-8601 (UTC).
     */
    public static void createCalendarEvent(final String contextCode, final String title, final String description,
                                           final String startDate, final String endDate, final String locationName,
                                           final String locationAddress, final CanvasCallback<ScheduleItem> callback) {
        CanvasRestAdapter.enqueue(callback, CalendarEventsInterface.class, new CanvasRestAdapter.Request<CalendarEventsInterface>() {
            @Override
            public void start(CalendarEventsInterface service) {
                service.createCalendarEvent(contextCode, title, description, iso8601(startDate), iso8601(endDate),
                        locationName, locationAddress, callback);
            }
        });
    }

    private static String iso8601(String date) {
        Date parsed = APIHelpers.stringToDate(date);
        return parsed == null ? date : APIHelpers.dateToString(parsed);
    }
}
