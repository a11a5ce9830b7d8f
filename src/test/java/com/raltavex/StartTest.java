/*
 * Drives the app end to end through stubdevice.Phone against the test server from AppTestBase. It
 * covers start with a good or dead stored session, the login links, logout, the dashboard, offline
 * course download and CourseDataService reloading the course list. Each test begins with signIn()
 * or Phone.start, then reads the top activity, the last toast, the screen text, PrefManager and
 * the local course store. server.stop() and server.setReachable(false) cut the app off from the
 * server. closeApp runs after every test, and restartApp uses the same finishing loop before
 * rerunning Application.onCreate, so stored preferences and downloaded courses carry across a
 * restart while all screens start over.
 */
package com.raltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.raltavex.activities.LoginActivity;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.activities.SplashActivity;
import com.raltavex.helpers.PrefManager;
import com.raltavex.realmdatabase.courses.CourseDataService;
import com.raltavex.realmdatabase.courses.RealmCourseController;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;

import stubdevice.Phone;

/** Start, sign-in links, logout, dashboard, course list, offline course download and CourseDataService. */
public class StartTest extends AppTestBase {

    /**
     * Two courses in the JSON shape the service gets as its data extra. getCourse(101) and
     * getCourse(102) are checked after it runs, and the second run renames World History to show
     * an update rather than an added row.
     */
    private static final String COURSES = "[{\"id\":101,\"name\":\"Biology 101\",\"course_code\":\"BIO101\"},"
            + "{\"id\":102,\"name\":\"World History\",\"course_code\":\"HIST201\"}]";

    @Test
    public void startWithStoredSessionRefreshesTokenAndOpensCourseList() {
        signIn();
        // Kept so the assertion after the restart proves the token was replaced by a refresh, not
        // reused.
        String before = prefs().getAccessToken();
        restartApp();
        assertEquals(MainActivityTest.class, phone.top().getClass());
        assertNotEquals(before, prefs().getAccessToken());
        // the server dropped the old token on refresh, so the list loaded with the new one
        assertTrue(phone.screen(), phone.screen().contains("World History"));
    }

    @Test
    public void startWithRefusedRefreshOrUnreachableDirectory() throws Exception {
        signIn();
        String token = prefs().getAccessToken();
        // Ending the session on the server first makes the refresh on the next start get refused.
        endSessionOnServer(token);
        restartApp();
        // refresh refused: the school list is loaded and login goes on with the stored session,
        // which the server no longer takes
        assertEquals(token, prefs().getAccessToken());
        assertEquals(MainActivityTest.class, phone.top().getClass());
        // The server rejects the kept token, so the course list loads nothing and shows no_data.
        assertEquals(View.VISIBLE, phone.find("no_data").getVisibility());

        // With the server stopped, even the school directory can't be fetched, so start stops at
        // SplashActivity with a toast.
        server.stop();
        restartApp();
        assertEquals(SplashActivity.class, phone.top().getClass());
        assertEquals("Failed to get institute list to proceed, Please try again.", phone.lastToast());
    }

