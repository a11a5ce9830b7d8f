// Stand-in for the canvas-api Android library's ScheduleItem model (a calendar event, also parsed
// by the app's own Retrofit 2 service), written from the app's callers. Dates are kept as the
// server's ISO-8601 text, so any Gson reads them.
package com.instructure.canvasapi.model;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.instructure.canvasapi.utilities.APIHelpers;

import java.util.Date;

public class ScheduleItem extends ParcelableModel {

    public static final Parcelable.Creator<ScheduleItem> CREATOR = creator(ScheduleItem.class);

    private long id;
    private String title;
    private String description;
    @SerializedName("start_at")
    private String startAt;
    @SerializedName("end_at")
    private String endAt;
    @SerializedName("location_name")
    private String locationName;
    @SerializedName("location_address")
    private String locationAddress;

    public ScheduleItem() {
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Date getStartDate() {
        return APIHelpers.stringToDate(startAt);
    }

    public Date getEndDate() {
        return APIHelpers.stringToDate(endAt);
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLocationAddress() {
        return locationAddress;
    }
}
