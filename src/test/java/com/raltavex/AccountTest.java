/*
 * Holds Robolectric tests of the account screen that is reached from a signed-in course screen:
 * drawer navigation, logout, profile and settings edits, notification preferences and course
 * downloads. Each test drives the app through the phone helper (taps, typing, dialogs and intents
 * sent outside the app) and then checks the result both on screen and in the fake server's JSON
 * store. The store is locked with synchronized(server.store()) around every read or edit. Some
 * tests switch server.setReachable off to make requests fail and switch it back on before going
 * on.
 */
package com.raltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltavex.activities.LoginActivity;
import com.raltavex.activities.MainActivity;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.fragments.CalendarFragment;
import com.raltavex.fragments.CoursesFragment;
import com.raltavex.fragments.InboxFragment;
import com.raltavex.fragments.NotificationsFragment;
import com.raltavex.fragments.ProfileFragment;
import com.raltavex.fragments.SettingsFragment;
import com.raltavex.fragments.coursecontent.FragmentCourseMenu;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementList;
import com.raltavex.fragments.coursecontent.assignments.FragmentAssignmentsList;
import com.raltavex.fragments.coursecontent.discussions.FragmentDiscussionList;
import com.raltavex.fragments.coursecontent.grade.FragmentGrade;
import com.raltavex.fragments.coursecontent.home.FragmentCourseHome;
import com.raltavex.fragments.coursecontent.module.FragmentCourseModules;
import com.raltavex.fragments.coursecontent.quizz.FragmentQuizDetail;
import com.raltavex.fragments.coursecontent.quizz.FragmentQuizzes;
import com.raltavex.fragments.dashboard.DashboardFragment;
import com.raltavex.helpers.PrefManager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** The account screen (MainActivity), opened from the course screen's drawer entry "Account". */
public class AccountTest extends AppTestBase {

    // rows of the account screen's drawer: 0 is the header; Account's sub-items show once it is open
    private static final int DASHBOARD = 1, COURSES = 2, CALENDAR = 3, INBOX = 4, ACCOUNT = 5;
    /**
     * These row positions hold only while the Account entry is expanded. That is why tests tap
     * ACCOUNT before PROFILE, NOTIFICATIONS or LOGOUT, and then stay on those rows while it
     * remains open.
     */
    private static final int PROFILE = 6, SETTINGS = 7, NOTIFICATIONS = 8, LOGOUT = 12;

    /** Signs in and opens the account screen from the course screen's drawer. */
    private void openAccount() {
        signIn();
        // Taps row 4 of menu_list with no child view id, unlike the course-list taps below, which
        // name the view inside the row.
        phone.tapRow("menu_list", 4, null);
    }

    private void drawer(int row) {
        phone.tapRow("material_drawer_recycler_view", row, null);
    }

    private Fragment screen() {
        // The account sections are framework Fragments in fragment_container, while the course
        // sections are support-library fragments in sub_content_container, so each needs its own
        // lookup.
        return phone.top().getFragmentManager().findFragmentById(phone.id("fragment_container"));
    }

