/*
 * Each method asks for a course's files, up to 100 per page, parses them into FileApiResponse, and
 * differs from the others only in the content_types[] values fixed in its path.
 */
package com.raltavex.retrofit.services;

import com.raltavex.retrofit.models.FileApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * A course's files of one kind each, chosen by content type.
 */
public interface FileApi {

    /**
     * Covers application/pdf only.
     */
    @GET("api/v1/courses/{course_id}/files?content_types[]=application/pdf&per_page=100")
    Call<List<FileApiResponse>> getAllFilesPDF(@Header("Authorization") String authorization,
                                               @Path("course_id") String courseId);

    /**
     * Sends two content_types[] values, the older Word type and the .docx type, so both formats
     * come back in one list.
     */
    @GET("api/v1/courses/{course_id}/files?content_types[]=application/msword"
            + "&content_types[]=application/vnd.openxmlformats-officedocument.wordprocessingml.document&per_page=100")
    Call<List<FileApiResponse>> getAllFilesDOC(@Header("Authorization") String authorization,
                                               @Path("course_id") String courseId);

    /**
     * Gives only the major type image, with no subtype.
     */
    @GET("api/v1/courses/{course_id}/files?content_types[]=image&per_page=100")
    Call<List<FileApiResponse>> getAllFilesIMAGE(@Header("Authorization") String authorization,
                                                 @Path("course_id") String courseId);

    /**
     * Covers text/plain only.
     */
    @GET("api/v1/courses/{course_id}/files?content_types[]=text/plain&per_page=100")
    Call<List<FileApiResponse>> getAllFilesTEXT(@Header("Authorization") String authorization,
                                                @Path("course_id") String courseId);

    /**
     * Covers audio/mpeg only; no other audio type is asked for.
     */
    @GET("api/v1/courses/{course_id}/files?content_types[]=audio/mpeg&per_page=100")
    Call<List<FileApiResponse>> getAllFilesMP3(@Header("Authorization") String authorization,
                                               @Path("course_id") String courseId);

    /**
     * Covers video/mp4 only.
     */
    @GET("api/v1/courses/{course_id}/files?content_types[]=video/mp4&per_page=100")
    Call<List<FileApiResponse>> getAllFilesMP4(@Header("Authorization") String authorization,
                                               @Path("course_id") String courseId);
}
