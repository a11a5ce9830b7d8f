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
     * Stores the profile JSON under the user id, in place of one stored before.
     */
    public void saveUser(long id, String profileData) {
        realm.beginTransaction();
        UserModel userModel = getUser(id);
        if (userModel == null) {
            userModel = new UserModel();
            userModel.setId(id);
            userModel = realm.copyToRealm(userModel);
        }
        userModel.setProfile_data(profileData);
        realm.commitTransaction();
    }
}
