package com.raltavex.retrofit.services;

import com.raltavex.coursedatamodel.ResponseDashboard;
import com.raltavex.retrofit.AppUrlConstant;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface GradesApi {

    /**
     * The course bundle of CoursesServices.downloadCourseData; the grades are read from it.
     */
    @GET(AppUrlConstant.COURSE_DATA_PATH)
    Call<ResponseDashboard> getGrades(@Header("Authorization") String authorization,
                                      @Path("course_id") String courseId);
}
