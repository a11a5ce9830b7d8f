/*
 * Exercises a course's sections on the phone, both online and after the course has been downloaded
 * from the course list, and checks the screen and the server's store. Tests sign in, then use step
 * helpers that tap rows of the course list, the course menu and the section lists by position;
 * view readers inspect the activity on top; store readers take the store's lock. A common pattern
 * is to change a store row after downloading and then see the old value on screen, which shows
 * that section was read from the download and not the server. Tests that check shown times set the
 * default zone to Asia/Tokyo (UTC+9) and restore it in finally.
 */
package com.raltavex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raltavex.fragments.coursecontent.announcements.FragmentAnnouncementDetailForDataBase;
import com.raltavex.fragments.coursecontent.assignments.FragmentSubmitAssignment;
import com.raltavex.fragments.coursecontent.discussions.FragmentDiscussionFocus;
import com.raltavex.fragments.coursecontent.home.FragmentCourseHome;
import com.raltavex.fragments.coursecontent.quizz.FragmentTakeQuiz;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import stubdevice.Phone;

/** Course content: a course's sections, online and from a course downloaded through the course list. */
public class CourseContentTest extends AppTestBase {

    // course list rows and course menu tiles
    private static final int BIOLOGY = 0, HISTORY = 1;
    /**
     * Positions of the tiles in rv_courseMenu, in the order the first test lists them; Files (5)
     * and File Repository (7) have no constant. Pager tabs use their own positions: tab 5 is
     * Discussions and tab 7 Quizzes.
     */
    private static final int HOME = 0, ANNOUNCEMENTS = 1, MODULES = 2, ASSIGNMENTS = 3, SCORE = 4, OTHERS = 6;

    @Test
    public void courseCardOpensMenuAndTilesAndTabsSwitchSections() {
        signIn();
        open(BIOLOGY);
        assertEquals("Course: Biology 101", title());
        String menu = phone.screen("rv_courseMenu");
        for (String tile : new String[] {"Home", "Announcements", "Modules", "Assignments", "Score", "Files", "Others", "File Repository"}) {
            assertTrue(tile, menu.contains(tile));
        }
        phone.tapRow("rv_courseMenu", SCORE, "ll_courseMenuBack");
        // The Score tile opens the pager at page 4, the same index as its tile.
        assertEquals(4, ((ViewPager) phone.find("viewPager")).getCurrentItem());
        assertEquals("Course: Biology 101: Score", title());
        phone.tab("tabs", MODULES);
        assertEquals(MODULES, ((ViewPager) phone.find("viewPager")).getCurrentItem());
        assertEquals("Course: Biology 101: Modules", title());
        // Tab 7 carries Quizzes, so past index 4 the tab order differs from the tile order.
        phone.tab("tabs", 7);
        assertEquals("Course: Biology 101: Quizzes", title());
        // Leaves the course altogether: the course list shows again and no course sub-screen is
        // left.
        phone.tap("textBack");
        assertTrue(phone.screen("rv_courses").contains("World History"));
        assertNull(subScreen());
    }

    @Test
    public void homePageOnlineFromDownloadAndMissing() {
        signIn();
        // Biology is downloaded first, so the server change below must not show for it.
        download(BIOLOGY);
        assertEquals("Course saved successfully", phone.lastToast());
        synchronized (server.store()) {
            row("pages", "url", "welcome-to-biology").addProperty("body", "<p>Changed on the server</p>");
        }
        openSection(BIOLOGY, HOME);
        // The text from the download, not "Changed on the server".
        assertTrue(web("webView").contains("Bring lab goggles to every practical."));
        backToCourses();
        // History is not downloaded, so its home page comes from the server.
        openSection(HISTORY, HOME);
        assertTrue(web("webView").contains("Four units, one museum visit"));
        backToCourses();
        synchronized (server.store()) {
            // With no front page left on the server, the home page has nothing to show and its
            // no_data view is visible.
            row("pages", "url", "course-overview").addProperty("front_page", false);
        }
        openSection(HISTORY, HOME);
        assertEquals(View.VISIBLE, onPage(FragmentCourseHome.class, "no_data").getVisibility());
    }

