package com.raltavex.helpers;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Constants {

    /**
     * Date and time of calendar events as shown and typed back in (CalendarDetailsFragment parses
     * the text it wrote), e.g. "05 Mar 2019" and "02:30 PM". Used on the main thread only.
     */
    public static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat("hh:mm a", Locale.getDefault());

    /**
     * The rows of the notification preferences screen. The three lists run in parallel, one entry
     * per row: the notification category key (as the server names it in each preference), the
     * section it is shown under (neighbours with the same section share one header) and its label.
     */
    public static class NotificationSettings {

        // {category key, section, label}
        private static final String[][] ROWS = {
                {"due_date", "Course Activities", "Due Date"},
                {"grading_policies", "Course Activities", "Grading Policies"},
                {"course_content", "Course Activities", "Course Content"},
                {"files", "Course Activities", "Files"},
                {"announcement", "Course Activities", "Announcement"},
                {"grading", "Course Activities", "Grading"},
                {"invitation", "Course Activities", "Invitation"},
                {"submission_comment", "Course Activities", "Submission Comment"},
                {"discussion", "Discussions", "Discussion"},
                {"discussion_entry", "Discussions", "Discussion Post"},
                {"added_to_conversation", "Conversations", "Added To Conversation"},
                {"conversation_message", "Conversations", "Conversation Message"},
                {"calendar", "Scheduling", "Calendar"},
                {"membership_update", "Groups", "Membership Update"},
        };

        public static List<String> getNotifications() {
            return column(0);
        }

        public static List<String> getCategories(Context context) {
            return column(1);
        }

        public static List<String> getNotificationLabels(Context context) {
            return column(2);
        }

        private static List<String> column(int index) {
            List<String> values = new ArrayList<>();
            for (String[] row : ROWS) {
                values.add(row[index]);
            }
            return values;
        }
    }
}
