// Stand-in for the canvas-api Android library's CanvasRestAdapter, written from the app's callers:
// keeps the access token and the school's root URL, and builds the Retrofit 1.9 client for
// {domain}/api/v1 that sends "Authorization: Bearer <token>". Both are read each time a request
// is made, so a later setupInstance (after a token refresh, at start) takes effect at once.
package com.instructure.canvasapi.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;

public class CanvasRestAdapter {

    private static final String PREFS_NAME = "canvas_api_stand_in";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_DOMAIN = "domain";

    private static final Executor HTTP_EXECUTOR = Executors.newCachedThreadPool();
    /** Posts to the main thread, as Retrofit 1.9 does on Android. */
    private static final Executor MAIN_EXECUTOR = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static Context sAppContext;

    /** One request of a Retrofit service, started with the service built at request time. */
    public interface Request<S> {
        void start(S service);
    }

    /**
     * Stores the token and the school's root URL (e.g. https://school.example, without /api/v1)
     * for every later request.
     */
    public static void setupInstance(Context context, String token, String domain) {
        prefs(context).edit().putString(KEY_TOKEN, token).putString(KEY_DOMAIN, domain).apply();
    }

    /**
     * Builds the service for the stored domain and token (read now). Throws a network
     * RetrofitError with a MalformedURLException cause when no domain is stored.
     */
    public static <S> S create(Context context, Class<S> service) {
        Context appContext = context(context);
        SharedPreferences prefs = appContext == null ? null : prefs(appContext);
        String domain = prefs == null ? null : prefs.getString(KEY_DOMAIN, null);
        final String token = prefs == null ? null : prefs.getString(KEY_TOKEN, null);
        if (domain == null || domain.trim().isEmpty()) {
            throw RetrofitError.networkError("/api/v1", new MalformedURLException("No school URL set up"));
        }
        return new RestAdapter.Builder()
                .setEndpoint(apiUrl(domain))
                .setExecutors(HTTP_EXECUTOR, MAIN_EXECUTOR)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if (token != null) request.addHeader("Authorization", "Bearer " + token);
                    }
                })
                .build()
                .create(service);
    }

    /**
     * Starts an asynchronous request on the main thread, after the caller's current code has run:
     * reports it started, then either fails it at once with no network or builds the service
     * (reading token and domain) and starts it. The result reaches the callback on the main
     * thread.
     */
    public static <S> void enqueue(final CanvasCallback<?> callback, final Class<S> service, final Request<S> request) {
        MAIN_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                callback.started();
                if (!isOnline(context(callback.getContext()))) {
                    callback.noNetwork();
                    callback.failure(RetrofitError.networkError("", new IOException("Not connected to any network")));
                    return;
                }
                S api;
                try {
                    api = create(callback.getContext(), service);
                } catch (RetrofitError error) {
                    callback.failure(error);
                    return;
                }
                request.start(api);
            }
        });
    }

    /** The stored token, or null. */
    public static String getToken(Context context) {
        Context appContext = context(context);
        return appContext == null ? null : prefs(appContext).getString(KEY_TOKEN, null);
    }

    /** The stored school root URL, or null. */
    public static String getDomain(Context context) {
        Context appContext = context(context);
        return appContext == null ? null : prefs(appContext).getString(KEY_DOMAIN, null);
    }

    static String apiUrl(String domain) {
        domain = domain.trim();
        while (domain.endsWith("/")) domain = domain.substring(0, domain.length() - 1);
        return domain + "/api/v1";
    }

    /** The application context, remembered from the last context seen; null if none yet. */
    static Context context(Context context) {
        if (context != null) sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return sAppContext;
    }

    static SharedPreferences prefs(Context context) {
        return context(context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isOnline(Context context) {
        if (context == null) return true;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException noPermission) {
            return true;
        }
    }
}