    @Test
    public void announcementsListReadAndDetailOnlineAndFromDownload() {
        signIn();
        openSection(HISTORY, ANNOUNCEMENTS);
        String list = phone.screen("rv_announcements");
        // The deadline notice is listed above the museum visit.
        assertTrue(list, list.indexOf("Source analysis deadline moved") < list.indexOf("Museum visit on Thursday"));
        phone.tapRow("rv_announcements", 1, "textRead");
        phone.tapRow("rv_announcements", 0, null);
        assertEquals("The deadline is now 22 January.", text("tv_Message").trim());
        assertEquals("Mr. Okafor", text("tv_personName"));
        // The announcement is locked, so its reply area is hidden.
        assertEquals("a locked announcement takes no reply", View.GONE, phone.find("ll_replyView").getVisibility());
        backToCourses();

        download(BIOLOGY);
        openSection(BIOLOGY, ANNOUNCEMENTS);
        phone.tapRow("rv_announcements", 0, "textRead");
        phone.back();
        // Coming back from a detail must keep the two rows, not append the list again.
        assertEquals("rows are not read twice on return", 2, rowCount("rv_announcements"));
        phone.tapRow("rv_announcements", 1, "textRead");
        phone.tapRow("rv_announcements", 1, null);
        // Opened from the download, the detail is the database-backed fragment.
        assertTrue(subScreen() instanceof FragmentAnnouncementDetailForDataBase);
        assertEquals("From Monday nobody enters the lab without goggles.", text("tv_Message").trim());
        assertEquals(View.VISIBLE, phone.find("btn_showReplies").getVisibility());
    }

    @Test
    public void repliesAndNestedRepliesOnlineAndFromDownload() {
        signIn();
        openAnnouncement(BIOLOGY, 1);
        phone.tap("btn_showReplies");
        assertTrue(phone.screen("rv_announcementsReplies").contains("Can we borrow goggles from the lab?"));
        // Opening reply 0 shows it in full, with its own replies listed beneath.
        phone.tapRow("rv_announcementsReplies", 0, null);
        assertEquals("Can we borrow goggles from the lab?", text("tv_Message").trim());
        assertTrue(phone.screen("rv_announcementsReplyOfReplies").contains("Yes, there is a box by the door."));
        backToCourses();

        download(BIOLOGY);
        openAnnouncement(BIOLOGY, 1);
        phone.tap("btn_showReplies");
        phone.tapRow("rv_announcementsReplies", 0, null);
        assertTrue(phone.screen("rv_announcementsReplyOfReplies").contains("Yes, there is a box by the door."));
    }

    @Test
    public void replyToAnnouncementAndDiscussionWithEmptyFieldRefused() {
        signIn();
        // Counted before any send, so an empty send can be checked to add nothing.
        int entries = count("entries");
        openAnnouncement(BIOLOGY, 1);
        phone.tap("btn_send");
        assertEquals("Reply is empty", phone.lastToast());
        assertEquals(entries, count("entries"));
        phone.type("et_reply", "Goggles are on my list");
        phone.tap("btn_send");
        assertEquals("", text("et_reply"));
        // The reply is stored under topic 4001, the announcement opened above.
        assertEquals(4001, num(entry("Goggles are on my list"), "topic_id"));
        phone.tap("btn_showReplies");
        phone.type("et_reply", "One more question");
        phone.tap("btn_send");
        assertTrue(phone.screen("rv_announcementsReplies").contains("One more question"));
        backToCourses();

        openSection(BIOLOGY, OTHERS);
        // Row 1 of the Others list is discussion topic 4003.
        phone.tapRow("rv_discussion", 1, "backClickView");
        phone.type("et_reply", "Worms belong there too");
        phone.tap("btn_send");
        assertEquals(4003, num(entry("Worms belong there too"), "topic_id"));
        backToCourses();

        download(BIOLOGY);
        openAnnouncement(BIOLOGY, 1);
        phone.tap("btn_showReplies");
        phone.tap("btn_send");
        // Three entries were posted earlier in this test (two under 4001, one under 4003); the
        // empty send adds none.
        assertEquals("an empty field sends nothing", entries + 3, count("entries"));
        phone.type("et_reply", "Sent from the stored copy");
        phone.tap("btn_send");
        assertEquals(4001, num(entry("Sent from the stored copy"), "topic_id"));
        // Two backs reach the announcement list; reopening the announcement shows the reply kept
        // in the downloaded copy.
        phone.back();
        phone.back();
        phone.tapRow("rv_announcements", 1, null);
        phone.tap("btn_showReplies");
        assertTrue("kept in the stored copy", phone.screen("rv_announcementsReplies").contains("Sent from the stored copy"));
    }

