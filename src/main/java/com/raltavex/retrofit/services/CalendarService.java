/*
 * Declares a single Retrofit call that lists calendar events.
 */
package com.raltavex.retrofit.services;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface CalendarService {

    /**
     * Returns the raw ResponseBody instead of parsed objects, so the caller reads the JSON itself.
     * per_page arrives as a string from the caller.
     */
    @GET("api/v1/calendar_events")
    Call<ResponseBody> getCalendar(@Header("Authorization") String authorization,
                                   @Query("start_date") String startDate,
                                   @Query("end_date") String endDate,
                                   @Query("context_codes[]") String contextCode,
                                   @Query("per_page") String perPage);
}
