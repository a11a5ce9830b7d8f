/*
 * Wraps the inherited realm in one lazily created shared controller that stores, reads and edits
 * AnnouncementDataBase rows. Each write runs inside a begin/commit transaction pair, while reads
 * query by unique_id for a single row or by course_id for every row of a course.
 */
package com.raltavex.realmdatabase.announcements;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class AnnouncementsRealmController extends RealmBase {

    private static AnnouncementsRealmController announcementsRealmController;

    /**
     * Builds the instance on the first call and hands back that same object on every later call.
     */
    public static AnnouncementsRealmController getInstance() {
        if (announcementsRealmController == null) {
            announcementsRealmController = new AnnouncementsRealmController();
        }
        return announcementsRealmController;
    }


    public void saveAnnouncements(AnnouncementDataBase announcementDataBase) {
        realm.beginTransaction();
        realm.copyToRealm(announcementDataBase);
        realm.commitTransaction();
    }

    public AnnouncementDataBase getAnnouncementData(long id) {
        return realm.where(AnnouncementDataBase.class).equalTo("unique_id", id).findFirst();
    }

    /**
     * Returns every announcement of the course, or an empty result when there are none.
     */
    public RealmResults<AnnouncementDataBase> getAllAnnouncements(long course_id) {
        return realm.where(AnnouncementDataBase.class).equalTo("course_id", course_id).findAll();
    }

    /**
     * Finds the row by unique_id before opening the transaction, then replaces only its JSON text
     * inside the write.
     */
    public void updateAnnouncementData(long unique_id, String data) {
        AnnouncementDataBase toEdit = realm.where(AnnouncementDataBase.class).equalTo("unique_id", unique_id).findFirst();

        realm.beginTransaction();
        toEdit.setJson_data(data);
        realm.commitTransaction();

    }

}
