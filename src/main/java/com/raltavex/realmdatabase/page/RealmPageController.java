/*
 * Single shared gateway to page records. Every with overload leads to one static instance, and its
 * Realm, opened by RealmBase, serves all page reads and writes. getInstance creates nothing, so it
 * returns null until some with call has run.
 */
package com.raltavex.realmdatabase.page;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.Realm;

public class RealmPageController extends RealmBase {

    private static RealmPageController instance;

    /**
     * The application argument is not stored. It only selects this constructor.
     */
    public RealmPageController(Application application) {
    }

    public RealmPageController() {

    }


    /**
     * Whichever overload runs first creates the instance. Later calls return that instance and
     * ignore their argument.
     */
    public static RealmPageController with(Fragment fragment) {
        if (instance == null) {
            // getActivity must return non-null here, so the fragment must be attached when it
            // makes the first call.
            instance = new RealmPageController(fragment.getActivity().getApplication());
        }
        return instance;
    }

    public static RealmPageController with() {
        if (instance == null) {
            instance = new RealmPageController();
        }
        return instance;
    }

    public static RealmPageController with(Activity activity) {
        if (instance == null) {
            instance = new RealmPageController(activity.getApplication());
        }
        return instance;
    }

    public static RealmPageController with(Application application) {
        if (instance == null) {
            instance = new RealmPageController(application);
        }
        return instance;
    }

    public static RealmPageController getInstance() {

        return instance;
    }

    public Realm getRealm() {

        return realm;
    }


    /**
     * Deletes every stored page, for every user and course.
     */
    public void clearAll() {
        realm.beginTransaction();
        realm.clear(PageRealmModelNew.class);
        realm.commitTransaction();
    }

    public PageRealmModelNew getPage(String id) {
        return realm.where(PageRealmModelNew.class).equalTo("unique_id", id).findFirst();
    }

    public void savePage(PageRealmModelNew pageRealmModel) {
        realm.beginTransaction();
        realm.copyToRealm(pageRealmModel);
        realm.commitTransaction();
    }

    /**
     * Runs the same unique_id lookup as getPage. It returns at most one page, or null when none
     * matches.
     */
    public PageRealmModelNew getAll(String unique_id) {
        return realm.where(PageRealmModelNew.class).equalTo("unique_id", unique_id).findFirst();
    }
}
