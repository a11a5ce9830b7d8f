/*
 * Robolectric tests that drive the app through the stubbed phone inherited from AppTestBase. Each
 * test signs in, opens a course card, taps menu tile 5 to reach the files pager, and then reads or
 * taps rows in one of six type tabs found through TABS. Helpers locate a tab's RecyclerView by
 * walking the sub-container fragment's child fragments, force a layout before reading view
 * holders, and compare saved files with the base64 content kept in the fake server's store. A
 * download is checked on disk under the per-user path, in toasts and in the notification, then in
 * the repository page at menu position 7, whose view intents are recorded in phone.outside.
 */
package com.raltavex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.raltavex.activities.MainActivityTest;
import com.raltavex.fragments.coursecontent.files.FragmentFileListNewWithViewPager;
import com.raltavex.fragments.coursecontent.files.multipleFiles.doc.FragmentFilesDoc;
import com.raltavex.fragments.coursecontent.files.multipleFiles.image.FragmentFileListImage;
import com.raltavex.fragments.coursecontent.files.multipleFiles.mp3.FragmentFilesMp3;
import com.raltavex.fragments.coursecontent.files.multipleFiles.mp4.FragmentFilesMp4;
import com.raltavex.fragments.coursecontent.files.multipleFiles.pdf.FragmentFilesList;
import com.raltavex.fragments.coursecontent.files.multipleFiles.text.FragmentFilesListText;
import com.raltavex.fragments.coursecontent.filesDownloaded.FragmentFilesRepository;
import com.raltavex.helpers.PrefManager;
import com.raltavex.newGui.FragmentAnnouncementListNewWithViewPager;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubdevice.Phone;

/** Course files by type, downloading them, the file repository and the abort question. */
public class CourseFilesTest extends AppTestBase {

    /**
     * Index order is the tab index used by list(tab) and tapDownload(tab, ...): 0 PDF, 1 doc, 2
     * image, 3 text, 4 MP3, 5 MP4. Every expected array in the tests follows this order, so
     * reordering it breaks each per-tab assertion.
     */
    private static final Class<?>[] TABS = {FragmentFilesList.class, FragmentFilesDoc.class, FragmentFileListImage.class,
            FragmentFilesListText.class, FragmentFilesMp3.class, FragmentFilesMp4.class};

    @Test
    public void filesTabsListTheCourseFilesByType() {
        openFiles(0);
        assertEquals("Course: Biology 101: Files", title());
        String[][] expected = {{"biology-syllabus.pdf", "lab-safety.pdf"}, {"essay-guidelines.docx"},
                {"cell-diagram.png", "empty-sketch.png"}, {"reading-list.txt"}, {"heartbeat.mp3"}, {"mitosis.mp4"}};
        for (int tab = 0; tab < TABS.length; tab++) {
            // The tab's simple class name is the assertion message, so a failure names the tab
            // whose list differs.
            assertArrayEquals(TABS[tab].getSimpleName(), expected[tab], column(list(tab), "tv_title"));
        }
        // Nothing has been downloaded yet, so row 1 of the PDF tab shows 0 bytes of its 589-byte
        // size.
        assertEquals("0 Byte(s)/589 Byte(s)", column(list(0), "progress_text")[1]);
    }

