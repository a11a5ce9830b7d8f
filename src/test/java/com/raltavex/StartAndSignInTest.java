/*
 * Tests the login screen's two outcomes. signIn() from AppTestBase should end on MainActivityTest
 * with the course list showing. A school name typed into tvAutoCompl but never picked from its
 * suggestions is refused with a toast, and LoginActivity stays on top.
 */
package com.raltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltavex.activities.LoginActivity;
import com.raltavex.activities.MainActivityTest;

import org.junit.Test;

public class StartAndSignInTest extends AppTestBase {

    @Test
    public void signInWithPickedSchoolOpensCourseList() {
        signIn();
        assertEquals(MainActivityTest.class, phone.top().getClass());
        assertTrue(phone.screen(), phone.screen().contains("Biology 101"));
    }

    @Test
    public void typedSchoolNameWithoutPickingIsRefused() {
        phone = stubdevice.Phone.start(server.directoryUrl());
        phone.type("tvAutoCompl", "Lakeside Academy");
        // The first tap leads to the permission prompt, which is granted; only the second tap
        // reaches the school check.
        phone.tap("login_button");
        phone.answerPermissions(true);
        phone.tap("login_button");
        assertEquals("Please select school", phone.lastToast());
        assertEquals(LoginActivity.class, phone.top().getClass());
    }
}
