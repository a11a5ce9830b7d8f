/*
 * Gson fills the single field from the JSON "assignment" object as one AssignmentsItems; it is
 * null when that key is missing or JSON null.
 */
package com.raltavex.coursedatamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssignmentsDetails {
    @SerializedName("assignment")
    @Expose
    private AssignmentsItems assignment;


    public AssignmentsItems getAssignment() {
        return assignment;
    }
    public void setAssignment(AssignmentsItems assignment) {
        this.assignment = assignment;
    }
}
