// Stand-in for the canvas-api Android library's FileUploadParams model (where and with which form
// fields to upload a file), written from the app's callers.
package com.instructure.canvasapi.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class FileUploadParams {

    @SerializedName("upload_url")
    private String uploadUrl;
    @SerializedName("upload_params")
    private Map<String, String> uploadParams;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public Map<String, String> getUploadParams() {
        return uploadParams;
    }
}
