package com.raltavex.retrofit.services;

import com.raltavex.retrofit.models.AccessToken;
import com.raltavex.retrofit.models.InstituteInfoResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface LoginService {

    /**
     * The vendor's school directory; only through ServiceGeneratorForInstitute.
     */
    @GET("institutes")
    Call<List<InstituteInfoResponse>> getAllInstituteInfo();

    /**
     * OAuth2 token request. grant_type "authorization_code" uses code, "refresh_token" uses
     * refreshToken; a null value leaves its field out.
     */
    @FormUrlEncoded
    @POST("login/oauth2/token")
    Call<AccessToken> getAccessToken(@Field("grant_type") String grantType,
                                     @Field("client_id") String clientId,
                                     @Field("client_secret") String clientSecret,
                                     @Field("redirect_uri") String redirectUri,
                                     @Field("code") String code,
                                     @Field("refresh_token") String refreshToken);

    /**
     * Signs out: ends the token sent in the Authorization header.
     */
    @DELETE("login/oauth2/token")
    Call<Void> deleteAccessToken(@Header("Authorization") String authorization);
}
