// Stand-in for the canvas-api Android library's CourseAPI, written from the app's callers.
package com.instructure.canvasapi.api;

import com.instructure.canvasapi.model.Course;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public class CourseAPI {

    interface CoursesInterface {
        @GET("/courses")
        void getCourses(@Query("per_page") int perPage, Callback<Course[]> callback);
    }

    /** GET courses?per_page=100: the user's courses (first page only). */
    public static void getAllCourses(final CanvasCallback<Course[]> callback) {
        CanvasRestAdapter.enqueue(callback, CoursesInterface.class, new CanvasRestAdapter.Request<CoursesInterface>() {
            @Override
            public void start(CoursesInterface service) {
                service.getCourses(100, callback);
            }
        });
    }
}
