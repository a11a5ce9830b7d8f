/*
 * Declares a single Retrofit call that fetches one conversation by id.
 */
package com.raltavex.retrofit.services;

import com.instructure.canvasapi.model.Conversation;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface InboxServices {

    /**
     * auto_mark_as_read is sent in the query as true or false, so the caller decides that flag on
     * every fetch.
     */
    @GET("api/v1/conversations/{id}")
    Call<Conversation> getDetailedConversation(@Header("Authorization") String authorization,
                                               @Path("id") long id,
                                               @Query("auto_mark_as_read") boolean autoMarkAsRead);
}
