/*
 * Declares a single Retrofit call for a course's discussion topics, up to 100 per page. The topics
 * are read into the same AnnounceModel that announcements use.
 */
package com.raltavex.retrofit.services;

import com.raltavex.recyclerviews.models.AnnounceModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface MyDiscussionAPI {

    /**
     * courseId is a long here, while several other services take course ids as strings.
     */
    @GET("api/v1/courses/{course_id}/discussion_topics?per_page=100")
    Call<List<AnnounceModel>> getDiscussion(@Header("Authorization") String authorization,
                                            @Path("course_id") long courseId);
}
