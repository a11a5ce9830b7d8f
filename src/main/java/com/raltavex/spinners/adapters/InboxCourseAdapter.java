package com.raltavex.spinners.adapters;

import android.content.Context;

import java.util.ArrayList;

/**
 * Course filter of the inbox toolbar: entry 0 is "all courses", then the course codes. The list
 * is the caller's, which appends the codes once they arrive.
 */
public class InboxCourseAdapter extends LabelsSAdapter<String> {

    public InboxCourseAdapter(Context context, ArrayList<String> items) {
        super(context, items);
    }

    @Override
    protected String getLabel(String item) {
        return item;
    }
}
