/*
 * Gson fills this holder's list from the JSON "announcements" array, one AnnouncementItems per
 * element; the list stays null when the key is absent.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AnnouncementDetail {

    @SerializedName("announcements")
    @Expose
    private List<AnnouncementItems> announcements = null;

    public List<AnnouncementItems> getAnnouncements() {
        return announcements;
    }
    public void setAnnouncements(List<AnnouncementItems> announcements) {
        this.announcements = announcements;
    }

}
