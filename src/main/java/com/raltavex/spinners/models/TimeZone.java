package com.raltavex.spinners.models;

/**
 * Holds a key with its value, and the getters return the constructor arguments unchanged.
 */
public class TimeZone {

    private String mTimeZoneKey;
    private String mTimeZoneValue;

    public TimeZone(String mTimeZoneKey, String mTimeZoneValue) {
        this.mTimeZoneKey = mTimeZoneKey;
        this.mTimeZoneValue = mTimeZoneValue;
    }

    public String getTimeZoneKey() {
        return mTimeZoneKey;
    }

    public String getTimeZoneValue() {
        return mTimeZoneValue;
    }

}
