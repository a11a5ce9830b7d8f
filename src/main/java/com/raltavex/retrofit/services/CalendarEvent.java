/*
 * Declares a single PUT that rewrites a calendar event from form fields, answered with the updated
 * ScheduleItem.
 */
package com.raltavex.retrofit.services;

import com.instructure.canvasapi.model.ScheduleItem;

import java.util.Date;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Calendar event changes (the list is in CalendarService). Dates go out as ISO-8601.
 */
public interface CalendarEvent {

    @FormUrlEncoded
    @PUT("api/v1/calendar_events/{id}")
    Call<ScheduleItem> updateEvent(@Header("Authorization") String authorization,
                                   @Path("id") long id,
                                   @Field("calendar_event[context_code]") String contextCode,
                                   @Field("calendar_event[title]") String title,
                                   @Field("calendar_event[description]") String description,
                                   @Field("calendar_event[start_at]") Date startAt,
                                   @Field("calendar_event[end_at]") Date endAt,
                                   @Field("calendar_event[location_name]") String locationName,
                                   @Field("calendar_event[location_address]") String locationAddress);
}
