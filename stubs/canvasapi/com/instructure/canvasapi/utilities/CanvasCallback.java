// Stand-in for the canvas-api Android library's CanvasCallback, written from the app's callers:
// a Retrofit 1.9 callback that reports progress to an APIStatusDelegate, hands the parsed first
// page to firstPage on the main thread and routes failures to an ErrorDelegate by kind.
package com.instructure.canvasapi.utilities;

import android.content.Context;

import com.instructure.canvasapi.model.CanvasError;

import java.net.MalformedURLException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class CanvasCallback<T> implements Callback<T> {

    /** Where a result came from. This stand-in has no cache, so it always reports API. */
    public enum SOURCE { CACHE, API }

    private final APIStatusDelegate mStatusDelegate;
    private final ErrorDelegate mErrorDelegate;

    public CanvasCallback(APIStatusDelegate statusDelegate) {
        this(statusDelegate, null);
    }

    /** errorDelegate null: the class named by APIHelpers.setDefaultErrorDelegateClass is used. */
    public CanvasCallback(APIStatusDelegate statusDelegate, ErrorDelegate errorDelegate) {
        mStatusDelegate = statusDelegate;
        mErrorDelegate = errorDelegate;
    }

    public abstract void firstPage(T t, LinkHeaders linkHeaders, Response response);

    /** The status delegate's context; null when it has none (e.g. a detached fragment). */
    public Context getContext() {
        return mStatusDelegate == null ? null : mStatusDelegate.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(T t, Response response) {
        Response withReason = APIHelpers.withReason(response);
        // For CanvasCallback<Response> the result is the response itself.
        firstPage(t instanceof Response ? (T) withReason : t, new LinkHeaders(), withReason);
        finished();
    }

    @Override
    public void failure(RetrofitError error) {
        onFailure(error);
    }

    /**
     * Routes the error to the ErrorDelegate by kind and reports the call finished. Subclasses that
     * override it call super to keep that.
     */
    public boolean onFailure(RetrofitError error) {
        ErrorDelegate delegate = mErrorDelegate != null ? mErrorDelegate : APIHelpers.getDefaultErrorDelegate(getContext());
        Context context = getContext();
        int status = error.getResponse() == null ? 0 : error.getResponse().getStatus();
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            if (error.getCause() instanceof MalformedURLException) {
                delegate.invalidUrlError(error, context);
            } else {
                delegate.noNetworkError(error, context);
            }
        } else if (status == 401) {
            delegate.notAuthorizedError(error, canvasError(error), context);
        } else if (status == 404) {
            delegate.invalidUrlError(error, context);
        } else if (status >= 500) {
            delegate.serverError(error, context);
        } else {
            delegate.generalError(error, canvasError(error), context);
        }
        finished();
        return true;
    }

    void started() {
        if (mStatusDelegate != null) mStatusDelegate.onCallbackStarted();
    }

    void noNetwork() {
        if (mStatusDelegate != null) mStatusDelegate.onNoNetwork();
    }

    private void finished() {
        if (mStatusDelegate != null) mStatusDelegate.onCallbackFinished(SOURCE.API);
    }

    private static CanvasError canvasError(RetrofitError error) {
        try {
            return error.getResponse() == null ? null : (CanvasError) error.getBodyAs(CanvasError.class);
        } catch (RuntimeException notJson) {
            return null;
        }
    }
}
