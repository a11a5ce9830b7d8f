package com.raltavex.retrofit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One school of the vendor's school directory: its root URL and the OAuth2 client the app signs in
 * with. Parcelable, because the list is handed from the splash screen to the login screen.
 */
public class InstituteInfoResponse implements Parcelable {

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The school's root URL, without a trailing slash.
     */
    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("client_id")
    @Expose
    private String clientIdKey;

    @SerializedName("client_secret")
    @Expose
    private String clientSecret;

    @SerializedName("redirect_uri")
    @Expose
    private String redirectUriKey;

    public InstituteInfoResponse() {
    }

    protected InstituteInfoResponse(Parcel in) {
        name = in.readString();
        url = in.readString();
        clientIdKey = in.readString();
        clientSecret = in.readString();
        redirectUriKey = in.readString();
    }

    public static final Creator<InstituteInfoResponse> CREATOR = new Creator<InstituteInfoResponse>() {
        @Override
        public InstituteInfoResponse createFromParcel(Parcel in) {
            return new InstituteInfoResponse(in);
        }

        @Override
        public InstituteInfoResponse[] newArray(int size) {
            return new InstituteInfoResponse[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getClientIdKey() {
        return clientIdKey;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRedirectUriKey() {
        return redirectUriKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(clientIdKey);
        dest.writeString(clientSecret);
        dest.writeString(redirectUriKey);
    }
}
