/*
 * Plain mutable holder for one drawer entry. MenuAdapter reads icon, name and selected to draw a
 * row, and rewrites selected on each tap.
 */
package com.raltavex.recyclerviews.slidemenu;

/**
 * One entry of the navigation drawer's menu.
 */
public class ModelSlide {

    /**
     * A drawable resource id.
     */
    private int icon;
    private String name;
    /**
     * Starts false, so no row is highlighted until one is set or tapped.
     */
    private boolean selected;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
