package com.raltavex;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import stubdevice.Phone;
import stubserver.StubServer;

/** Runs each test from the app's start: a fresh school server stand-in and the app on the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected StubServer server;
    protected Phone phone;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app and signs in with the first school, as a user does; ends on the course list. */
    protected Phone signIn() {
        phone = Phone.start(server.directoryUrl());
        phone.pick("tvAutoCompl", 0);
        phone.tap("login_button");
        phone.answerPermissions(true);
        phone.tap("login_button");
        return phone;
    }

    /** Ends the session on the server behind the app's back (access and refresh token). */
    protected void endSessionOnServer(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/login/oauth2/token").openConnection();
        c.setRequestMethod("DELETE");
        c.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The server's stored row of {@code table} whose {@code key} reads {@code value}; callers hold the store's lock. */
    protected JsonObject row(String table, String key, Object value) {
        for (JsonElement e : server.store().getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        throw new AssertionError("no " + table + " with " + key + " " + value);
    }

    /** A copy of {@link #row}, taken under the store's lock. */
    protected JsonObject stored(String table, String key, Object value) {
        synchronized (server.store()) {
            return row(table, key, value).deepCopy();
        }
    }
}
