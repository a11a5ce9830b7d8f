package com.raltavex;

import android.app.Application;

import com.raltavex.helpers.PrefManager;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up what the screens need before the first one opens: the default Realm that every
 * controller opens, and the canvas-api session when a signed-in user starts the app again.
 */
public class RaltavexApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).build());

        // LoginActivity sets the canvas-api session up after sign-in; on later starts the stored
        // token and school URL are used.
        PrefManager prefManager = new PrefManager(this);
        String accessToken = prefManager.getAccessToken();
        String url = prefManager.getUrl();
        if (accessToken != null && url != null) {
            CanvasRestAdapter.setupInstance(this, accessToken, url);
        }
    }
}
