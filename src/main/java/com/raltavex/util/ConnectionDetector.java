package com.raltavex.util;

import android.content.Context;

import com.raltavex.helpers.CommonFunctions;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectionDetector {

    private Context mContext;

    public ConnectionDetector(Context context) {
        mContext = context;
    }

    public boolean isConnectingToInternet() {
        return CommonFunctions.isNetworkConnected(mContext);
    }
}
