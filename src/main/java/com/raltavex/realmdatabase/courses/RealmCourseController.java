/*
 * Keeps one shared controller over the inherited realm for CourseRealmModel rows, reached through
 * several with overloads that all return the first instance built. Writes open and commit a
 * transaction around each change, and queries select by unique_id, the primary key, or by user_id.
 * clearFoundFlags and the updates that set found work together so callers can tell which stored
 * courses a refresh touched.
 */
package com.raltavex.realmdatabase.courses;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.Realm;
import io.realm.RealmResults;

public class RealmCourseController extends RealmBase {

    private static RealmCourseController instance;


    /**
     * The Application argument is accepted but not kept, so this builds the same object as the
     * no-argument constructor.
     */
    public RealmCourseController(Application application) {
    }

    public RealmCourseController() {
    }


    public static RealmCourseController with() {
        if (instance == null) {
            instance = new RealmCourseController();
        }
        return instance;
    }

    /**
     * Whichever with overload runs first decides the instance; later calls ignore their argument
     * and return that instance.
     */
    public static RealmCourseController with(Fragment fragment) {
        if (instance == null) {
            instance = new RealmCourseController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmCourseController with(Activity activity) {
        if (instance == null) {
            instance = new RealmCourseController(activity.getApplication());
        }
        return instance;
    }

    public static RealmCourseController with(Application application) {
        if (instance == null) {
            instance = new RealmCourseController(application);
        }
        return instance;
    }

    /**
     * Unlike with, this never creates the controller and returns null until some with call has
     * run.
     */
    public static RealmCourseController getInstance() {
        return instance;
    }

    /**
     * Exposed so callers can wrap direct edits of a managed course in their own transaction, as
     * CourseDataService does.
     */
    public Realm getRealm() {
        return realm;
    }

    public void clearAll() {
        realm.beginTransaction();
        realm.clear(CourseRealmModel.class);
        realm.commitTransaction();
    }

    /**
     * Matches user_id, while getCourse matches the primary key unique_id.
     */
    public CourseRealmModel getCourseOfUser(long id) {
        return realm.where(CourseRealmModel.class).equalTo("user_id", id).findFirst();
    }

    public CourseRealmModel getCourse(long id) {
        return realm.where(CourseRealmModel.class).equalTo("unique_id", id).findFirst();
    }

    public RealmResults<CourseRealmModel> getAll(long unique_id) {
        return realm.where(CourseRealmModel.class).equalTo("unique_id", unique_id).findAll();
    }

    public RealmResults<CourseRealmModel> getAllOfUser(long user_id) {
        return realm.where(CourseRealmModel.class).equalTo("user_id", user_id).findAll();
    }


    //check if any course is stored in realm
    public boolean hasCourses() {
        realm.beginTransaction();
        // Counts as having courses when at least one CourseRealmModel row exists, for any user.
        boolean isEmpty = realm.allObjects(CourseRealmModel.class).isEmpty();
        realm.commitTransaction();
        return !isEmpty;
    }


    public void saveCourse(CourseRealmModel course) {
        realm.beginTransaction();
        realm.copyToRealm(course);
        realm.commitTransaction();
    }

    /**
     * When no row has the id, nothing changes, but the transaction still opens and commits.
     */
    public void updateCourseData(long id, String model) {
        realm.beginTransaction();
        CourseRealmModel toEdit = realm.where(CourseRealmModel.class).equalTo("unique_id", id).findFirst();
        if (toEdit != null) {
            toEdit.setHome_page_data(model);
            toEdit.setFound(true);
        }
        realm.commitTransaction();

    }

    public void clearFoundFlags() {
        realm.beginTransaction();
        RealmResults<CourseRealmModel> toEdit = realm.where(CourseRealmModel.class).findAll();

        for (int i = 0; i < toEdit.size(); i++) {

            toEdit.get(i).setFound(false);

        }

        realm.commitTransaction();

    }

    /**
     * Removes every row whose unique_id matches; because unique_id is the primary key, that is at
     * most one row.
     */
    public void deleteCourse(long unique_id) {

        realm.beginTransaction();
        final RealmResults<CourseRealmModel> rows = realm.where(CourseRealmModel.class).equalTo("unique_id", unique_id).findAll();
        rows.clear(); // deleteAll from realm
        realm.commitTransaction();
    }


}
