package com.raltavex.recyclerviews.models;

/**
 * One entry of a course's menu.
 */
public class CourseMenu {

    private String name;
    /**
     * A colour resource id; 0 keeps the row's own background.
     */
    private int backgroundColor;

    public CourseMenu(String name, int backgroundColor) {
        this.name = name;
        this.backgroundColor = backgroundColor;
    }

    public String getName() {
        return name;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
