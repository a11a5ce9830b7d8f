// Stand-in for the canvas-api Android library's Section model (a course section with its
// students), written from the app's callers.
package com.instructure.canvasapi.model;

import java.util.List;

public class Section {

    private String name;
    private List<User> students;

    public String getName() {
        return name;
    }

    public List<User> getStudents() {
        return students;
    }
}
