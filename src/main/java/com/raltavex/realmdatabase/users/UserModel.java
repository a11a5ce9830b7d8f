/*
 * A user record stored in Realm: a long primary key, id, and the profile data held as one string.
 */
package com.raltavex.realmdatabase.users;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserModel extends RealmObject {

    /**
     * Realm keeps at most one stored user for each id value.
     */
    @PrimaryKey
    private long id;
    private String profile_data;

    public String getProfile_data() {
        return profile_data;
    }

    public void setProfile_data(String profile_data) {
        this.profile_data = profile_data;

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

}
