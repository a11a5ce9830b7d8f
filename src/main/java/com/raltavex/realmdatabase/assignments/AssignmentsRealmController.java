/*
 * Shared-instance helper over the inherited realm for AssignmentDataBase rows: it inserts a row
 * inside a transaction and queries by unique_id or by course_id.
 */
package com.raltavex.realmdatabase.assignments;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class AssignmentsRealmController extends RealmBase{
    private static AssignmentsRealmController assignmentsRealmController;

    /**
     * Builds the single instance on first use and returns that same object on later calls.
     */
    public static AssignmentsRealmController getInstance(){
        if(assignmentsRealmController==null){
            assignmentsRealmController=new AssignmentsRealmController();
        }
        return assignmentsRealmController;
    }

    public void saveAssignments(AssignmentDataBase assignmentDataBase){
        realm.beginTransaction();
        realm.copyToRealm(assignmentDataBase);
        realm.commitTransaction();
    }

    /**
     * Returns the first row whose unique_id matches, or null when no row matches.
     */
    public AssignmentDataBase getAssignmentData(long id) {
        return realm.where(AssignmentDataBase.class).equalTo("unique_id",id).findFirst();
    }

    public RealmResults<AssignmentDataBase> getAllAssignments(long course_id){
        return realm.where(AssignmentDataBase.class).equalTo("course_id",course_id).findAll();
    }

}
