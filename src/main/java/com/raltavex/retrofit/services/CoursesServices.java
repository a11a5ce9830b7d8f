/*
 * Declares Retrofit calls for the course list and for one course's content: the whole-course
 * bundle, the front page, a named page and a quiz. Each call takes the whole Authorization header
 * value.
 */
package com.raltavex.retrofit.services;

import com.raltavex.coursedatamodel.ResponseDashboard;
import com.raltavex.realmdatabase.courses.CoursesModel;
import com.raltavex.recyclerviews.models.PageModel;
import com.raltavex.retrofit.AppUrlConstant;
import com.instructure.canvasapi.model.Quiz;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface CoursesServices {

    /**
     * Asks for up to 100 courses per page and parses them into CoursesModel.
     */
    @GET("api/v1/courses?per_page=100")
    Call<List<CoursesModel>> getDashBoard(@Header("Authorization") String authorization);

    /**
     * The whole course in one answer, for offline use.
     */
    @GET(AppUrlConstant.COURSE_DATA_PATH)
    Call<ResponseDashboard> downloadCourseData(@Header("Authorization") String authorization,
                                               @Path("course_id") String courseId);

    /**
     * Answers with the course's front page, parsed into the same PageModel as a named page.
     */
    @GET("api/v1/courses/{course_id}/front_page")
    Call<PageModel> getCourseHome(@Header("Authorization") String authorization,
                                  @Path("course_id") String courseId);

    @GET("api/v1/courses/{course_id}/pages/{url}")
    Call<PageModel> getPageDetail(@Header("Authorization") String authorization,
                                  @Path("course_id") String courseId,
                                  @Path("url") String pageUrl);

    /**
     * Answers with the Quiz model for one quiz of the course.
     */
    @GET("api/v1/courses/{course_id}/quizzes/{id}")
    Call<Quiz> getQuizData(@Header("Authorization") String authorization,
                           @Path("course_id") String courseId,
                           @Path("id") String quizId);
}
