/*
 * Reads the signed-in user's profile and changes parts of it. The three updates all PUT to
 * api/v1/users/self as form fields, and each answer is read back as a Profile.
 */
package com.raltavex.retrofit.services;

import com.raltavex.retrofit.models.Profile;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;

public interface ProfileService {

    @GET("api/v1/users/self/profile")
    Call<Profile> getProfileData(@Header("Authorization") String authorization);

    /**
     * Sends only the short name, so no other field is in the form.
     */
    @FormUrlEncoded
    @PUT("api/v1/users/self")
    Call<Profile> setProfileDataShortName(@Header("Authorization") String authorization,
                                          @Field("user[short_name]") String shortName);

    /**
     * Sets the picture by URL through the nested user[avatar][url] field.
     */
    @FormUrlEncoded
    @PUT("api/v1/users/self")
    Call<Profile> setProfileDataAvatarURL(@Header("Authorization") String authorization,
                                          @Field("user[avatar][url]") String avatarUrl);

    /**
     * Sends all three names in one request. A null argument leaves its field out of the form.
     */
    @FormUrlEncoded
    @PUT("api/v1/users/self")
    Call<Profile> setProfileSettingsData(@Header("Authorization") String authorization,
                                         @Field("user[name]") String fullName,
                                         @Field("user[short_name]") String displayName,
                                         @Field("user[sortable_name]") String sortableName);
}
