/*
 * Serves as the base for spinner adapters. A subclass supplies only getLabel, and this class turns
 * each item into an inflated Android text row, both for the closed spinner and for its drop-down.
 * The items live in a single list, which a subclass may fill after construction.
 */
package com.raltavex.spinners.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A spinner of items shown by their labels in Android's plain spinner rows; position is the id.
 */
public abstract class LabelsSAdapter<T> extends BaseAdapter implements SpinnerAdapter {

    /**
     * The caller's list is kept as given, without a copy. Adding to it changes getCount, but the
     * spinner redraws only after notifyDataSetChanged.
     */
    protected final List<T> mItems;
    private LayoutInflater mInflater;

    protected LabelsSAdapter(Context context, List<T> items) {
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract String getLabel(T item);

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
        // The id is the position, so an item's id changes when items before it are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The closed spinner uses the compact row layout, while getDropDownView uses the drop-down
        // layout.
        return getCustomView(position, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * convertView is ignored, so a new row is inflated on every call. attachToRoot is false
     * because the spinner adds the row itself.
     */
    private View getCustomView(int position, ViewGroup parent, int layout) {
        View row = mInflater.inflate(layout, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getLabel(mItems.get(position)));
        return row;
    }
}