    @Test
    public void downloadSavesTheFileUnderTheUserAndRefusesASecondTap() throws Exception {
        // another course's file pages first: their lists must not take this course's download
        openFiles(1);
        // Two backs leave the files page and the course menu, then course 0 and its Files tile are
        // opened, so both pagers have existed before the tap.
        phone.back();
        phone.back();
        phone.tapRow("rv_courses", 0, "ll_courseView");
        phone.tapRow("rv_courseMenu", 5, "ll_courseMenuBack");
        // Row 1 of the PDF tab is lab-safety.pdf; settling lets the download finish before the
        // checks.
        tapDownload(0, 1, true);
        assertEquals("Please wait, downloading is going to start 2", phone.lastToast());

        // The saved name is the base name, an underscore, the server id and the extension:
        // lab-safety.pdf with id 1107 becomes lab-safety_1107.pdf.
        File saved = new File(new PrefManager(phone.top()).getSdCardPathForSpecificUser(), "lab-safety_1107.pdf");
        // The per-user folder is named after the signed-in user's id, so the file's parent path
        // must end in a folder named 11.
        assertTrue(saved.getPath(), saved.getParent().endsWith(File.separator + "11"));
        assertArrayEquals(serverBytes(1107), Files.readAllBytes(saved.toPath()));
        assertEquals("File Download Complete", column(list(0), "progress_text")[1]);
        // Only the tapped row changes its progress text; row 0 still shows its size and 0 bytes.
        assertEquals("0 Byte(s)/589 Byte(s)", column(list(0), "progress_text")[0]);
        NotificationManager notifications = (NotificationManager) phone.top().getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notification is expected under notification id 0.
        Notification last = shadowOf(notifications).getNotification(0);
        assertEquals("File Downloaded : lab-safety.pdf", String.valueOf(last.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // A second tap on a row that is already downloaded is refused with this toast and starts
        // no new download.
        tapDownload(0, 1, true);
        assertEquals("Book is available in the database.", phone.lastToast());
    }

    @Test
    public void downloadKeepsANameWithSeveralDotsOrNoneAndTheRepositoryOpensIt() throws Exception {
        // Course 1 holds the file names with several dots or none.
        openFiles(1);
        tapDownload(0, 1, true);
        // Tab 0 row 1 is timeline.v2.pdf and tab 3 row 1 is README, which has no extension.
        tapDownload(3, 1, true);
        // Only the last dot splits off the extension, so timeline.v2.pdf with id 1207 becomes
        // timeline.v2_1207.pdf.
        File saved = new File(new PrefManager(phone.top()).getSdCardPathForSpecificUser(), "timeline.v2_1207.pdf");
        assertArrayEquals(serverBytes(1207), Files.readAllBytes(saved.toPath()));

        phone.back();
        // From the course menu, position 7 opens the repository of downloaded files.
        phone.tapRow("rv_courseMenu", 7, "ll_courseMenuBack");
        // The repository shows names without their extension; README with id 1208 is listed as
        // README_1208.
        assertArrayEquals(new String[] {"timeline.v2_1207", "README_1208"}, column((RecyclerView) phone.find("recycler_files"), "fileName"));
        phone.tapRow("recycler_files", 0, null);
        assertEquals("application/pdf", phone.outside.get(phone.outside.size() - 1).getType());
        int sent = phone.outside.size();
        // README has no extension, yet tapping it still sends exactly one intent.
        phone.tapRow("recycler_files", 1, null);
        assertEquals(sent + 1, phone.outside.size());
    }

    @Test
    public void downloadedCourseListsEachFileOnceOnReturnFromASubScreen() {
        // Course 1 is downloaded from its card before it is opened, so its lists come from the
        // downloaded course.
        signIn();
        phone.tapRow("rv_courses", 1, "download");
        phone.tapRow("rv_courses", 1, "ll_courseView");
        phone.tapRow("rv_courseMenu", 5, "ll_courseMenuBack");
        // Tab 3 of the course pager is used to open an assignment and return, a sub-screen whose
        // return reloads the pages.
        phone.tab("tabs#0", 3);
        phone.tapRow("rv_assignments", 0, "backClickView");
        phone.back();
        // Tab 6 is the files page; after the return each tab must list each file once, with no row
        // repeated.
        phone.tab("tabs#0", 6);
        String[][] expected = {{"history-outline.pdf", "timeline.v2.pdf"}, {"source-template.docx"}, {"bronze-age-map.png"},
                {"glossary.txt", "README"}, {"lecture-intro.mp3"}, {"pottery-wheel.mp4"}};
        for (int tab = 0; tab < TABS.length; tab++) {
            assertArrayEquals(TABS[tab].getSimpleName(), expected[tab], column(list(tab), "tv_title"));
        }
    }

    @Test
    public void downloadIsRefusedForAnEmptyImageAndWithoutConnection() {
        openFiles(0);
        // Tab 2 row 1 is empty-sketch.png, an empty image, which is refused.
        tapDownload(2, 1, true);
        assertEquals("Not available to download.", phone.lastToast());

        ConnectivityManager cm = (ConnectivityManager) phone.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection; row 0 is then refused, and the
        // check below confirms no file for id 1101 was written.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapDownload(0, 0, true);
        assertEquals("No Internet Connection...", phone.lastToast());
        assertFalse(new File(new PrefManager(phone.top()).getSdCardPathForSpecificUser(), "biology-syllabus_1101.pdf").exists());
    }

    @Test
    public void failedDownloadLeavesTheQueueOnEveryTab() {
        openFiles(0);
        // the files vanish from the server after they were listed: every download fails
        JsonArray files = server.store().getAsJsonArray("files");
        // Walking from the end keeps removal by index from skipping the element that shifts into
        // the removed slot.
        for (int i = files.size() - 1; i >= 0; i--) {
            // Only entries carrying a course_id are removed, so every listed course file is gone
            // from the server while the lists still show it.
            if (files.get(i).getAsJsonObject().has("course_id")) {
                files.remove(i);
            }
        }
        for (int tab = 0; tab < TABS.length; tab++) {
            tapDownload(tab, 0, true);
            assertEquals("Please wait, downloading is going to start 1", phone.lastToast());
            // After a failed download the row is no longer queued: a second tap gets the same
            // start toast with 1, not the queue refusal, on every tab.
            tapDownload(tab, 0, true);
            assertEquals(TABS[tab].getSimpleName(), "Please wait, downloading is going to start 1", phone.lastToast());
        }
    }

    @Test
    public void repositoryListsTheCourseDownloadsAndOpensThemByType() {
        openFiles(0);
        // Tab 0 row 0 is biology-syllabus.pdf (id 1101) and tab 3 row 0 is reading-list.txt (id
        // 1104).
        tapDownload(0, 0, true);
        tapDownload(3, 0, true);
        phone.back();
        phone.tapRow("rv_courseMenu", 7, "ll_courseMenuBack");
        assertEquals("Course: Biology 101: Book Repository", title());
        assertArrayEquals(new String[] {"biology-syllabus_1101", "reading-list_1104"}, column((RecyclerView) phone.find("recycler_files"), "fileName"));

        phone.tapRow("recycler_files", 0, null);
        Intent pdf = phone.outside.get(phone.outside.size() - 1);
        // The repository opens a file with a view intent whose MIME type follows the extension and
        // whose data is a content URI, not a file path.
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertEquals("content", pdf.getData().getScheme());
        phone.tapRow("recycler_files", 1, null);
        assertEquals("text/plain", phone.outside.get(phone.outside.size() - 1).getType());

        // a file gone from storage opens nothing
        int sent = phone.outside.size();
        // Deleting the stored file must succeed for the check below to mean anything.
        assertTrue(new File(new PrefManager(phone.top()).getSdCardPathForSpecificUser(), "biology-syllabus_1101.pdf").delete());
        phone.tapRow("recycler_files", 0, null);
        assertEquals(sent, phone.outside.size());

        // the downloads are kept under the course they were made in
        phone.back();
        phone.back();
        // Course 1's repository is opened through the same tiles and must list none of course 0's
        // downloads.
        phone.tapRow("rv_courses", 1, "ll_courseView");
        phone.tapRow("rv_courseMenu", 7, "ll_courseMenuBack");
        assertTrue(subFragment() instanceof FragmentFilesRepository);
        assertEquals(0, ((RecyclerView) phone.find("recycler_files")).getAdapter().getItemCount());
    }

    @Test
    public void leavingTheCoursePagesWhileDownloadingAsksToAbort() {
        openFiles(0);
        // the user taps back before the download service has run
        tapDownload(0, 0, false);
        // With the first download not yet run, a second tap on the same row reports it is already
        // queued.
        tapDownload(0, 0, false);
        assertEquals("Please wait, already in queue", phone.lastToast());
        // Back while a download is pending asks to abort; NO keeps the course pages in the sub
        // container.
        phone.back();
        assertNotNull(phone.openDialog());
        assertEquals("Your downloading will be abort...",
                ((TextView) phone.openDialog().findViewById(android.R.id.message)).getText().toString());
        phone.dialog("NO");
        assertTrue(subFragment() instanceof FragmentAnnouncementListNewWithViewPager);

        // Another pending download, then YES to the abort question empties the sub container and
        // shows the course menu title.
        tapDownload(0, 1, false);
        phone.back();
        phone.dialog("YES");
        assertNull(subFragment());
        assertEquals("Course: Biology 101", ((TextView) phone.find("textTitle")).getText().toString());
    }

    // ---------------------------------------------------------------- helpers

    /** Signs in, taps course card {@code course} and the "Files" tile. */
    private void openFiles(int course) {
        signIn();
        phone.tapRow("rv_courses", course, "ll_courseView");
        phone.tapRow("rv_courseMenu", 5, "ll_courseMenuBack");
    }

    /**
     * The fragment in the activity's sub-content container, or null when that container is empty.
     */
    private Fragment subFragment() {
        return ((MainActivityTest) phone.top()).getSupportFragmentManager().findFragmentById(R.id.sub_content_container);
    }

    /** The list of file tab {@code tab} (0 PDF ... 5 MP4) inside the course pages' Files page. */
    private RecyclerView list(int tab) {
        // Searches two levels of child fragment managers: the files pager inside the course pages,
        // then the type tab inside it; a tab that is not attached fails the test.
        for (Fragment page : subFragment().getChildFragmentManager().getFragments()) {
            if (page instanceof FragmentFileListNewWithViewPager) {
                for (Fragment files : page.getChildFragmentManager().getFragments()) {
                    if (TABS[tab].isInstance(files)) {
                        return (RecyclerView) files.getView().findViewById(R.id.rv_files);
                    }
                }
            }
        }
        throw new AssertionError("no files tab " + tab);
    }

    /** Taps "Download" in row {@code row} of file tab {@code tab}; {@code settle} lets the phone run what follows. */
    private void tapDownload(int tab, int row, boolean settle) {
        RecyclerView rv = list(tab);
        // A layout pass is needed first, since findViewHolderForAdapterPosition only returns
        // holders for rows that are laid out.
        layout();
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_file_download).performClick();
        if (settle) {
            // Without settling, the click's work stays pending, which the abort test relies on.
            phone.settle();
        }
    }

    /** The text of view {@code idName} in each row the list shows. */
    private String[] column(RecyclerView rv, String idName) {
        layout();
        List<String> texts = new ArrayList<>();
        // Reads every adapter position, so each row must be laid out after layout(); a row without
        // a holder would fail with a null pointer.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = rv.findViewHolderForAdapterPosition(i).itemView;
            // phone.id turns the id name into a resource id, so the same helper reads titles or
            // progress texts.
            texts.add(((TextView) row.findViewById(phone.id(idName))).getText().toString());
        }
        return texts.toArray(new String[0]);
    }

    private void layout() {
        Phone.layout(phone.top().getWindow().getDecorView());
    }

    private String title() {
        return String.valueOf(((MainActivityTest) phone.top()).getSupportActionBar().getTitle());
    }

    private byte[] serverBytes(long id) {
        // Looks up the stored file entry by id and decodes its base64 content; an unknown id fails
        // the test.
        for (com.google.gson.JsonElement f : server.store().getAsJsonArray("files")) {
            if (f.getAsJsonObject().get("id").getAsLong() == id) {
                return Base64.getDecoder().decode(f.getAsJsonObject().get("base64").getAsString());
            }
        }
        throw new AssertionError("no file " + id);
    }
}
