/*
 * Stores, edits, lists and deletes downloaded-file records in the Realm opened by RealmBase, keyed
 * by unique_Id and filtered by user_Id and course_Id. Callers share one instance from getInstance,
 * so they all work through the same Realm, which can only be used on the thread that first created
 * it. Writes run inside begin and commit transactions. Reads return live Realm objects or results.
 */
package com.raltavex.realmdatabase.fileInDatabase;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class DownloadedFileRealmController extends RealmBase {

    private static DownloadedFileRealmController INSTANCE;

    /**
     * Creates the instance on the first call, and its Realm is opened on that caller's thread.
     */
    public static DownloadedFileRealmController getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new DownloadedFileRealmController();
        }
        return INSTANCE;
    }

    /**
     * If copyToRealm throws, for instance because a record with the same unique_Id is already
     * stored, the trace is printed and the open transaction is cancelled, so nothing is written.
     */
    public void saveFile(DownloadedFileRealmModel model) {
        try {
            realm.beginTransaction();
            realm.copyToRealm(model);
            realm.commitTransaction();
        } catch (Exception ex) {
            ex.printStackTrace();
            realm.cancelTransaction();
        }
    }

    /**
     * Replaces only the fullResponseDescription of the record whose unique_Id matches. The lookup
     * runs inside the transaction so that the commit writes the change.
     */
    public void updateFile(long unique_id, String model) {
        realm.beginTransaction();
        DownloadedFileRealmModel toEdit =
                realm.where(DownloadedFileRealmModel.class).equalTo("unique_Id", unique_id).findFirst();
        toEdit.setFullResponseDescription(model);
        realm.commitTransaction();
    }

    public RealmResults<DownloadedFileRealmModel> getAllFilesUnderAnUser(long user_id) {

        return realm.where(DownloadedFileRealmModel.class).equalTo("user_Id", user_id).findAll();

    }

    /**
     * Both filters must match: user 5 with course 9 returns only rows that have user_Id 5 and
     * course_Id 9.
     */
    public RealmResults<DownloadedFileRealmModel> getAllFilesUnderAnUserForSpecificCourse(long user_id, long
            course_id) {

        return realm.where(DownloadedFileRealmModel.class).equalTo("user_Id", user_id).equalTo("course_Id",
                course_id).findAll();

    }

    public DownloadedFileRealmModel getSpecificFileUnderAnUser(long unique_id) {

        return realm.where(DownloadedFileRealmModel.class).equalTo("unique_Id", unique_id).findFirst();

    }

    /**
     * Clearing the results deletes every matched row from the Realm, not just from the list. When
     * nothing matches, nothing is deleted.
     */
    public void deleteSpecificFileUnderAnUser(long unique_id) {

        realm.beginTransaction();
        RealmResults<DownloadedFileRealmModel> rows = realm.where(DownloadedFileRealmModel.class).equalTo("unique_Id",
                unique_id).findAll();
        rows.clear();
        realm.commitTransaction();
    }

}
