/*
 * Shared controller for module records. saveModule stores one, updateModule replaces a stored
 * module's data, getAll lists every record for one course_user value and deleteModule removes
 * them, and getModule reads one by unique_id. getInstance hands out a single instance whose Realm
 * belongs to the thread that first called it.
 */
package com.raltavex.realmdatabase.module;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class ModuleRealmController extends RealmBase {

    private static ModuleRealmController INSTANCE;

    public static ModuleRealmController getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ModuleRealmController();
        }
        return INSTANCE;
    }

    public void saveModule(ModelRealmModel model) {
        realm.beginTransaction();
        realm.copyToRealm(model);
        realm.commitTransaction();
    }

    /**
     * Looks the record up by the "id" field, while getModule uses "unique_id", so the two methods
     * take different keys.
     */
    public void updateModule(long id, String model) {
        realm.beginTransaction();
        ModelRealmModel toEdit =
                realm.where(ModelRealmModel.class).equalTo("id", id).findFirst();
        toEdit.setModule_data(model);
        realm.commitTransaction();
    }

    public RealmResults<ModelRealmModel> getAll(long course_id) {
        return realm.where(ModelRealmModel.class).equalTo("course_user", course_id).findAll();
    }

    public ModelRealmModel getModule(long id) {
        return realm.where(ModelRealmModel.class).equalTo("unique_id", id).findFirst();
    }

    /**
     * Clearing the results deletes every matched row from the Realm inside this transaction.
     */
    public void deleteModule(long course_user) {
        realm.beginTransaction();
        RealmResults<ModelRealmModel> rows = realm.where(ModelRealmModel.class).equalTo("course_user", course_user).findAll();
        rows.clear();
        realm.commitTransaction();
    }


}
