package com.raltavex.realmdatabase.users;

import android.app.Activity;

/**
 * Single shared controller for the stored user profiles. with() returns the first instance made,
 * whatever activity later calls pass.
 */
public class RealmUserController extends RealmBase {

    private static RealmUserController instance;

    public static RealmUserController with(Activity activity) {
        if (instance == null) {
            instance = new RealmUserController();
        }
        return instance;
    }

    /**
     * Returns null when no profile is stored for this user id.
     */
    public UserModel getAll(long id) {
        return realm.where(UserModel.class).equalTo("id", id).findFirst();
    }

    public UserModel getUser(long id) {
        return realm.where(UserModel.class).equalTo("id", id).findFirst();
    }

    /**
     * copyToRealm throws when a profile with this id is already stored, so callers check getAll
     * first.
     */
    public void saveUser(UserModel userModel) {
        realm.beginTransaction();
        realm.copyToRealm(userModel);
        realm.commitTransaction();
    }
}
