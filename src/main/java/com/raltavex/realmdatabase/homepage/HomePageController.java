/*
 * Saves home page records and looks one up by unique_id. Each new controller opens its own Realm
 * through RealmBase.
 */
package com.raltavex.realmdatabase.homepage;

import com.raltavex.realmdatabase.users.RealmBase;

public class HomePageController extends RealmBase {

    public void saveHomePageData(HomepageDataBase homepageDataBase) {
        realm.beginTransaction();
        realm.copyToRealm(homepageDataBase);
        realm.commitTransaction();
    }

    public HomepageDataBase getHomePageData(long id) {
        // Returns null when no record has that id.
        return realm.where(HomepageDataBase.class).equalTo("unique_id", id).findFirst();
    }

}
