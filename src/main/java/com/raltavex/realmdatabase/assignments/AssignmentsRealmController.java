package com.raltavex.realmdatabase.assignments;

import com.raltavex.realmdatabase.users.RealmBase;

import io.realm.RealmResults;

public class AssignmentsRealmController extends RealmBase{
    private static AssignmentsRealmController assignmentsRealmController;

    public static AssignmentsRealmController getInstance(){
        if(assignmentsRealmController==null){
            assignmentsRealmController=new AssignmentsRealmController();
        }
        return assignmentsRealmController;
    }

    /**
     * Adds a new row inside its own write transaction; copyToRealm inserts and does not update an
     * existing object.
     */
    public void saveAssignments(AssignmentDataBase assignmentDataBase){
        realm.beginTransaction();
        realm.copyToRealm(assignmentDataBase);
        realm.commitTransaction();
    }

    public AssignmentDataBase getAssignmentData(long id) {
        return realm.where(AssignmentDataBase.class).equalTo("unique_id",id).findFirst();
    }

    /**
     * The query filters on course_id even though the parameter is named unique_id.
     */
    public RealmResults<AssignmentDataBase> getAllAssignments(long unique_id){
        return realm.where(AssignmentDataBase.class).equalTo("course_id",unique_id).findAll();
    }

}
