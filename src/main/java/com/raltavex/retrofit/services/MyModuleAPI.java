/*
 * Declares a single Retrofit call that lists a course's modules, passing the course id as a long
 * and parsing the answer into ModuleResponse.
 */
package com.raltavex.retrofit.services;

import com.raltavex.recyclerviews.models.ModuleResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface MyModuleAPI {

    /**
     * The modules with their items, in one page.
     */
    @GET("api/v1/courses/{course_id}/modules?include[]=items&per_page=100")
    Call<List<ModuleResponse>> getFirstPageModules(@Header("Authorization") String authorization,
                                                   @Path("course_id") long courseId);
}
