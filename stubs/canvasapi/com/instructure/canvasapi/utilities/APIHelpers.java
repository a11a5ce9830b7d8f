// Stand-in for the canvas-api Android library's APIHelpers, written from the app's callers: the
// default ErrorDelegate class and date parsing.
package com.instructure.canvasapi.utilities;

import android.content.Context;
import android.util.Log;

import com.instructure.canvasapi.model.CanvasError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class APIHelpers {

    private static final String TAG = "canvasapi";
    private static final String KEY_ERROR_DELEGATE = "default_error_delegate";
    private static final String[] DATE_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX",
            "EEE MMM dd HH:mm:ss zzz yyyy", "yyyy-MM-dd"};

    private static String sDefaultErrorDelegateClass;

    /**
     * Names the ErrorDelegate used by callbacks built without one. The class is used only if it
     * implements ErrorDelegate and has a no-argument constructor; otherwise errors are logged.
     */
    public static void setDefaultErrorDelegateClass(Context context, String className) {
        sDefaultErrorDelegateClass = className;
        CanvasRestAdapter.prefs(context).edit().putString(KEY_ERROR_DELEGATE, className).apply();
    }

    static ErrorDelegate getDefaultErrorDelegate(Context context) {
        String className = sDefaultErrorDelegateClass;
        if (className == null && CanvasRestAdapter.context(context) != null) {
            className = CanvasRestAdapter.prefs(CanvasRestAdapter.context(context)).getString(KEY_ERROR_DELEGATE, null);
        }
        if (className != null) {
            try {
                Class<?> cls = Class.forName(className);
                if (ErrorDelegate.class.isAssignableFrom(cls)) {
                    return (ErrorDelegate) cls.getDeclaredConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "No default error delegate " + className, e);
            }
        }
        return LOGGING_DELEGATE;
    }

    /**
     * Parses the server's ISO-8601 timestamps (e.g. 2017-03-01T23:59:59Z, with or without millis,
     * with an offset) and Date.toString() text. Returns null when the text cannot be parsed.
     */
    public static Date stringToDate(String text) {
        if (text == null) return null;
        for (String format : DATE_FORMATS) {
            try {
                return new SimpleDateFormat(format, Locale.US).parse(text);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    /** The date as ISO-8601 in UTC, e.g. 2017-03-01T23:59:59Z; null for null. */
    public static String dateToString(Date date) {
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** The response with the standard reason phrase filled in when the server sent none. */
    static Response withReason(Response response) {
        if (response == null || (response.getReason() != null && !response.getReason().isEmpty())) {
            return response;
        }
        return new Response(response.getUrl(), response.getStatus(), reasonPhrase(response.getStatus()),
                response.getHeaders(), response.getBody());
    }

    private static String reasonPhrase(int status) {
        switch (status) {
            case 200: return "OK";
            case 201: return "Created";
            case 202: return "Accepted";
            case 204: return "No Content";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 500: return "Internal Server Error";
            default: return "";
        }
    }

    private static final ErrorDelegate LOGGING_DELEGATE = new ErrorDelegate() {
        @Override
        public void noNetworkError(RetrofitError error, Context context) {
            Log.w(TAG, "No network: " + error.getMessage());
        }

        @Override
        public void notAuthorizedError(RetrofitError error, CanvasError canvasError, Context context) {
            Log.w(TAG, "Not authorized: " + error.getMessage());
        }

        @Override
        public void invalidUrlError(RetrofitError error, Context context) {
            Log.w(TAG, "Invalid URL: " + error.getMessage());
        }

        @Override
        public void serverError(RetrofitError error, Context context) {
            Log.w(TAG, "Server error: " + error.getMessage());
        }

        @Override
        public void generalError(RetrofitError error, CanvasError canvasError, Context context) {
            Log.w(TAG, "Error: " + error.getMessage());
        }
    };
}
