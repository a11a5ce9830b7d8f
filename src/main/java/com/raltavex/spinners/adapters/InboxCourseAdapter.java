package com.raltavex.spinners.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Course filter of the inbox toolbar: entry 0 is "all courses", then the course codes. The list
 * is the caller's, which appends the codes once they arrive.
 */
public class InboxCourseAdapter extends BaseAdapter implements SpinnerAdapter {

    private ArrayList<String> mItems;
    private LayoutInflater mInflater;

    public InboxCourseAdapter(Context context, ArrayList<String> items) {
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View getCustomView(int position, ViewGroup parent, int layout) {
        View row = mInflater.inflate(layout, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(mItems.get(position));
        return row;
    }
}
