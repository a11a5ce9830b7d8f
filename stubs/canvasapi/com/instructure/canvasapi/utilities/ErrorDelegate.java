// Stand-in for the canvas-api Android library's ErrorDelegate (failed API calls by kind), written
// from the app's callers.
package com.instructure.canvasapi.utilities;

import android.content.Context;

import com.instructure.canvasapi.model.CanvasError;

import retrofit.RetrofitError;

public interface ErrorDelegate {
    void noNetworkError(RetrofitError error, Context context);

    void notAuthorizedError(RetrofitError error, CanvasError canvasError, Context context);

    void invalidUrlError(RetrofitError error, Context context);

    void serverError(RetrofitError error, Context context);

    void generalError(RetrofitError error, CanvasError canvasError, Context context);
}
