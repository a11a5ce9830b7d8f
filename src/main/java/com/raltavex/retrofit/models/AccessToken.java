package com.raltavex.retrofit.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the school's OAuth2 token request (login/oauth2/token).
 */
public class AccessToken {

    @SerializedName("access_token")
    @Expose
    private String accessToken;

    /**
     * Absent when a refresh token is used to get a new access token.
     */
    @SerializedName("refresh_token")
    @Expose
    private String refreshToken;

    @SerializedName("user")
    @Expose
    private User user;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getUserId() {
        return user != null ? user.id : 0;
    }

    public String getUserName() {
        return user != null ? user.name : null;
    }

    public static class User {

        @SerializedName("id")
        @Expose
        private long id;

        @SerializedName("name")
        @Expose
        private String name;
    }
}
