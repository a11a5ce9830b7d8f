package com.raltavex.helpers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * The date shown for announcements, replies, due dates and unlock dates, e.g.
     * "Mar 1, 2016 at 02:05 PM" in the device's time zone. A null date gives "".
     */
    public static String getAnnouncementFormattedDate(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MMM d, yyyy 'at' hh:mm a", Locale.getDefault()).format(date);
    }
}
