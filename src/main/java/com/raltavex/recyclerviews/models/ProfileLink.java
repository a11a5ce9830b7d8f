/*
 * Holds one link string, given at construction and replaceable later through the setter.
 */
package com.raltavex.recyclerviews.models;

public class ProfileLink {

    private String mLinkURL;

    public ProfileLink(String linkURL) {
        mLinkURL = linkURL;
    }

    public String getLinkURL() {
        return mLinkURL;
    }

    public void setLinkURL(String linkURL) {
        mLinkURL = linkURL;
    }
}
