/*
 * Holds one email address string, set only by the constructor and read back unchanged.
 */
package com.raltavex.recyclerviews.models;

public class SettingsEmailAddress {

    String mEmail;

    public SettingsEmailAddress(String email) {
        mEmail = email;
    }

    public String getEmail() {
        return mEmail;
    }
}
