/*
 * Shared-instance controller for FileRealmModel rows in the inherited realm. Files are saved
 * inside a transaction, edited by id, listed by course_user alone or together with fileType,
 * fetched singly by unique_id, and removed in bulk by course_user.
 */
package com.raltavex.realmdatabase.file;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class FileRealmController extends RealmBase {

    private static FileRealmController INSTANCE;

    public static FileRealmController getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FileRealmController();
        }
        return INSTANCE;
    }

    public void saveFile(FileRealmModel file) {
        realm.beginTransaction();
        realm.copyToRealm(file);
        realm.commitTransaction();
    }

    /**
     * Looks the row up by its id column, not unique_id, and replaces its file data inside the open
     * transaction.
     */
    public void updateFile(long id, String model) {

        realm.beginTransaction();
        FileRealmModel toEdit = realm.where(FileRealmModel.class).equalTo("id", id).findFirst();
        toEdit.setFile_data(model);
        realm.commitTransaction();

    }

    public RealmResults<FileRealmModel> getAll(long course_id) {
        return realm.where(FileRealmModel.class).equalTo("course_user", course_id).findAll();
    }

    public RealmResults<FileRealmModel> getAllByFileType(long course_id, String fileType) {
        return realm.where(FileRealmModel.class).equalTo("course_user", course_id).equalTo("fileType", fileType).findAll();
    }

    public FileRealmModel getFile(long id) {
        return realm.where(FileRealmModel.class).equalTo("unique_id", id).findFirst();
    }

    /**
     * Despite the name, this deletes every file stored under the given course_user value, not a
     * single file.
     */
    public void deleteFile(long course_user) {

        realm.beginTransaction();
        final RealmResults<FileRealmModel> rows = realm.where(FileRealmModel.class).equalTo("course_user", course_user).findAll();
        rows.clear(); // deleteAll from realm
        realm.commitTransaction();
    }
}