    @Test
    public void loginLinksOpenTheBrowser() {
        phone = Phone.start(server.directoryUrl());
        phone.tap("homepage_link");
        phone.tap("astria_support_link");
        phone.tap("astria_powered_link");
        // Each tap should hand a view intent out of the app instead of opening a screen.
        // phone.outside holds them in tap order, which the loop uses to match expected[i].
        assertEquals(3, phone.outside.size());
        String[] expected = {"https://school.example/", "http://support.vendor.example/", "https://vendor.example/"};
        for (int i = 0; i < 3; i++) {
            assertEquals(Intent.ACTION_VIEW, phone.outside.get(i).getAction());
            assertEquals(expected[i], phone.outside.get(i).getDataString());
        }
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void logoutYesEndsSessionAndReturnsToSchoolList() throws Exception {
        signIn();
        String token = prefs().getAccessToken();
        // Row 5 of menu_list asks for a Yes/No answer before logging out.
        phone.tapRow("menu_list", 5, null);
        phone.dialog("Yes");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNull(prefs().getRefreshToken());
        // Asks the server directly with the old token: 401 shows the session ended on the server,
        // not only in local prefs.
        assertEquals(401, coursesStatus(token));
        // Picking suggestion 0 shows the school list is loaded again after logout.
        phone.pick("tvAutoCompl", 0);
        assertEquals("Lakeside Academy", ((android.widget.TextView) phone.find("tvAutoCompl")).getText().toString());
    }

    @Test
    public void logoutNoOrUnreachableServerKeepsSession() throws Exception {
        signIn();
        String token = prefs().getAccessToken();
        phone.tapRow("menu_list", 5, null);
        phone.dialog("No");
        assertNull(phone.openDialog());
        assertEquals(MainActivityTest.class, phone.top().getClass());
        // 200 shows that answering No left the session live on the server.
        assertEquals(200, coursesStatus(token));

        // Yes with the server stopped: logout fails with a toast, and the stored token is kept.
        server.stop();
        phone.tapRow("menu_list", 5, null);
        phone.dialog("Yes");
        assertEquals(MainActivityTest.class, phone.top().getClass());
        assertTrue(phone.lastToast(), phone.lastToast().contains("Failed to connect"));
        assertEquals(token, prefs().getAccessToken());
    }

    @Test
    public void dashboardShowsCourseTilesAndRefusedOrFailedListToast() throws Exception {
        signIn();
        phone.tapRow("menu_list", 0, null);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("title: Dashboard"));
        assertEquals(2, ((RecyclerView) phone.find("list")).getAdapter().getItemCount());
        assertTrue(screen, screen.contains("Biology 101") && screen.contains("World History"));

        // The next list request gets refused; the toast must appear, and the avi loading indicator
        // must be hidden rather than left spinning.
        endSessionOnServer(prefs().getAccessToken());
        phone.tapRow("menu_list", 0, null);
        assertEquals("Problem while getting Courses Information!", phone.lastToast());
        assertEquals(View.GONE, phone.find("avi").getVisibility());

        // Unreachable rather than refusing, so the connection-failure message is expected instead.
        server.setReachable(false);
        phone.tapRow("menu_list", 0, null);
        assertTrue(phone.lastToast(), phone.lastToast().contains("Failed to connect"));
    }

