// Stand-in for Crashlytics' crash reporter (com.crashlytics.android.Crashlytics), which no registry serves:
// logs the exception instead of sending it.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
