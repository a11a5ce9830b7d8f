/*
 * Saves grade records and reads them back by unique_id or by course_id, using the Realm that this
 * instance opens through RealmBase. There is no shared instance, so each new controller opens its
 * own Realm reference.
 */
package com.raltavex.realmdatabase.grade;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class GradeRealmController extends RealmBase {

    public void saveGradeData(GradeDataBase gradeDataBase) {
        realm.beginTransaction();
        realm.copyToRealm(gradeDataBase);
        realm.commitTransaction();
    }

    public GradeDataBase getGradeData(long id) {
        return realm.where(GradeDataBase.class).
                equalTo("unique_id", id).findFirst();
    }

    public RealmResults<GradeDataBase> getAllGrades(long id) {

        // Returns every grade whose course_id equals the argument, as live results.
        return realm.where(GradeDataBase.class).equalTo("course_id", id).findAll();

    }

}
