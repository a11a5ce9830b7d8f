package com.raltavex.retrofit;

/**
 * Server addresses used by the Retrofit services.
 */
public class AppUrlConstant {

    /**
     * Root URL of the signed-in school, with scheme and without a trailing slash. It is set at
     * sign-in and at start (from PrefManager), and read each time a service is created.
     */
    public static String URL;

    /**
     * The vendor's school directory that lists the institutes (LoginService.getAllInstituteInfo).
     */
    public static String INSTITUTE_URL = "https://directory.vendor.example/";

    /**
     * The school's offline bundle of one course, parsed as ResponseDashboard. CoursesServices and
     * GradesApi both request it.
     */
    public static final String COURSE_DATA_PATH = "api/v1/courses/{course_id}/course_data";
}
