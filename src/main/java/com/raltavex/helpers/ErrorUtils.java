package com.raltavex.helpers;

import com.crashlytics.android.Crashlytics;

/**
 * Reports handled errors to the crash reporter.
 */
public class ErrorUtils {

    /**
     * Never throws: a failing reporter must not break the caller.
     */
    public static void reportCrash(Exception ex) {
        try {
            Crashlytics.logException(ex);
        } catch (Exception ignored) {
        }
    }
}
