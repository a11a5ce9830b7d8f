/*
 * Gathers shared keys and codes for saving and reading local course, announcement and page data.
 */
package com.raltavex.realmdatabase;

public interface LocalDataConstant {

    int SAVE_TYPE_PARTICIPANT = 1;

    String COURSE_DATA = "data";

    /*For Announcements*/
    String ANNOUNCEMENT_DATA = "Announce_data";
    String ANNOUNCEMENT_ID = "announcement_id";

    /*For Modules*/
    String MODULE_DATA = "module_data";

    String COURSES_TYPE = "Type";
    String ANNOUNCEMENTS_TYPE = "Announce_Type";
    String PAGES_TYPE = "page_Type";

    /**
     * The GET and INSERT codes reuse 1 and 2 across courses, announcements and pages, so a code
     * only has meaning together with its type key.
     */
    int GET_ALL_COURSES = 1;
    int INSERT_ALL_COURSES = 2;

    int GET_ALL_ANNOUNCEMENTS = 1;
    int INSERT_ALL_ANNOUNCEMENTS = 2;

    int GET_ALL_PAGES = 1;
    int INSERT_ALL_PAGES = 2;

    int PAGE_TYPE_HOME = 1;
    int PAGE_TYPE_COMMON = 2;

    String TYPE = "types";
    String DATA = "data";
    String COURSE_ID = "Course_Id";

    String MESSAGE_SAVE_TYPE = "type";

}
