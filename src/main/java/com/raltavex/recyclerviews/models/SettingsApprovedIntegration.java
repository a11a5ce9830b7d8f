/*
 * Groups six strings describing one approved integration. The class has getters but no setters, so
 * values come only from the constructor. The created, last-used and expiry values stay as unparsed
 * strings.
 */
package com.raltavex.recyclerviews.models;

public class SettingsApprovedIntegration {

    String mApp;
    String mCreated;
    String mLastUsed;
    String mToken;
    String mPurpose;
    String mExpires;

    /**
     * Arguments are stored in the order app, created, last used, token, purpose, expires; all six
     * are strings, so swapping two at a call site still compiles.
     */
    public SettingsApprovedIntegration(String app, String created, String lastUsed, String token, String purpose, String expires) {
        mApp = app;
        mCreated = created;
        mLastUsed = lastUsed;
        mToken = token;
        mPurpose = purpose;
        mExpires = expires;
    }


    public String getApp() {
        return mApp;
    }

    public String getCreated() {
        return mCreated;
    }

    public String getLastUsed() {
        return mLastUsed;
    }

    public String getToken() {
        return mToken;
    }

    public String getPurpose() {
        return mPurpose;
    }

    public String getExpires() {
        return mExpires;
    }
}
