package com.raltavex;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubdevice.Phone;
import stubserver.StubServer;

/** Runs each job from the app's start: a fresh school server stand-in and the app on the phone stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobBase {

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
}
