/*
 * Declares a streamed download request for a file id with a download_frd query value, and
 * @Streaming leaves the response body unbuffered.
 */
package com.raltavex.fragments.coursecontent.files;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface RetrofitInterface {

    @GET("files/{Id}/download")
    @Streaming
    Call<ResponseBody> downloadFile(@Path("Id") String Id, @Query("download_frd") String downloadFrd);


}