    @Test
    public void replyToReplyOnlineAndFromDownloadedDiscussion() {
        signIn();
        openAnnouncement(BIOLOGY, 1);
        phone.tap("btn_showReplies");
        phone.tapRow("rv_announcementsReplies", 0, null);
        // Counted after the reply opens, so only the empty send below is measured.
        int entries = count("entries");
        phone.tap("btn_send");
        assertEquals(entries, count("entries"));
        phone.type("et_reply", "Found the box, thanks");
        phone.tap("btn_send");
        // A reply to reply 7001 is stored with parent_id 7001.
        assertEquals(7001, num(entry("Found the box, thanks"), "parent_id"));
        assertTrue(phone.screen("rv_announcementsReplyOfReplies").contains("Found the box, thanks"));
        backToCourses();

        download(BIOLOGY);
        openSection(BIOLOGY, OTHERS);
        phone.tapRow("rv_discussion", 1, "backClickView");
        assertTrue(subScreen() instanceof FragmentDiscussionFocus);
        phone.tap("btn_showReplies");
        phone.tapRow("rv_announcementsReplies", 0, null);
        phone.type("et_reply", "Fungi break down the leaves");
        phone.tap("btn_send");
        JsonObject reply = entry("Fungi break down the leaves");
        assertEquals(4003, num(reply, "topic_id"));
        // Sent from the downloaded discussion, the reply keeps both its topic 4003 and its parent
        // 7005.
        assertEquals(7005, num(reply, "parent_id"));
        assertTrue(phone.screen("rv_announcementsReplyOfReplies").contains("Fungi break down the leaves"));
    }

