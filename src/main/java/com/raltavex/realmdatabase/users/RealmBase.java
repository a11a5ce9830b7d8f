/*
 * Gives each subclass instance its own default Realm, opened on the constructing thread and usable
 * only on that thread.
 */
package com.raltavex.realmdatabase.users;

import io.realm.Realm;

public class RealmBase {
    public Realm realm;

    public RealmBase() {
        realm = Realm.getDefaultInstance();
    }

}
