package com.raltavex.spinners.adapters;

import android.content.Context;

import com.raltavex.spinners.models.TimeZone;

import java.util.ArrayList;
import java.util.Map;

/**
 * Time zone choices of the settings screen, from a key (time zone id) to label map. Positions
 * follow the map's key order, which SettingsFragment uses to find the position of a key.
 */
public class TimeZonesSAdapter extends LabelsSAdapter<TimeZone> {

    public TimeZonesSAdapter(Context context, Map<String, String> keyToLabel) {
        super(context, new ArrayList<TimeZone>());
        for (Map.Entry<String, String> entry : keyToLabel.entrySet()) {
            mItems.add(new TimeZone(entry.getKey(), entry.getValue()));
        }
    }

    @Override
    protected String getLabel(TimeZone item) {
        return item.getTimeZoneValue();
    }
}