    @Test
    public void replyBeforeRepliesAreFetchedAndPostingDialogClosed() throws Exception {
        signIn();
        openSection(BIOLOGY, ANNOUNCEMENTS);
        phone.tapRow("rv_announcements", 1, "textRead");
        // the announcement opens while the phone is offline, so its replies are not fetched
        server.setReachable(false);
        phone.network(false);
        phone.tapRow("rv_announcements", 1, null);
        server.setReachable(true);
        phone.network(true);
        phone.type("et_reply", "Goggles are on my list");
        phone.tap("btn_send");
        assertEquals("", text("et_reply"));
        // Even without fetched replies, the reply posts under 4001 and the field clears.
        assertEquals(4001, num(entry("Goggles are on my list"), "topic_id"));
        backToCourses();

        download(BIOLOGY);
        openSection(BIOLOGY, OTHERS);
        phone.tapRow("rv_discussion", 1, "backClickView");
        phone.tap("btn_showReplies");
        phone.type("et_reply", "Worms belong there too");
        phone.tap("btn_send");
        assertEquals(4003, num(entry("Worms belong there too"), "topic_id"));
        // The latest dialog's decor view being detached from its window means it was dismissed
        // once the post finished.
        assertFalse("the posting dialog's window is gone", ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
    }

    @Test
    public void announcementReplyAndDiscussionTimesShownInTheDeviceZone() {
        // The default zone is saved and restored in finally, so other tests keep it.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            signIn();
            // the server's times are UTC: 4001 posted 08:30Z, 7001 12:00Z, 7002 13:10Z, 4003's last reply 18:00Z
            openSection(BIOLOGY, ANNOUNCEMENTS);
            // 08:30Z plus nine hours is 17:30 on 1 December, shown as "05:30 PM".
            assertTrue(phone.screen("rv_announcements").contains("Dec 1, 2026 at 05:30 PM"));
            phone.tapRow("rv_announcements", 1, "textRead");
            assertTrue(phone.screen("rv_announcements").contains("Dec 1, 2026 at 05:30 PM"));
            backToCourses();
            openSection(BIOLOGY, OTHERS);
            // 18:00Z on 4 December plus nine hours crosses midnight to 03:00 on 5 December.
            assertTrue(phone.screen("rv_discussion").contains("Dec 5, 2026 at 03:00 AM"));
            backToCourses();

            download(BIOLOGY);
            openSection(BIOLOGY, ANNOUNCEMENTS);
            assertTrue(phone.screen("rv_announcements").contains("Dec 1, 2026 at 05:30 PM"));
            phone.tapRow("rv_announcements", 1, "textRead");
            assertTrue(phone.screen("rv_announcements").contains("Dec 1, 2026 at 05:30 PM"));
            phone.tapRow("rv_announcements", 1, null);
            phone.tap("btn_showReplies");
            // Reply 7001 at 12:00Z shows as 21:00, "09:00 PM"; below, 7002 at 13:10Z shows as
            // "10:10 PM".
            assertTrue(phone.screen("rv_announcementsReplies").contains("Dec 1, 2026 at 09:00 PM"));
            phone.type("et_reply", "Goggles are on my list");
            phone.tap("btn_send");
            // shown formats the stored created_at in Tokyo, so the listed time must equal the time
            // the server recorded.
            assertTrue("a posted reply keeps its time", phone.screen("rv_announcementsReplies").contains(shown(entry("Goggles are on my list"))));
            phone.tapRow("rv_announcementsReplies", 0, null);
            assertEquals("Dec 1, 2026 at 09:00 PM", text("tv_date"));
            assertTrue(phone.screen("rv_announcementsReplyOfReplies").contains("Dec 1, 2026 at 10:10 PM"));
            phone.type("et_reply", "Found the box, thanks");
            phone.tap("btn_send");
            assertTrue(phone.screen("rv_announcementsReplyOfReplies").contains(shown(entry("Found the box, thanks"))));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void discussionsTabsFiltersAndSearch() {
        signIn();
        // opened on Home, the discussions page is reached through its tab
        openSection(BIOLOGY, HOME);
        // Discussions is reached as tab 5 of the pager, not through a menu tile.
        phone.tab("tabs", 5);
        assertEquals("Course: Biology 101: Discussions", title());
        assertEquals(2, rowCount("rv_discussion"));
        // The closed-comments button leaves one topic; btn_discussion switches back to the open
        // ones.
        phone.tap("btn_closedComments");
        assertEquals(1, rowCount("rv_discussion"));
        assertTrue(phone.screen("rv_discussion").contains("Course feedback (closed)"));
        phone.tap("btn_discussion");
        phone.menu("action_assignment");
        // The first action_assignment tap narrows the list to one topic and the second brings both
        // back.
        assertEquals(1, rowCount("rv_discussion"));
        assertTrue(phone.screen("rv_discussion").contains("Ecosystems: food webs"));
        phone.menu("action_assignment");
        assertEquals(2, rowCount("rv_discussion"));
        synchronized (server.store()) {
            // Removing entry 7009 changes which topics have unread entries, leaving one for the
            // unread filter.
            server.store().getAsJsonArray("entries").remove(row("entries", "id", 7009));
        }
        backToCourses();
        openSection(BIOLOGY, OTHERS);
        phone.menu("action_unread");
        assertEquals("only topics with unread entries", 1, rowCount("rv_discussion"));
        phone.menu("action_unread");
        phone.tap("action_search");
        // "FOOD" matches "food webs", so the search ignores case; "zebra" matches nothing and
        // empties the list.
        phone.type("search_src_text", "FOOD");
        assertEquals(1, rowCount("rv_discussion"));
        assertTrue(phone.screen("rv_discussion").contains("Ecosystems: food webs"));
        phone.type("search_src_text", "zebra");
        assertEquals(0, rowCount("rv_discussion"));
    }

    @Test
    public void modulesSearchLockedModuleAndItemsOnlineAndFromDownload() {
        // the server's times are UTC; the phone shows them in its own zone (UTC+9)
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            signIn();
            openSection(BIOLOGY, MODULES);
            assertEquals(3, rowCount("fragment_course_modules_rv"));
            // prerequisites by name; none and no unlock date: empty
            assertEquals(" Week 1: Cells", moduleRowText(1, "prerequisites_module_tv"));
            assertEquals("", moduleRowText(0, "prerequisites_module_tv"));
            // The unlock time is shown in UTC+9; 05:00 PM here is 08:00Z in the store.
            assertEquals("Unlocked at Jan 13, 2031 at 05:00 PM", moduleRowText(2, "prerequisites_module_tv"));
            phone.tapRow("fragment_course_modules_rv", 2, null);
            // Tapping the locked module only shows this toast and opens no item list.
            assertEquals("Item is locked and will be unlock on Jan 13, 2031 at 05:00 PM", phone.lastToast());
            assertNull("a locked module does not open", subScreen("FragmentModuleItemList"));
            phone.tap("action_search");
            phone.type("search_src_text", "WEEK");
            // "WEEK" keeps two of the three modules; row 1 of the filtered list is then opened.
            assertEquals(2, rowCount("fragment_course_modules_rv"));
            phone.tapRow("fragment_course_modules_rv", 1, null);
            String items = phone.screen("rv_module_items");
            assertTrue(items, items.contains("Ecosystems Discussion") && items.contains("Photosynthesis Essay"));
            backToCourses();

            synchronized (server.store()) {
                // Module 8102's unlock date is moved into the past before downloading, so the
                // downloaded copy has it open.
                row("modules", "id", 8102).addProperty("unlock_at", "2026-01-20T08:00:00Z");
            }
            download(HISTORY);
            synchronized (server.store()) {
                // Renamed only after the download, so the list still shows the downloaded name.
                row("modules", "id", 8101).addProperty("name", "Renamed on the server");
            }
            openSection(HISTORY, MODULES);
            assertTrue(phone.screen("fragment_course_modules_rv").contains("Unit 1: The Ancient World"));
            phone.tapRow("fragment_course_modules_rv", 0, null);
            assertTrue(phone.screen("rv_module_items").contains("Bronze Age Quiz"));
            phone.tapRow("rv_module_items", 3, null);
            assertEquals("Timeline Project", text("tv_title"));
            // Shown in UTC+9: 08:59 AM on 6 December is 23:59Z on 5 December.
            assertEquals("Dec 6, 2026 at 08:59 AM", text("tv_dueDate"));
            phone.back();
            phone.back();
            // its unlock date has passed: open, no lock, its prerequisite shown
            assertEquals(View.GONE, moduleRow(1).findViewById(phone.id("is_locked_iv")).getVisibility());
            assertEquals(" Unit 1: The Ancient World", moduleRowText(1, "prerequisites_module_tv"));
            phone.tapRow("fragment_course_modules_rv", 1, null);
            assertTrue(phone.screen("rv_module_items").contains("Primary Sources"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void pageFromModuleItemOnlineAndFromDownload() {
        signIn();
        openModule(BIOLOGY, 0);
        // Row 2 of the first Biology module is the Lab Safety page, read from the server.
        phone.tapRow("rv_module_items", 2, null);
        assertEquals("Lab Safety", text("page_title_tv"));
        assertTrue(web("webview").contains("No food in the lab"));
        backToCourses();

        download(BIOLOGY);
        synchronized (server.store()) {
            // Changed after the download; the page below must still show its downloaded body.
            row("pages", "url", "cell-structure").addProperty("body", "<p>Changed on the server</p>");
        }
        openModule(BIOLOGY, 0);
        phone.tapRow("rv_module_items", 1, null);
        assertEquals("Cell Structure", text("page_title_tv"));
        assertTrue(web("webview").contains("Plant cells also have a wall."));
    }

    @Test
    public void assignmentsListDetailAndSubmitScreen() {
        signIn();
        openSection(BIOLOGY, ASSIGNMENTS);
        String list = phone.screen("rv_assignments");
        // Points read as score over possible, with an unsubmitted one showing 0.0.
        assertTrue(list, list.contains("Cell Diagram") && list.contains("18.0/20pts") && list.contains("0.0/30pts"));
        synchronized (server.store()) {
            // Renamed after the list was shown, so seeing the new name proves the detail is
            // fetched again.
            row("assignments", "id", 3001).addProperty("name", "Cell Diagram (labelled)");
        }
        phone.tapRow("rv_assignments", 0, "backClickView");
        assertEquals("the detail is fetched by its course and id", "Cell Diagram (labelled)", text("tv_title"));
        assertEquals("20.0", text("tv_points"));
        assertEquals("File upload", text("tv_submissionTypes"));
        assertEquals("pdf, png", text("tv_fileTypes"));
        // Resubmitting opens the submit screen; the two backs below return to the assignment list.
        phone.tap("btn_resubmitAssignment");
        assertTrue(subScreen() instanceof FragmentSubmitAssignment);
        phone.back();
        phone.back();
        phone.tapRow("rv_assignments", 3, "backClickView");
        assertEquals("Cell Quiz", text("tv_title"));
        // Row 3 is a quiz, and its detail hides the resubmit button.
        assertEquals("a quiz is not submitted here", View.GONE, phone.find("btn_resubmitAssignment").getVisibility());
        backToCourses();

        download(HISTORY);
        openSection(HISTORY, ASSIGNMENTS);
        phone.tapRow("rv_assignments", 0, "backClickView");
        phone.back();
        // Returning from a downloaded assignment's detail keeps four rows, not a doubled list.
        assertEquals("rows are not read twice on return", 4, rowCount("rv_assignments"));
        assertTrue(phone.screen("rv_assignments").contains("Timeline Project"));
    }

    @Test
    public void scoresOnlineAndFromDownload() {
        // the server's times are UTC: 6101 graded 09:00Z; the phone shows them in its own zone (UTC+9)
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            signIn();
            openSection(HISTORY, SCORE);
            String grades = phone.screen("rv_grade");
            assertTrue(grades, grades.contains("Timeline Project") && grades.contains("22/25") && grades.contains("-/15"));
            // Graded at 09:00Z on 8 December; plus nine hours is 18:00, "06:00 PM".
            assertTrue(grades, grades.contains("Dec 8, 2026 at 06:00 PM"));
        } finally {
            TimeZone.setDefault(zone);
        }
        backToCourses();

        download(BIOLOGY);
        synchronized (server.store()) {
            // Changed after downloading, so Biology's scores must still show 18/20 from the
            // download.
            row("submissions", "id", 6001).addProperty("score", 20);
        }
        openSection(BIOLOGY, SCORE);
        String grades = phone.screen("rv_grade");
        assertTrue(grades, grades.contains("18/20") && grades.contains("8/10"));
    }

    @Test
    public void quizDetailAndTakeQuizOnlineAndFromDownload() {
        signIn();
        openModule(BIOLOGY, 0);
        phone.tapRow("rv_module_items", 5, null);
        assertEquals("10", text("tv_points"));
        assertEquals("2 questions", text("tv_questionsCount"));
        assertEquals("10 minutes", text("tv_timeLimit"));
        assertEquals("2", text("tv_allowedAttempts"));
        phone.tap("btn_takeQuiz");
        assertTrue(subScreen() instanceof FragmentTakeQuiz);
        String questions = phone.screen("list");
        assertTrue(questions, questions.contains("1. Organelle") && questions.contains("2. Plants") && questions.contains("Nucleus [ ]"));
        phone.tapRow("rv_answers", 0, "check");
        phone.tapRow("rv_answers", 1, "check");
        String answers = phone.screen("rv_answers");
        // Ticking answer 0 then answer 1 leaves only the second ticked, as a single-choice
        // question allows.
        assertTrue("one answer of a multiple choice question", answers.contains("Nucleus [ ]") && answers.contains("Cell wall [x]"));
        backToCourses();

        // a longer quiz whose second question takes several answers
        synchronized (server.store()) {
            JsonArray bronze = row("quizzes", "id", 5101).getAsJsonArray("questions");
            bronze.get(1).getAsJsonObject().addProperty("question_type", "multiple_answers_question");
            // Ten copies of question 1 are added as positions 3 to 12, so the quiz has twelve
            // questions; i = 3 gives id 51013, i = 12 gives 51022.
            for (int i = 3; i <= 12; i++) {
                JsonObject question = bronze.get(0).getAsJsonObject().deepCopy();
                question.addProperty("id", 51010 + i);
                question.addProperty("position", i);
                question.addProperty("question_name", "Metals " + i);
                bronze.add(question);
            }
        }
        download(HISTORY);
        synchronized (server.store()) {
            // Quiz 5101 is removed after the download, so the quiz below can only come from the
            // downloaded copy.
            server.store().getAsJsonArray("quizzes").remove(row("quizzes", "id", 5101));
        }
        openModule(HISTORY, 0);
        phone.tapRow("rv_module_items", 4, null);
        assertEquals("15 minutes", text("tv_timeLimit"));
        phone.tap("btn_takeQuiz");
        assertTrue(phone.screen("list").contains("Bronze is copper mixed with..."));
        phone.tapRow("rv_answers#1", 0, "check");
        phone.tapRow("rv_answers#1", 1, "check");
        // Tapping list rows 11 then 0 moves to the twelfth question and back to the first.
        phone.tapRow("list", 11, "tv_question_no");
        phone.tapRow("list", 0, "tv_question_no");
        answers = phone.screen("list");
        assertTrue("both ticks kept when scrolled away and back", answers.contains("It was rare locally [x]") && answers.contains("It was cheap [x]"));
        backToCourses();

        // the quiz is gone from the server: its detail never loads, and Take quiz does nothing
        openModule(BIOLOGY, 0);
        // Removed after the module's item list has loaded but before the quiz item is tapped.
        synchronized (server.store()) {
            server.store().getAsJsonArray("quizzes").remove(row("quizzes", "id", 5001));
        }
        phone.tapRow("rv_module_items", 5, null);
        phone.tap("btn_takeQuiz");
        // With no quiz behind it, Take quiz leaves no quiz screen on top.
        assertNull(subScreen("FragmentTakeQuiz"));
    }

    // ---------------------------------------------------------------- the user's steps

    private void open(int course) {
        // Course rows are opened through their ll_courseView child, by position in the course
        // list.
        phone.tapRow("rv_courses", course, "ll_courseView");
    }

    private void openSection(int course, int tile) {
        open(course);
        phone.tapRow("rv_courseMenu", tile, "ll_courseMenuBack");
    }

    /** Back, as often as it takes to reach the course list. */
    private void backToCourses() {
        // Each back pops one entry; the course list is reached when the back stack of the activity
        // on top is empty.
        while (((AppCompatActivity) phone.top()).getSupportFragmentManager().getBackStackEntryCount() > 0) {
            phone.back();
        }
    }

    private void download(int course) {
        // Taps the row's download view; the course is saved, as the "Course saved successfully"
        // toast shows.
        phone.tapRow("rv_courses", course, "download");
    }

    private void openAnnouncement(int course, int position) {
        openSection(course, ANNOUNCEMENTS);
        phone.tapRow("rv_announcements", position, "textRead");
        phone.tapRow("rv_announcements", position, null);
    }

    private void openModule(int course, int position) {
        openSection(course, MODULES);
        phone.tapRow("fragment_course_modules_rv", position, null);
    }

    // ---------------------------------------------------------------- what the screen shows

    private String title() {
        // String.valueOf turns a null title into "null" rather than throwing.
        return String.valueOf(((AppCompatActivity) phone.top()).getSupportActionBar().getTitle());
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private String web(String id) {
        return Phone.webText((WebView) phone.find(id));
    }

    private int rowCount(String listId) {
        // The list's screen is read before counting; the adapter's count then includes rows not
        // laid out on screen.
        phone.screen(listId);
        return ((android.support.v7.widget.RecyclerView) phone.find(listId)).getAdapter().getItemCount();
    }

    private String moduleRowText(int position, String id) {
        return ((TextView) moduleRow(position).findViewById(phone.id(id))).getText().toString();
    }

    private View moduleRow(int position) {
        return ((android.support.v7.widget.RecyclerView) phone.find("fragment_course_modules_rv")).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The course sub-screen on top (R.id.sub_content_container). */
    private Fragment subScreen() {
        // Null when nothing sits in the sub-content container.
        return ((AppCompatActivity) phone.top()).getSupportFragmentManager().findFragmentById(phone.id("sub_content_container"));
    }

    /** A view of the course pager's page {@code page}. */
    private View onPage(Class<? extends Fragment> page, String id) {
        // Searches the pager's child fragments for the first of the given class and fails the test
        // if none is there.
        for (Fragment f : subScreen().getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(phone.id(id));
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private Fragment subScreen(String simpleName) {
        Fragment f = subScreen();
        // Matches by simple class name; gives null both when no fragment is on top and when
        // another one is.
        return f != null && f.getClass().getSimpleName().equals(simpleName) ? f : null;
    }

    // ---------------------------------------------------------------- the server's data

    private int count(String table) {
        synchronized (server.store()) {
            // Counted under the store's lock, since the server may change the table while the test
            // reads it.
            return server.store().getAsJsonArray(table).size();
        }
    }

    private JsonObject entry(String message) {
        synchronized (server.store()) {
            // Finds the entry by its exact message, failing the test when none matches.
            return row("entries", "message", message);
        }
    }

    /** An entry's creation time as the app shows it, in Tokyo. */
    private static String shown(JsonObject entry) {
        // For a created_at of 2026-12-01T12:00:00Z and an English locale this gives "Dec 1, 2026
        // at 09:00 PM".
        return DateTimeFormatter.ofPattern("MMM d, yyyy 'at' hh:mm a", Locale.getDefault()).withZone(ZoneId.of("Asia/Tokyo"))
                .format(Instant.parse(entry.get("created_at").getAsString()));
    }

    private static long num(JsonObject o, String key) {
        // A missing key reads as 0, so an absent parent_id or topic_id fails the comparison rather
        // than throwing.
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }
}
