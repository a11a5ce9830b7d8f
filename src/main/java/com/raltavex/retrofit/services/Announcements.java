/*
 * Declares Retrofit calls for announcements: a list filtered by context code and date range, and
 * the full view of one discussion topic. Each call takes the whole Authorization header value from
 * the caller.
 */
package com.raltavex.retrofit.services;

import com.raltavex.recyclerviews.models.AnnounceModel;
import com.instructure.canvasapi.model.DiscussionTopic;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Announcements {

    /**
     * per_page=100 is fixed in the path. context_codes[] chooses whose announcements are returned,
     * and start_date and end_date bound the period, all passed as strings.
     */
    @GET("api/v1/announcements?per_page=100")
    Call<List<AnnounceModel>> getAllAnnouncements(@Header("Authorization") String authorization,
                                                  @Query("context_codes[]") String contextCode,
                                                  @Query("start_date") String startDate,
                                                  @Query("end_date") String endDate);

    /**
     * The full topic: its participants and the tree of replies.
     */
    @GET("api/v1/courses/{course_id}/discussion_topics/{topic_id}/view")
    Call<DiscussionTopic> getAllReply(@Header("Authorization") String authorization,
                                      @Path("course_id") String courseId,
                                      @Path("topic_id") String topicId,
                                      @Query("per_page") String perPage);
}