    @Test
    public void downloadedCourseOpensWithServerUnreachableAfterRestart() throws Exception {
        signIn();
        // Row 1 is World History before any restart. The second tap on it checks that a saved
        // course is not downloaded again.
        phone.tapRow("rv_courses", 1, "download");
        assertEquals("Course saved successfully", phone.lastToast());
        assertEquals(R.drawable.ic_cloud_done_black_24dp, icon(1));
        phone.tapRow("rv_courses", 1, "download");
        assertEquals("Course is already download.", phone.lastToast());

        restartApp();
        // course list: the downloaded course first, then the online one, each once
        assertEquals(2, ((RecyclerView) phone.find("rv_courses")).getAdapter().getItemCount());
        assertTrue(phone.screen(), phone.screen().indexOf("World History") < phone.screen().indexOf("Biology 101"));
        assertEquals(R.drawable.ic_cloud_done_black_24dp, icon(0));
        assertEquals(R.drawable.ic_cloud_download_black_24dp, icon(1));

        // The server is stopped before the course opens, so all assignment text must come from the
        // downloaded copy.
        server.stop();
        phone.tapRow("rv_courses", 0, "ll_courseView");
        // Row 3 of rv_courseMenu leads to the Assignments screen checked below.
        phone.tapRow("rv_courseMenu", 3, "ll_courseMenuBack");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("Course: World History: Assignments"));
        assertTrue(screen, screen.contains("Timeline Project"));
        assertTrue(screen, screen.contains("Unit 1: The Ancient World"));
    }

    @Test
    public void downloadWithNoCourseBundleOrNoConnectionIsUndoneAndCanBeRetried() throws Exception {
        signIn();
        JsonArray enrollments;
        // The store is read and changed only while holding its lock. The deep copy keeps the real
        // enrollments so they can be put back after the empty list makes the download fail.
        synchronized (server.store()) {
            enrollments = server.store().getAsJsonArray("enrollments").deepCopy();
            server.store().add("enrollments", new JsonArray());
        }
        phone.tapRow("rv_courses", 1, "download");
        assertEquals("Server response error : Either response or response body is null", phone.lastToast());
        synchronized (server.store()) {
            server.store().add("enrollments", enrollments);
        }
        // A connection failure follows. The final retry succeeding shows that neither failed
        // attempt left the course marked as downloaded.
        server.setReachable(false);
        phone.tapRow("rv_courses", 1, "download");
        assertTrue(phone.lastToast(), phone.lastToast().startsWith("Server response error : Failed to connect"));
        server.setReachable(true);
        phone.tapRow("rv_courses", 1, "download");
        assertEquals("Course saved successfully", phone.lastToast());
    }

    @Test
    public void leavingTheCourseListWhileACourseDownloads() {
        signIn();
        // Both steps go through noWait, so the download is still under way when the menu is used.
        // The test passes if Calendar opens.
        phone.noWait(() -> phone.tapRow("rv_courses", 1, "download"));
        phone.noWait(phone::back); // closes the progress dialog
        phone.tapRow("menu_list", 2, null);
        assertTrue(phone.screen(), phone.screen().contains("title: Calendar"));
    }

    @Test
    public void courseDataServiceStoresListAndCourseListReloadsKeepingDownloads() {
        signIn();
        phone.tapRow("rv_courses", 1, "download");
        // The reload comes after World History was downloaded. That course must stay marked
        // downloaded, now at row 0, and each course must appear once.
        startCourseDataService(COURSES);
        phone.settle();
        assertNotNull(RealmCourseController.with().getCourse(101));
        assertNotNull(RealmCourseController.with().getCourse(102));
        assertEquals(2, ((RecyclerView) phone.find("rv_courses")).getAdapter().getItemCount());
        assertEquals(R.drawable.ic_cloud_done_black_24dp, icon(0));
        assertTrue(phone.screen(), phone.screen().indexOf("World History") < phone.screen().indexOf("Biology 101"));
        // a second list updates the stored rows
        startCourseDataService(COURSES.replace("World History", "World History II"));
        phone.settle();
        assertEquals(2, ((RecyclerView) phone.find("rv_courses")).getAdapter().getItemCount());
        // getCourse(102).getCourse() is the stored course text, so the new title shows the
        // existing row was updated.
        assertTrue(RealmCourseController.with().getCourse(102).getCourse().contains("World History II"));
    }

    @Test
    public void courseListReloadDuringDownloadKeepsTheCourseBeingDownloaded() throws Exception {
        signIn();
        phone.tapRow("rv_courses", 0, "download");
        RecyclerView courses = (RecyclerView) phone.find("rv_courses");
        // The second download is started by clicking the row's button directly, and the service
        // reload follows while downloads may still be running.
        courses.findViewHolderForAdapterPosition(1).itemView.findViewById(phone.id("download")).performClick();
        startCourseDataService(COURSES);
        phone.settle();
        assertEquals("Course saved successfully", phone.lastToast());

        server.stop();
        // The reload may reorder rows, so the World History row is found from the screen text
        // instead of assumed.
        int row = phone.screen().indexOf("World History") < phone.screen().indexOf("Biology 101") ? 0 : 1;
        phone.tapRow("rv_courses", row, "ll_courseView");
        phone.tapRow("rv_courseMenu", 3, "ll_courseMenuBack");
        assertTrue(phone.screen(), phone.screen().contains("Timeline Project"));
    }

    // ---------------------------------------------------------------- helpers

    /** Closes the app, so its screens leave the event bus before the next test. */
    @After
    public void closeApp() {
        // phone may still be null if a test failed before starting it. settle after each finish
        // lets the next activity reach the top before the loop checks again.
        while (phone != null && phone.top() != null) {
            phone.top().finish();
            phone.settle();
        }
    }

    /** Ends the app's process and starts it again from its icon: the Application runs anew. */
    private void restartApp() {
        while (phone.top() != null) {
            phone.top().finish();
            phone.settle();
        }
        // Robolectric keeps the same Application object, so onCreate is called again by hand
        // before phone.launch() opens the first screen.
        RuntimeEnvironment.getApplication().onCreate();
        phone.launch();
    }

    private PrefManager prefs() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /** The host hands the service a course list, as LocalDataConstant names the extras. */
    private void startCourseDataService(String courses) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDataService.class);
        intent.putExtra("Type", 2);
        intent.putExtra("data", courses);
        // Goes through startService, so the list takes the service's normal intent path rather
        // than a direct call.
        RuntimeEnvironment.getApplication().startService(intent);
    }

    private int icon(int row) {
        RecyclerView courses = (RecyclerView) phone.find("rv_courses");
        ImageView view = (ImageView) courses.findViewHolderForAdapterPosition(row).itemView.findViewById(phone.id("download"));
        // Gives the resource id the download icon's drawable was built from, through the
        // Robolectric shadow, so tests compare it with R.drawable constants. The row must be laid
        // out, or findViewHolderForAdapterPosition returns null.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private int coursesStatus(String token) throws Exception {
        // Calls the server outside the app with the given bearer token, so the status tells
        // whether the server still accepts it: 200 while the session lives, 401 after it ended.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/courses").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        int code = c.getResponseCode();
        c.disconnect();
        return code;
    }
}
