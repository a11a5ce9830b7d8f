// Stand-in for the canvas-api Android library's SectionAPI, written from the app's callers: a
// course's sections with their students (to pick a message recipient).
package com.instructure.canvasapi.api;

import com.instructure.canvasapi.model.Section;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

public class SectionAPI {

    interface SectionsInterface {
        @GET("/courses/{course_id}/sections")
        void getSections(@Path("course_id") long courseId, @Query(value = "include[]", encodeName = true) String include,
                         @Query("per_page") int perPage, Callback<Section[]> callback);
    }

    /** GET courses/:course_id/sections?include[]=students&per_page=100 (first page only). */
    public static void getCourseSectionsWithStudents(final long courseId, final CanvasCallback<Section[]> callback) {
        CanvasRestAdapter.enqueue(callback, SectionsInterface.class, new CanvasRestAdapter.Request<SectionsInterface>() {
            @Override
            public void start(SectionsInterface service) {
                service.getSections(courseId, "students", 100, callback);
            }
        });
    }
}
