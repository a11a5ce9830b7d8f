/*
 * Declares Retrofit calls for a course's assignments: the whole list, and one assignment by id.
 * The ids are strings that go into the path as given.
 */
package com.raltavex.retrofit.services;

import com.instructure.canvasapi.model.Assignment;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface AssignmentApi {

    /**
     * With each assignment's submission, which the list shows as the score.
     */
    @GET("api/v1/courses/{course_id}/assignments?include[]=submission&per_page=100")
    Call<List<Assignment>> getAllAssignment(@Header("Authorization") String authorization,
                                            @Path("course_id") String courseId);

    /**
     * Fetches a single assignment without the submission include that the list request adds.
     */
    @GET("api/v1/courses/{course_id}/assignments/{id}")
    Call<Assignment> getAssignment(@Header("Authorization") String authorization,
                                   @Path("course_id") String courseId,
                                   @Path("id") String assignmentId);
}
