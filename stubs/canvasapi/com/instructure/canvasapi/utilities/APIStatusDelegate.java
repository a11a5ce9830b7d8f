// Stand-in for the canvas-api Android library's APIStatusDelegate (progress of one API call),
// written from the app's callers.
package com.instructure.canvasapi.utilities;

import android.content.Context;

public interface APIStatusDelegate {
    void onCallbackStarted();

    void onCallbackFinished(CanvasCallback.SOURCE source);

    void onNoNetwork();

    /** May return null (e.g. a detached fragment). */
    Context getContext();
}
