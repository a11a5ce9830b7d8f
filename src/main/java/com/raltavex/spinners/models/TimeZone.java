/*
 * Holds a time zone key and its display value, both set once in the constructor and then only
 * read.
 */
package com.raltavex.spinners.models;

public class TimeZone {

    private String mTimeZoneKey;
    private String mTimeZoneValue;

    public TimeZone(String timeZoneKey, String timeZoneValue) {
        this.mTimeZoneKey = timeZoneKey;
        this.mTimeZoneValue = timeZoneValue;
    }

    public String getTimeZoneKey() {
        return mTimeZoneKey;
    }

    public String getTimeZoneValue() {
        return mTimeZoneValue;
    }

}
