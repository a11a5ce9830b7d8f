/*
 * Android service that receives a JSON list of courses in its start intent and merges it into the
 * course store. onCreate takes the shared RealmCourseController, and onStartCommand decodes the
 * list and passes it with the requested action to loadData, which runs insertData for
 * INSERT_ALL_COURSES. insertData first marks every stored course as not found, then inserts or
 * updates each incoming course with found set, posts an event and stops the service.
 */
package com.raltavex.realmdatabase.courses;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.raltavex.realmdatabase.LocalDataConstant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseDataService extends Service implements LocalDataConstant {

    private RealmCourseController realmCourseController;
    Gson gson = new Gson();
    private List<CoursesModel> list;

    @Override
    public void onCreate() {
        super.onCreate();
        realmCourseController = RealmCourseController.with();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Work starts only when the "Type" extra is present (a sticky restart delivers no intent).
        // "data" is read as a JSON array of CoursesModel; the TypeToken keeps the element type that
        // List<CoursesModel> loses at runtime.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null && bundle.containsKey(COURSES_TYPE)) {
            int val = bundle.getInt(COURSES_TYPE);
            String data = bundle.getString(COURSE_DATA);
            Type type = new TypeToken<List<CoursesModel>>() {
            }.getType();
            List<CoursesModel> list = gson.fromJson(data, type);
            loadData(val, list);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Dispatches on the action code; any code other than INSERT_ALL_COURSES does nothing.
     */
    public void loadData(int type, List<CoursesModel> list) {
        switch (type) {
            case INSERT_ALL_COURSES:
                insertData(list);
                break;
        }
    }

    /**
     * The service is only started, never bound: onBind returns null, so no client gets a binder.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * @param list model for storing courses list
     */
    public void insertData(List<CoursesModel> list) {
        // Resetting every flag first means that after the loop, found is still false only on
        // stored courses missing from this list.
        realmCourseController.clearFoundFlags();

        for (int i = 0; i < list.size(); i++) {

            CoursesModel model = list.get(i);
            String course = gson.toJson(model);

            // Both id and unique_id are given the incoming course id, so looking up by unique_id
            // finds an earlier copy of the same course.
            CourseRealmModel stored = realmCourseController.getCourse(model.getId());
            if (stored == null) {
                CourseRealmModel courseRealmModel = new CourseRealmModel();
                courseRealmModel.setId(model.getId());
                courseRealmModel.setUnique_id(model.getId());
                courseRealmModel.setCourse(course);
                courseRealmModel.setFound(true);
                realmCourseController.saveCourse(courseRealmModel);
            } else {
                // The newer course JSON replaces the stored one.
                realmCourseController.getRealm().beginTransaction();
                stored.setCourse(course);
                stored.setFound(true);
                realmCourseController.getRealm().commitTransaction();
            }
        }


        // An empty CoursesModel is posted as the signal that storing has finished.
        EventBus.getDefault().post(new CoursesModel());
        stopSelf();
    }


}
