package com.raltavex.spinners.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.raltavex.spinners.models.TimeZone;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Time zone choices of the settings screen, from a key (time zone id) to label map. Positions
 * follow the map's key order, which SettingsFragment uses to find the position of a key.
 */
public class TimeZonesSAdapter extends BaseAdapter implements SpinnerAdapter {

    private List<TimeZone> mItems = new ArrayList<>();
    private LayoutInflater mInflater;

    public TimeZonesSAdapter(Context context, Map<String, String> keyToLabel) {
        mInflater = LayoutInflater.from(context);
        for (Map.Entry<String, String> entry : keyToLabel.entrySet()) {
            mItems.add(new TimeZone(entry.getKey(), entry.getValue()));
        }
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
        ((TextView) row.findViewById(android.R.id.text1)).setText(mItems.get(position).getTimeZoneValue());
        return row;
    }
}
