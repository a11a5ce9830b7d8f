/*
 * Pairs a contact type with its contact value, both set by the constructor, type first and then
 * contact, with no setters afterwards.
 */
package com.raltavex.recyclerviews.models;

public class SettingsOtherContact {

    String mType;
    String mContact;

    public SettingsOtherContact(String type, String contact) {
        mType = type;
        mContact = contact;
    }


    public String getType() {
        return mType;
    }

    public String getContact() {
        return mContact;
    }
}
