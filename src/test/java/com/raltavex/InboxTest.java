/*
 * Tests the inbox through the stubbed phone: openInbox signs in and taps drawer item 3, rows()
 * parses conversation subjects from the phone's text dump, and openRow taps a row by subject and
 * expects the conversation screen. Each effect is checked against the fake server's JSON store:
 * mine() reads user 11's participant entry for workflow_state and starred, newestConversation()
 * copies the last stored conversation, and people() lists its participant ids. Direct edits of the
 * store and the newest-conversation read synchronize on the store object. The tests cover scope
 * and course filters, reading and attachments, an unreachable server, rotation, row icons, menu
 * actions, deletion, and new messages, replies and forwards.
 */
package com.raltavex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.activities.inbox.CreateNewMessageActivity;
import com.raltavex.activities.inbox.DetailedMessageActivity;
import com.raltavex.activities.inbox.DetailedMessageAttachmentActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class InboxTest extends AppTestBase {

    /**
     * Position 3 of the drawer list is the inbox entry.
     */
    private void openInbox() {
        signIn();
        phone.tapRow("menu_list", 3, null);
    }

    /** The subjects of the inbox rows, top to bottom. */
    private List<String> rows() {
        List<String> subjects = new ArrayList<>();
        // Relies on the screen dump format, where an inbox row's subject line holds the view name
        // inbox_title and the text follows the first ": ".
        for (String line : phone.screen().split("\n")) {
            if (line.contains("#inbox_title")) {
                subjects.add(line.substring(line.indexOf(": ") + 2));
            }
        }
        return subjects;
    }

    private void openRow(String subject) {
        // The subject must be shown in the current list, since its position in rows() is the row
        // tapped.
        phone.tapRow("inbox_recyclerview", rows().indexOf(subject), null);
        assertEquals(DetailedMessageActivity.class, phone.top().getClass());
    }

    /** Maya's own state in a conversation: workflow_state and starred. */
    private JsonObject mine(long id) {
        // Returns user 11's participant entry of the stored conversation, or null when user 11 is
        // not a participant, in which case the caller's get fails.
        for (JsonElement p : stored("conversations", "id", id).getAsJsonArray("participants")) {
            if (p.getAsJsonObject().get("user_id").getAsLong() == 11) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject newestConversation() {
        synchronized (server.store()) {
            com.google.gson.JsonArray all = server.store().getAsJsonArray("conversations");
            // Takes the last stored conversation, which the tests treat as the one just sent, and
            // deep-copies it so assertions read a snapshot taken under the lock.
            return all.get(all.size() - 1).getAsJsonObject().deepCopy();
        }
    }

    private List<Long> people(JsonObject conversation) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement p : conversation.getAsJsonArray("participants")) {
            ids.add(p.getAsJsonObject().get("user_id").getAsLong());
        }
        return ids;
    }

    private boolean visible(String itemId) {
        // Visibility comes from the options menu the Robolectric shadow holds for the top
        // activity.
        Menu menu = Shadows.shadowOf(phone.top()).getOptionsMenu();
        return menu.findItem(phone.id(itemId)).isVisible();
    }

    private Toolbar inboxToolbar() {
        return (Toolbar) phone.find("toolbar");
    }

    private void pickCourse(int position) {
        // Sets the selection on every spinner in the window; settling lets the filtered reload run
        // before rows are read.
        for (View view : stubdevice.Phone.views(phone.top().getWindow().getDecorView())) {
            if (view instanceof Spinner) {
                ((Spinner) view).setSelection(position);
            }
        }
        phone.settle();
    }

    @Test
    public void inboxByScopeAndCourseWithNoRecordToast() {
        synchronized (server.store()) {
            // Course 102 gets a course code so the course filter can be checked for it at position
            // 2.
            row("courses", "id", 102).addProperty("course_code", "HIST 201");
        }
        openInbox();
        assertEquals(List.of("Question about the essay", "Your cell diagram", "Wetlands trip groups", "Field trip permission form"), rows());

        // Each scope item reloads the list; Unread also sets the toolbar subtitle.
        phone.menu("inbox_toolbar_unread");
        assertEquals("Unread", inboxToolbar().getSubtitle().toString());
        assertEquals(List.of("Your cell diagram"), rows());
        phone.menu("inbox_toolbar_sent");
        assertEquals(List.of("Question about the essay", "Field trip permission form", "Timeline project feedback"), rows());
        phone.menu("inbox_toolbar_archived");
        assertEquals(List.of("Timeline project feedback"), rows());
        phone.menu("inbox_toolbar_starred");
        assertEquals(List.of("Field trip permission form"), rows());

        // the course filter lists the course codes after "All Courses"
        phone.menu("inbox_toolbar_inbox");
        // Returning to the Inbox scope clears the subtitle.
        assertEquals("", inboxToolbar().getSubtitle().toString());
        pickCourse(2);
        assertTrue(phone.screen(), phone.screen().contains("HIST 201"));
        assertEquals(List.of("Question about the essay"), rows());

        // mistake: starred mail of a course that has none
        phone.menu("inbox_toolbar_starred");
        // Starred mail of the selected course is empty, so the list empties and this toast
        // appears.
        assertEquals("No record found", phone.lastToast());
        assertEquals(List.of(), rows());

        // after several loads one tap still opens one conversation screen
        pickCourse(0);
        phone.menu("inbox_toolbar_inbox");
        openRow("Your cell diagram");
        // One back reaching the main screen proves a single conversation screen was opened after
        // the repeated loads.
        phone.back();
        assertEquals(MainActivityTest.class, phone.top().getClass());
    }

    @Test
    public void readConversationOpenImageAndDownloadFileOnce() throws Exception {
        openInbox();
        // Conversation 9701 is unread for user 11 until it is opened; opening it marks it read on
        // the server.
        assertEquals("unread", mine(9701).get("workflow_state").getAsString());
        openRow("Your cell diagram");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("Your cell diagram") && screen.contains("Maya, Mr. Okafor")
                && screen.contains("Well done. I marked two labels on the attached picture.") && screen.contains("annotated-cell.png"));
        assertEquals("read", mine(9701).get("workflow_state").getAsString());

        // an image opens in the attachment screen
        phone.tapRow("attachment_recyclerview", 0, null);
        Activity viewer = phone.top();
        assertEquals(DetailedMessageAttachmentActivity.class, viewer.getClass());
        // An image attachment opens the attachment screen with a URL built from the server base
        // URL and file id 803.
        assertEquals(server.baseUrl() + "/files/803/download?download_frd=1", viewer.getIntent().getStringExtra("imageurl"));
        phone.back();
        phone.back();

        // another file downloads, once
        openRow("Field trip permission form");
        assertTrue(phone.screen(), phone.screen().contains("Field trip permission form.pdf"));
        phone.tapRow("attachment_recyclerview", 0, null);
        assertEquals("Downloading finished", phone.lastToast());
        // A non-image attachment is saved under the public Download folder with its display name,
        // and must match file 804's stored bytes.
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/Field trip permission form.pdf");
        assertArrayEquals(Base64.getDecoder().decode(stored("files", "id", 804).get("base64").getAsString()), Files.readAllBytes(saved.toPath()));
        long savedAt = saved.lastModified();
        // A second tap finds the file present and leaves it untouched, so its modification time
        // stays the same.
        phone.tapRow("attachment_recyclerview", 0, null);
        assertEquals("File already exists", phone.lastToast());
        assertEquals(savedAt, saved.lastModified());

        // Both the server and the phone's network are cut, so the third tap fails.
        server.setReachable(false);
        phone.network(false);
        phone.tapRow("attachment_recyclerview", 0, null);
        assertEquals("Download failed", phone.lastToast());
    }

    @Test
    public void conversationThatCannotLoadSaysSo() throws Exception {
        openInbox();
        server.setReachable(false);
        phone.network(false);
        openRow("Your cell diagram");
        assertEquals("Problem in making the connection", phone.lastToast());
        // After the failed load, no progress header is left showing.
        assertFalse(phone.screen(), phone.screen().contains("linlaHeaderProgress"));
        phone.back();
        server.setReachable(true);
        phone.network(true);

        // left on the web meanwhile: the server no longer shows it (404), the list still does
        synchronized (server.store()) {
            for (JsonElement p : row("conversations", "id", 9703).getAsJsonArray("participants")) {
                if (p.getAsJsonObject().get("user_id").getAsLong() == 11) {
                    p.getAsJsonObject().addProperty("workflow_state", "deleted");
                }
            }
        }
        // The conversation still opens from the list and still offers archive and reply.
        openRow("Question about the essay");
        assertFalse(phone.screen(), phone.screen().contains("linlaHeaderProgress"));
        assertTrue(visible("archive") && visible("reply"));
        // starring it fails too: the screen stays, without its progress dialog
        phone.menu("star");
        // No dialog remains after the failed star request.
        assertEquals(null, phone.openDialog());
        assertEquals(DetailedMessageActivity.class, phone.top().getClass());
    }

    /** Turns the phone: the top screen is made anew from its saved state. */
    private void rotate(String shownOnce) {
        // recreate rebuilds the activity from its saved state; settling runs the new instance's
        // setup.
        phone.top().recreate();
        phone.settle();
        String screen = phone.screen();
        // In the dump a second instance of a view gets a #1 suffix, so the view must appear once
        // and only once.
        assertTrue(screen, screen.contains("#" + shownOnce + " ") && !screen.contains("#" + shownOnce + "#1"));
    }

    @Test
    public void rotatedInboxScreensShowTheirFragmentOnce() {
        openInbox();
        openRow("Your cell diagram");
        // Each screen is checked by one view unique to it: conversation, attachment, new message
        // form and contact picker.
        rotate("email_sunject");
        phone.tapRow("attachment_recyclerview", 0, null);
        rotate("attachment_image");
        phone.back();
        phone.back();
        phone.menu("create_new_message");
        rotate("create_message_body");
        phone.tap("create_message_add_recipient");
        rotate("inbox_contacts_recyclerview");
    }

    @Test
    public void rowIconsStarUnstarAndMarkUnread() {
        openInbox();
        int row = rows().indexOf("Wetlands trip groups");
        // Tapping the star icon in the row stars the conversation on the server and swaps the
        // icon, without a dialog.
        phone.tapRow("inbox_recyclerview", row, "inbox_star_unstar");
        assertTrue(mine(9705).get("starred").getAsBoolean());
        assertTrue(phone.screen("inbox_star_unstar#" + row).trim().endsWith(": ic_star_black_24dp"));
        assertEquals(null, phone.openDialog());
        // A second tap on the same icon unstars it.
        phone.tapRow("inbox_recyclerview", row, "inbox_star_unstar");
        assertFalse(mine(9705).get("starred").getAsBoolean());

        // The read icon marks a read conversation unread and swaps to the unread icon.
        phone.tapRow("inbox_recyclerview", row, "inbox_read_unread");
        assertEquals("unread", mine(9705).get("workflow_state").getAsString());
        assertTrue(phone.screen("inbox_read_unread#" + row).trim().endsWith(": ic_markunread_black_24dp"));
        assertEquals(null, phone.openDialog());
    }

    @Test
    public void starUnstarArchiveUnarchiveAndMarkUnread() {
        openInbox();
        openRow("Field trip permission form");
        // Conversation 9702 is starred and not archived, so only unstar, archive and mark as
        // unread of these pairs are shown.
        assertTrue(visible("unstar") && !visible("star") && visible("archive") && !visible("unarchive") && visible("mark_as_unread"));
        phone.menu("unstar");
        // Unstarring closes the conversation screen and returns to the inbox.
        assertEquals(MainActivityTest.class, phone.top().getClass());
        assertEquals(null, phone.openDialog());
        assertFalse(mine(9702).get("starred").getAsBoolean());

        openRow("Field trip permission form");
        assertTrue(visible("star") && !visible("unstar"));
        phone.menu("star");
        assertTrue(mine(9702).get("starred").getAsBoolean());

        // archiving closes the screen and the inbox no longer lists it
        openRow("Field trip permission form");
        phone.menu("archive");
        assertEquals("Conversation archived", phone.lastToast());
        assertEquals(MainActivityTest.class, phone.top().getClass());
        assertEquals("archived", mine(9702).get("workflow_state").getAsString());
        // The inbox list no longer shows the archived conversation.
        assertFalse(rows().contains("Field trip permission form"));

        phone.menu("inbox_toolbar_archived");
        openRow("Field trip permission form");
        assertTrue(visible("unarchive") && !visible("archive"));
        phone.menu("unarchive");
        assertEquals("Conversation unarchived", phone.lastToast());
        // Unarchiving sets user 11's state back to read.
        assertEquals("read", mine(9702).get("workflow_state").getAsString());

        phone.menu("inbox_toolbar_inbox");
        openRow("Question about the essay");
        phone.menu("mark_as_unread");
        assertEquals("Conversation marked as unread", phone.lastToast());
        assertEquals(MainActivityTest.class, phone.top().getClass());
        // Marking unread closes the screen and sets the server state to unread.
        assertEquals("unread", mine(9703).get("workflow_state").getAsString());
    }

    @Test
    public void deleteConversationOnlyAfterYes() {
        openInbox();
        openRow("Wetlands trip groups");
        phone.menu("action_delete");
        assertTrue(phone.screen(), phone.screen().contains("Are you sure"));
        // No keeps the screen open and leaves the server state unchanged.
        phone.dialog("No");
        assertEquals(DetailedMessageActivity.class, phone.top().getClass());
        assertEquals("read", mine(9705).get("workflow_state").getAsString());

        phone.menu("action_delete");
        phone.dialog("Yes");
        assertEquals(MainActivityTest.class, phone.top().getClass());
        // Yes deletes the conversation for user 11 only, closes the screen and drops it from the
        // list.
        assertEquals("deleted", mine(9705).get("workflow_state").getAsString());
        assertFalse(rows().contains("Wetlands trip groups"));
    }

    private void addRecipient(int course, int student) {
        // Each call opens the contact picker afresh; the middle tap takes row 0 of the course's
        // list.
        phone.tap("create_message_add_recipient");
        phone.tapRow("inbox_contacts_recyclerview", course, null);
        phone.tapRow("inbox_contacts_recyclerview", 0, null);
        phone.tapRow("inbox_contacts_recyclerview", student, null);
    }

    @Test
    public void newMessageToTwoClassmatesNeedsRecipientAndBody() {
        openInbox();
        phone.menu("create_new_message");
        assertEquals(CreateNewMessageActivity.class, phone.top().getClass());
        phone.type("create_message_body", "Shall we meet at eight?");
        phone.tap("create_message_send");
        // A body without any recipient is refused before sending.
        assertEquals("Please add a recipient.", phone.lastToast());

        // course, its section, then a student of it
        addRecipient(0, 1);
        addRecipient(0, 2);
        // Both picked students appear in the recipient field, joined by a comma.
        assertTrue(phone.screen(), phone.screen().contains("Jonas Berg, Priya Nair"));
        phone.type("create_message_subject", "Reed samples");
        // A body of spaces counts as no message and is refused, keeping the form open.
        phone.type("create_message_body", "  ");
        phone.tap("create_message_send");
        assertEquals("Please write a message.", phone.lastToast());
        assertEquals(CreateNewMessageActivity.class, phone.top().getClass());

        phone.type("create_message_body", "Shall we meet at eight?");
        phone.tap("create_message_send");
        assertEquals("Message sent.", phone.lastToast());
        assertEquals(MainActivityTest.class, phone.top().getClass());
        JsonObject sent = newestConversation();
        assertEquals("Reed samples", sent.get("subject").getAsString());
        // The stored conversation lists the sender, user 11, first, then the two picked students.
        assertEquals(List.of(11L, 13L, 14L), people(sent));
        assertEquals("Shall we meet at eight?", sent.getAsJsonArray("messages").get(0).getAsJsonObject().get("body").getAsString());
    }

    @Test
    public void replyReplyAllAndForward() {
        openInbox();
        openRow("Field trip permission form");
        // A conversation with one other participant offers reply only; a group one offers reply
        // all.
        assertTrue(visible("reply") && !visible("reply_all"));
        phone.menu("reply");
        // Reply opens the form titled Reply with the sender prefilled.
        assertTrue(phone.screen(), phone.screen().contains("title: Reply") && phone.screen().contains("Mr. Okafor"));
        phone.type("create_message_body", "Handed in today.");
        phone.tap("create_message_send");
        assertEquals("Message sent.", phone.lastToast());
        // After sending a reply the conversation screen is shown again.
        assertEquals(DetailedMessageActivity.class, phone.top().getClass());
        assertEquals(List.of(11L, 12L), people(newestConversation()));
        phone.back();

        openRow("Wetlands trip groups");
        assertTrue(visible("reply_all") && !visible("reply"));
        phone.menu("reply_all");
        // Reply all prefills every other participant.
        assertTrue(phone.screen(), phone.screen().contains("Mr. Okafor, Jonas"));
        phone.type("create_message_body", "Fine by me.");
        phone.tap("create_message_send");
        // The reply-all conversation includes the sender and both other participants, 11, 12 and
        // 13.
        assertEquals(List.of(11L, 12L, 13L), people(newestConversation()));

        // Forward opens a form with the subject and the quoted message prefilled.
        phone.menu("forward");
        String form = phone.screen();
        assertTrue(form, form.contains("title: Forward") && form.contains("Wetlands trip groups")
                && form.contains("Maya and Jonas, you two sample the reeds together."));
        addRecipient(0, 2);
        phone.tap("create_message_send");
        JsonObject forwarded = newestConversation();
        // A forward goes only to the newly picked recipient plus the sender, and keeps the
        // original subject.
        assertEquals(List.of(11L, 14L), people(forwarded));
        assertEquals("Wetlands trip groups", forwarded.get("subject").getAsString());
    }
}
