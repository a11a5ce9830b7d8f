/*
 * Wraps a single service URL string given at construction; the setter replaces it, and
 * same-package code can also reach the package-private field.
 */
package com.raltavex.recyclerviews.models;

public class ProfileRegisteredService {

    String mServiceURL;

    public ProfileRegisteredService(String serviceURL) {
        mServiceURL = serviceURL;
    }

    public String getServiceURL() {
        return mServiceURL;
    }

    public void setServiceURL(String mServiceURL) {
        this.mServiceURL = mServiceURL;
    }

}
