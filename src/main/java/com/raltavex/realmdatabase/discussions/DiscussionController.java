/*
 * Stores and looks up DiscussionsDataBase rows in the inherited realm; unlike the other
 * controllers it has no shared instance, so each caller creates its own.
 */
package com.raltavex.realmdatabase.discussions;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class DiscussionController extends RealmBase {


    public void saveDiscussion(DiscussionsDataBase discussionsDataBase) {
        realm.beginTransaction();
        realm.copyToRealm(discussionsDataBase);
        realm.commitTransaction();
    }

    public DiscussionsDataBase getDiscussion(long id) {
        return realm.where(DiscussionsDataBase.class).equalTo("unique_id", id).findFirst();
    }

    /**
     * The parameter is matched against course_id, so this returns all discussions of that course.
     */
    public RealmResults<DiscussionsDataBase> getAllDiscussion(long id) {
        return realm.where(DiscussionsDataBase.class).equalTo("course_id", id).findAll();
    }
}
