/*
 * Drives the app's calendar screens on the phone and checks both what the screen shows and what
 * the server's store holds afterwards. Each test signs in through the base class, opens the
 * calendar from row 2 of the menu list, then taps, types and picks dates and times as a user
 * would. Store rows are read with stored, which copies them under the store's lock, or changed in
 * place through row inside a synchronized block. The tests cover the event list and drawer,
 * creating an event, saving an event deleted on the server meanwhile, and editing one event and
 * then deleting another behind a confirm dialog.
 */
package com.raltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.google.gson.JsonObject;
import com.raltavex.activities.CalendarDetails;
import com.raltavex.activities.MainActivityTest;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

public class CalendarTest extends AppTestBase {

    /**
     * Only works after signIn, since phone is set there; the calendar is the third entry (index 2)
     * of the menu list.
     */
    private void openCalendar() {
        phone.tapRow("menu_list", 2, null);
    }

    @Test
    public void calendarListsOwnEventsAndItsMenuIconOpensTheDrawer() {
        signIn();
        openCalendar();
        String screen = phone.screen();
        // the user's own events; course events and other users' events are not asked for
        assertTrue(screen, screen.contains("Study session") && screen.contains("School library") && screen.contains("18 Dec 2026"));
        assertTrue(screen, screen.contains("Dentist") && screen.contains("06 Jan 2027"));
        assertFalse(screen, screen.contains("Staff meeting") || screen.contains("Wetlands field trip"));

        phone.tap("settings_drawer_menu");
        assertEquals(MainActivityTest.class, phone.top().getClass());
        // the drawer slides open as frames are drawn
        DrawerLayout drawer = (DrawerLayout) phone.find("drawer_layout");
        // At most 20 frames, so a drawer that never opens ends in the failing assertion below
        // instead of an endless loop; computeScroll advances the drawer's slide by one step before
        // settle.
        for (int frame = 0; frame < 20 && !drawer.isDrawerOpen(GravityCompat.START); frame++) {
            drawer.computeScroll();
            phone.settle();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void addEventWithPickedDateAndTimes() {
        signIn();
        openCalendar();
        phone.menu("action_add_event");
        assertEquals(CalendarDetails.class, phone.top().getClass());
        assertEquals("Add Calendar", phone.top().getTitle().toString());
        phone.type("editText_Title", "Reed sampling");
        phone.type("editText_Description", "Bring jars");
        phone.type("editTextLocation", "Lakeside Wetlands");
        phone.type("editText_Address", "Reed Lane");

        // Taken from the clock, so the picked date is always the day after the test runs.
        LocalDateTime tomorrow = LocalDateTime.now().plusDays(1);
        phone.tap("buttonDate");
        // The date dialog is looked up by its fragment tag on the activity's fragment manager
        // after buttonDate is tapped.
        DatePickerDialog datePicker = (DatePickerDialog) phone.top().getFragmentManager().findFragmentByTag("date_picker");
        // The picker's month is zero-based, hence getMonthValue() - 1: 18 December 2026 is passed
        // as (2026, 11, 18).
        datePicker.onDayOfMonthSelected(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        phone.tap("ok");
        pickTime("textViewfromtime", 10, 0);
        pickTime("textViewtotime", 11, 30);
        assertTrue(phone.screen(), phone.screen().contains("10:00 AM") && phone.screen().contains("11:30 AM"));
        phone.tap("buttonSubmit");

        assertEquals("Event Created", phone.lastToast());
        assertEquals(MainActivityTest.class, phone.top().getClass());
        JsonObject created = stored("calendar_events", "title", "Reed sampling");
        // The new event is filed under user_11's context rather than a course's.
        assertEquals("user_11", created.get("context_code").getAsString());
        assertEquals("Bring jars", created.get("description").getAsString());
        assertEquals("Lakeside Wetlands", created.get("location_name").getAsString());
        assertEquals("Reed Lane", created.get("location_address").getAsString());
        // The stored start is parsed with its offset, cut to the minute and compared with tomorrow
        // at 10:00 in the device zone; a save at 10:00:37 becomes 10:00:00.
        ZoneId zone = ZoneId.systemDefault();
        // the seconds are the clock's at saving; the minute is the picked one
        assertEquals(tomorrow.toLocalDate().atTime(10, 0).atZone(zone).toInstant(),
                ZonedDateTime.parse(created.get("start_at").getAsString()).toInstant().truncatedTo(ChronoUnit.MINUTES));
        assertEquals(tomorrow.toLocalDate().atTime(11, 30).atZone(zone).toInstant(),
                ZonedDateTime.parse(created.get("end_at").getAsString()).toInstant().truncatedTo(ChronoUnit.MINUTES));
        // the list is read again on return
        assertTrue(phone.screen(), phone.screen().contains("Reed sampling"));
    }

    /**
     * Event 9501 is marked deleted in the store after its form has opened, so the save is refused
     * with a 404 in the toast and the form stays on top.
     */
    @Test
    public void editOfAnEventDeletedMeanwhileShowsTheRefusalAndStaysOpen() {
        signIn();
        openCalendar();
        phone.tapRow("rv_calender", 0, null);
        // row returns the store's live object, so this change is what the server serves next.
        synchronized (server.store()) {
            row("calendar_events", "id", 9501).addProperty("workflow_state", "deleted");
        }
        phone.type("editText_Title", "Study group");
        phone.tap("buttonSubmit");
        assertTrue(phone.lastToast(), phone.lastToast().contains("404"));
        assertEquals(CalendarDetails.class, phone.top().getClass());
    }

    /**
     * Taps a time field, sets the radial picker and confirms; Timepoint takes a 24-hour hour, so
     * (11, 30) shows as "11:30 AM".
     */
    private void pickTime(String field, int hour, int minute) {
        phone.tap(field);
        ((RadialPickerLayout) phone.find("time_picker")).setTime(new Timepoint(hour, minute));
        phone.tap("ok");
    }

    @Test
    public void editEventThenDeleteOneOnlyAfterYes() {
        signIn();
        openCalendar();
        // Row 0 is event 9501, "Study session".
        phone.tapRow("rv_calender", 0, null);
        assertEquals(CalendarDetails.class, phone.top().getClass());
        String form = phone.screen();
        assertTrue(form, form.contains("Study session") && form.contains("School library") && form.contains("12 Lake Road")
                && form.contains("18 Dec 2026"));
        phone.type("editText_Title", "Study group");
        phone.tap("buttonSubmit");
        assertEquals("Event Updated", phone.lastToast());
        assertEquals(MainActivityTest.class, phone.top().getClass());
        assertEquals("Study group", stored("calendar_events", "id", 9501).get("title").getAsString());
        // Only the title was typed; the location name must come back unchanged.
        assertEquals("School library", stored("calendar_events", "id", 9501).get("location_name").getAsString());
        assertTrue(phone.screen(), phone.screen().contains("Study group"));

        // Row 1 is event 9502, "Dentist", as the final assertions show.
        phone.tapRow("rv_calender", 1, null);
        phone.menu("action_delete");
        assertTrue(phone.screen(), phone.screen().contains("Are you sure you want to delete?"));
        // Declining keeps the form open and leaves the event's workflow_state "active".
        phone.dialog("No");
        assertEquals(CalendarDetails.class, phone.top().getClass());
        assertEquals("active", stored("calendar_events", "id", 9502).get("workflow_state").getAsString());

        phone.menu("action_delete");
        phone.dialog("Yes");
        assertEquals("Event Deleted", phone.lastToast());
        assertEquals(MainActivityTest.class, phone.top().getClass());
        // Deleting marks the row's workflow_state "deleted" rather than removing it; the list,
        // read again, leaves Dentist out.
        assertEquals("deleted", stored("calendar_events", "id", 9502).get("workflow_state").getAsString());
        assertFalse(phone.screen(), phone.screen().contains("Dentist"));
        assertTrue(phone.screen(), phone.screen().contains("Study group"));
    }
}