    private android.support.v4.app.Fragment subScreen() {
        return ((MainActivity) phone.top()).getSupportFragmentManager().findFragmentById(phone.id("sub_content_container"));
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private JsonObject user() {
        // Returns a deep copy of the first user, taken under the lock, so assertions read a
        // snapshot instead of the live store.
        synchronized (server.store()) {
            return server.store().getAsJsonArray("users").get(0).getAsJsonObject().deepCopy();
        }
    }

    /**
     * Searches the first channel's notification_preferences for the named notification and returns
     * its frequency, or null if no entry has that name.
     */
    private String frequency(String notification) {
        synchronized (server.store()) {
            for (com.google.gson.JsonElement p : server.store().getAsJsonArray("communication_channels").get(0)
                    .getAsJsonObject().getAsJsonArray("notification_preferences")) {
                if (p.getAsJsonObject().get("notification").getAsString().equals(notification)) {
                    return p.getAsJsonObject().get("frequency").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void accountEntryOpensAccountScreenWhoseDrawerOpensEachScreen() {
        openAccount();
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(screen() instanceof SettingsFragment);
        // The settings section opens first and shows the stored full name.
        assertEquals("Maya Lindqvist", text("full_name_textview"));

        drawer(DASHBOARD);
        assertTrue(screen() instanceof DashboardFragment);
        // The message argument prints the whole screen text if the course name is missing.
        assertTrue(phone.screen(), phone.screen().contains("World History"));
        drawer(COURSES);
        assertTrue(screen() instanceof CoursesFragment);
        drawer(CALENDAR);
        assertTrue(screen() instanceof CalendarFragment);
        drawer(INBOX);
        assertTrue(screen() instanceof InboxFragment);
        drawer(ACCOUNT);
        // ACCOUNT only expands its sub-items, and PROFILE is then at row 6.
        drawer(PROFILE);
        assertTrue(screen() instanceof ProfileFragment);
        drawer(NOTIFICATIONS);
        assertTrue(screen() instanceof NotificationsFragment);
        assertEquals("Notifications", String.valueOf(((Toolbar) phone.find("toolbar")).getTitle()));
        drawer(SETTINGS);
        assertTrue(screen() instanceof SettingsFragment);

        // back leaves the account screen for the course screen it was opened from
        phone.back();
        // The course screen runs as MainActivityTest in these tests, so this checks that back
        // returned to it.
        assertEquals(MainActivityTest.class, phone.top().getClass());
    }

    @Test
    public void logoutOnAccountScreenAsksThenEndsTheWholeSession() {
        openAccount();
        drawer(ACCOUNT);
        drawer(LOGOUT);
        // Declining the confirmation keeps both the activity and the stored access token.
        phone.dialog("negative");
        assertEquals(MainActivity.class, phone.top().getClass());
        assertTrue(new PrefManager(phone.top()).getAccessToken() != null);

        drawer(LOGOUT);
        // Confirming clears the stored token and shows LoginActivity.
        phone.dialog("positive");
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertNull(new PrefManager(phone.top()).getAccessToken());
        // the course screen below the account screen went with it
        phone.back();
        assertNull(phone.top());
    }

    @Test
    public void profileShowsEditsNameAndChangesPicture() throws Exception {
        openAccount();
        drawer(ACCOUNT);
        drawer(PROFILE);
        // name_edittext shows the short name, since Profile.getName returns short_name.
        assertEquals("Maya", text("name_edittext"));
        assertEquals("Student, Year 11", text("title_edittext"));
        assertEquals("Likes field biology and old maps.", text("bio_textview"));

        phone.tap("profile_edit");
        phone.type("name_edittext", "Maya L.");
        phone.tap("profile_save");
        // Checks the server store first and then the screen, so the shown name is the one the
        // server kept.
        assertEquals("Maya L.", user().get("short_name").getAsString());
        assertEquals("Maya L.", text("name_edittext"));

        phone.tap("profile_picture_edit");
        // The picker is the last intent the app sent outside itself.
        Intent picker = phone.outside.get(phone.outside.size() - 1);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
        // Fixed image bytes are written to a temporary .png file, and its file Uri is handed back
        // as the picker's result.
        File picked = File.createTempFile("picked", ".png");
        Files.write(picked.toPath(), png);
        Intent answer = new Intent().setData(Uri.fromFile(picked));
        // Remembers the current avatar URL so that a change can be detected.
        String avatar = user().get("avatar_url").getAsString();

        // backing out of the picker uploads nothing
        phone.answerOutside(101, Activity.RESULT_CANCELED, answer);
        assertEquals(avatar, user().get("avatar_url").getAsString());

        phone.answerOutside(101, Activity.RESULT_OK, answer);
        // The upload finishes off the test thread. This loop polls up to 50 times, 100 ms apart
        // (about 5 s in all), settling the phone between checks, until the avatar URL changes.
        for (int i = 0; i < 50 && user().get("avatar_url").getAsString().equals(avatar); i++) {
            Thread.sleep(100);
            phone.settle();
        }
        String newAvatar = user().get("avatar_url").getAsString();
        assertNotEquals(avatar, newAvatar);
        // Takes the uploaded file's id out of the .../files/<id>/download path. For example,
        // .../files/42/download?x gives 42.
        long fileId = Long.parseLong(newAvatar.replaceAll(".*/files/(\\d+)/download.*", "$1"));
        // The stored file's base64 must equal the picked bytes, which shows the upload sent them
        // unchanged.
        assertEquals(Base64.getEncoder().encodeToString(png), stored("files", "id", fileId).get("base64").getAsString());
        // opened again, the profile shows the new picture
        drawer(SETTINGS);
        drawer(PROFILE);
        assertTrue(phone.screen("avatar_imageview"), phone.screen("avatar_imageview").contains(newAvatar));
    }

    @Test
    public void namesSavedOnSettingsOrProfileAreShownOnReopening() {
        openAccount();
        phone.tap("settings_edit");
        phone.type("display_name_edittext", "Anna");
        phone.tap("settings_save");
        drawer(ACCOUNT);
        drawer(PROFILE);
        // A display name saved in settings has to reach the profile, which shows it as the short
        // name.
        assertEquals("Anna", text("name_edittext"));

        phone.tap("profile_edit");
        phone.type("name_edittext", "Maya L.");
        phone.tap("profile_save");
        drawer(SETTINGS);
        // Tests the other direction: a name saved on the profile appears in settings.
        assertEquals("Maya L.", text("display_name_textview"));
    }

    @Test
    public void profileOpenedWithNoStoredProfileShowsAndStoresTheFetchedOne() throws Exception {
        signIn();
        // the account screen's settings cannot fetch the profile
        server.setReachable(false);
        // Opening the account screen with the server down leaves no profile stored.
        phone.tapRow("menu_list", 4, null);
        server.setReachable(true);
        drawer(ACCOUNT);
        // With the server back, the profile section fetches the profile and shows it.
        drawer(PROFILE);
        assertEquals("Maya", text("name_edittext"));
        assertEquals("Student, Year 11", text("title_edittext"));

        // With the server off again, settings can only show names that the profile section stored.
        server.setReachable(false);
        drawer(SETTINGS);
        assertEquals("Lindqvist, Maya", text("sortable_name_textview"));
    }

    @Test
    public void settingsShowNamesAndListsAndSaveEditedNames() {
        openAccount();
        assertEquals("Maya", text("display_name_textview"));
        assertEquals("Lindqvist, Maya", text("sortable_name_textview"));
        Spinner language = (Spinner) phone.find("language_spinner");
        Spinner timeZone = (Spinner) phone.find("time_zone_spinner");
        // The lists hold one entry per map key: 8 languages and 14 time zones.
        assertEquals(8, language.getAdapter().getCount());
        assertEquals(14, timeZone.getAdapter().getCount());

        phone.tap("settings_edit");
        phone.screen(); // lays the lists out
        // the profile's "en" and "America/Denver" are chosen in the lists
        assertEquals("English", ((TextView) language.getSelectedView()).getText().toString());
        assertEquals("Mountain Time (US & Canada)", ((TextView) timeZone.getSelectedView()).getText().toString());
        phone.type("full_name_edittext", "Maya Anna Lindqvist");
        phone.type("display_name_edittext", "Anna");
        phone.type("sortable_name_edittext", "Lindqvist, Maya Anna");
        phone.tap("settings_save");
        assertEquals("Maya Anna Lindqvist", text("full_name_textview"));
        assertEquals("Anna", text("display_name_textview"));
        // The sortable name is checked in the server store, because the screen checks above cover
        // only the full and display names.
        assertEquals("Lindqvist, Maya Anna", user().get("sortable_name").getAsString());

        // a blank display name is refused by the server: the saved names stay shown
        phone.tap("settings_edit");
        phone.type("display_name_edittext", "");
        phone.tap("settings_save");
        assertEquals("Anna", text("display_name_textview"));
        assertEquals("Anna", user().get("short_name").getAsString());
    }

    @Test
    public void notificationPreferencesShowAndAChangeIsSavedOnServer() {
        // Adds a due_date preference set to never before the screen opens, so the test can later
        // show that merely listing the rows changes no stored frequency.
        synchronized (server.store()) {
            server.store().getAsJsonArray("communication_channels").get(0).getAsJsonObject().getAsJsonArray("notification_preferences")
                    .add(com.google.gson.JsonParser.parseString("{\"notification\": \"assignment_due_date_override_changed\", \"category\": \"due_date\", \"frequency\": \"never\"}"));
        }
        openAccount();
        drawer(ACCOUNT);
        drawer(NOTIFICATIONS);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("Course Activities") && screen.contains("Due Date") && screen.contains("Conversations"));
        // categories the app does not list are left out
        assertFalse(screen, screen.contains("Summaries"));
        Spinner dueDate = (Spinner) phone.find("notification_preference_frequency_spinner");
        assertEquals("daily", dueDate.getSelectedItem());
        // showing the rows changes no preference
        assertEquals("never", frequency("assignment_due_date_override_changed"));

        // Picking item 3 sets assignment_due_date_changed to never, while new_announcement, which
        // belongs to another row, stays immediately.
        phone.pick("notification_preference_frequency_spinner", 3);
        assertEquals("never", frequency("assignment_due_date_changed"));
        assertEquals("immediately", frequency("new_announcement"));
    }

    @Test
    public void notificationPreferencesOfAnUnknownAddressShowTheServerError() {
        synchronized (server.store()) {
            // With the stored channel's address changed, the preferences request answers 404. A
            // toast shows the code, and the list gets no adapter.
            server.store().getAsJsonArray("communication_channels").get(0).getAsJsonObject().addProperty("address", "old@lakeside.example");
        }
        openAccount();
        drawer(ACCOUNT);
        drawer(NOTIFICATIONS);
        assertTrue(phone.lastToast(), phone.lastToast().contains("404"));
        assertNull(((RecyclerView) phone.find("notification_preferences_recyclerview")).getAdapter());
    }

    @Test
    public void notificationsWithUnreachableServerOrEndedSessionCloseTheirProgress() throws Exception {
        openAccount();
        drawer(ACCOUNT);
        server.setReachable(false);
        drawer(NOTIFICATIONS);
        // A failed request must not leave a progress dialog open.
        assertNull(phone.openDialog());

        server.setReachable(true);
        // The token is ended on the server but kept on the phone, so the next request answers 401.
        endSessionOnServer(new PrefManager(phone.top()).getAccessToken());
        // Going to settings and back reopens notifications with the ended token.
        drawer(SETTINGS);
        drawer(NOTIFICATIONS);
        assertNull(phone.openDialog());
        assertTrue(phone.lastToast(), phone.lastToast().contains("401"));
    }

    @Test
    public void courseListOpensCourseMenuItsSectionsAndQuizTabs() {
        openAccount();
        drawer(COURSES);
        // The fake server holds two courses.
        assertEquals(2, ((RecyclerView) phone.find("rv_courses")).getAdapter().getItemCount());
        phone.tapRow("rv_courses", 0, "ll_courseView");
        assertTrue(subScreen() instanceof FragmentCourseMenu);
        // There are seven menu tiles: six sections at indexes 0 to 5, then quizzes at index 6.
        assertEquals(7, ((RecyclerView) phone.find("rv_courseMenu")).getAdapter().getItemCount());

        Class<?>[] sections = {FragmentCourseHome.class, FragmentAnnouncementList.class, FragmentCourseModules.class,
                FragmentAssignmentsList.class, FragmentDiscussionList.class, FragmentGrade.class};
        // Tiles 0 to 5 open the listed classes in order, and back returns to the menu before the
        // next tap.
        for (int tile = 0; tile < sections.length; tile++) {
            phone.tapRow("rv_courseMenu", tile, "ll_courseMenuBack");
            assertEquals(sections[tile], subScreen().getClass());
            phone.back();
        }

        phone.tapRow("rv_courseMenu", 6, "ll_courseMenuBack");
        assertTrue(subScreen() instanceof FragmentQuizzes);
        // only "assignment" quizzes: the practice quiz is in neither tab
        String quizzes = phone.screen();
        assertTrue(quizzes, quizzes.contains("Cell Quiz") && !quizzes.contains("Practice: Microscopes") && !quizzes.contains("Lab Course Survey"));
        // The surveys tab lists only the survey, and the quizzes tab then lists the quiz again.
        phone.tap("btn_surveys");
        String surveys = phone.screen();
        assertTrue(surveys, surveys.contains("Lab Course Survey") && !surveys.contains("Cell Quiz"));
        phone.tap("btn_Quizzes");
        // Tapping a quiz row opens its detail view.
        phone.tapRow("rv_quizzes", 0, "backClickView");
        assertTrue(subScreen() instanceof FragmentQuizDetail);
    }

    @Test
    public void courseDownloadRefusedOrWithoutConnectionClosesItsDialogAndCanBeRetried() throws Exception {
        openAccount();
        drawer(COURSES);
        JsonArray enrollments;
        // Empties enrollments under the lock so the download is refused, keeping a copy to put
        // back afterwards.
        synchronized (server.store()) {
            enrollments = server.store().getAsJsonArray("enrollments").deepCopy();
            server.store().add("enrollments", new JsonArray());
        }
        phone.tapRow("rv_courses", 0, "download");
        // A refused download must close its dialog.
        assertNull(phone.openDialog());
        synchronized (server.store()) {
            server.store().add("enrollments", enrollments);
        }
        server.setReachable(false);
        phone.tapRow("rv_courses", 0, "download");
        // Losing the connection must also close the dialog, after which a retry with the server
        // reachable succeeds.
        assertNull(phone.openDialog());
        server.setReachable(true);
        phone.tapRow("rv_courses", 0, "download");
        assertEquals("Course saved successfully", phone.lastToast());

        // leaving the list before the download's answers arrive
        phone.noWait(() -> phone.tapRow("rv_courses", 1, "download"));
        phone.noWait(phone::back);
        // The drawer must still work after the list was left mid-download, and the dashboard opens
        // as usual.
        drawer(DASHBOARD);
        assertTrue(screen() instanceof DashboardFragment);
    }

    @Test
    public void courseDownloadStoresTheCourseOnceAndItsQuizzesAreReadFromIt() {
        openAccount();
        drawer(COURSES);
        phone.tapRow("rv_courses", 0, "download");
        assertEquals("Course saved successfully", phone.lastToast());
        phone.screen(); // lays the list out
        ImageView icon = (ImageView) ((RecyclerView) phone.find("rv_courses")).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(phone.id("download"));
        // Once the course is saved, the row's download icon is the cloud-done drawable, checked
        // through its Robolectric shadow.
        assertEquals(R.drawable.ic_cloud_done_black_24dp, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The quiz is renamed on the server only after the download, so the list still showing
        // Cell Quiz proves it reads the stored copy.
        synchronized (server.store()) {
            server.store().getAsJsonArray("quizzes").get(0).getAsJsonObject().addProperty("title", "Renamed Quiz");
        }
        // a second tap on a stored course downloads nothing again
        phone.tapRow("rv_courses", 0, "download");
        phone.tapRow("rv_courses", 0, "ll_courseView");
        phone.tapRow("rv_courseMenu", 6, "ll_courseMenuBack");
        String quizzes = phone.screen();
        assertTrue(quizzes, quizzes.contains("Cell Quiz") && !quizzes.contains("Renamed Quiz"));
        // back from a quiz: the stored quizzes are listed once
        phone.tapRow("rv_quizzes", 0, "backClickView");
        phone.back();
        // Counts matches by splitting with limit -1, which keeps a trailing empty part: n matches
        // give n+1 parts. For example, one Cell Quiz gives 2 parts, so the count is 1.
        assertEquals(phone.screen("rv_quizzes"), 1, phone.screen("rv_quizzes").split("Cell Quiz", -1).length - 1);
    }
}
