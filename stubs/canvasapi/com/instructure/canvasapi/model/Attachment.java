// Stand-in for the canvas-api Android library's Attachment model (a file: a message attachment or
// an uploaded file), written from the app's callers.
package com.instructure.canvasapi.model;

import com.google.gson.annotations.SerializedName;

public class Attachment {

    @SerializedName("content-type")
    private String mimeType;
    private String url;
    @SerializedName("display_name")
    private String displayName;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getMimeType() {
        return mimeType;
    }

    public String getUrl() {
        return url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
