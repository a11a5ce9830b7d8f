/*
 * Supplies a spinner with four notification-frequency rows, each showing a localized label and an
 * icon chosen by position. The three parallel arrays and the FREQUENCY_TYPE enum share one index
 * order, so a row position, an enum ordinal and a stored keyword all refer to the same choice.
 * getCount takes its size from the enum. The static helpers convert between the keyword and that
 * ordinal, for saving a selection and restoring it.
 */
package com.raltavex.spinners.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.raltavex.R;

public class NotificationFrequencySAdapter extends BaseAdapter implements SpinnerAdapter {

    /**
     * Keyword for each position, returned by getItem; its order must match FREQUENCY_TYPE and the
     * two resource arrays.
     */
    private static final String[] mFrequencyStrings = {"immediately", "daily", "weekly", "never"};
    private static final int[] mFrequencyLabelsStringsID = {R.string.frequency_immediately_string,
            R.string.frequency_daily_string, R.string.frequency_weekly_string,
            R.string.frequency_never_string};
    private static final int[] mImageResourceIds = {R.drawable.ic_frequency_always_black_24dp,
            R.drawable.ic_frequency_daily_black_24dp,
            R.drawable.ic_frequency_weekly_black_24dp,
            R.drawable.ic_frequency_never_black_24dp};
    LayoutInflater mInflater;
    private Activity mActivity;

    public NotificationFrequencySAdapter(Activity activity) {
        this.mActivity = activity;
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Each array must have as many entries as the enum has constants, since positions up to
        // this count index all three arrays.
        return FREQUENCY_TYPE.values().length;
    }

    @Override
    public Object getItem(int position) {
        return mFrequencyStrings[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    public View getCustomView(int position, View convertView, ViewGroup parent) {

        View row;
        // A fresh row is inflated on each call; passing false leaves attaching the row to the
        // spinner.
        row = mInflater.inflate(R.layout.notifications_frequency_item_layout, parent, false);
        TextView frequencyItemTV = (TextView) row
                .findViewById(R.id.notification_preference_frequency_item_textview);
        ImageView frequencyIconIV = (ImageView) row
                .findViewById(R.id.notification_frequency_icon_item_imageview);

        frequencyItemTV
                .setText(mActivity.getResources().getString(mFrequencyLabelsStringsID[position]));
        frequencyIconIV.setImageResource(mImageResourceIds[position]);

        return row;
    }

    /**
     * Turns a stored keyword into a position; any other string, such as "monthly", falls to NEVER
     * (3), and a null argument throws NullPointerException in the string switch.
     */
    public static int getFrequencyTypeID(String frequencyType) {
        switch (frequencyType) {
            case "immediately":
                return FREQUENCY_TYPE.IMMEDIATELY.ordinal();
            case "daily":
                return FREQUENCY_TYPE.DAILY.ordinal();
            case "weekly":
                return FREQUENCY_TYPE.WEEKLY.ordinal();
            default:
                return FREQUENCY_TYPE.NEVER.ordinal();
        }
    }

    /**
     * Inverse of getFrequencyTypeID; any id outside 0 to 2, such as -1 or 7, yields "never".
     */
    public static String getFrequencyTypeString(int frequencyID) {
        if (frequencyID == FREQUENCY_TYPE.IMMEDIATELY.ordinal()) {
            return "immediately";
        } else if (frequencyID == FREQUENCY_TYPE.DAILY.ordinal()) {
            return "daily";
        } else if (frequencyID == FREQUENCY_TYPE.WEEKLY.ordinal()) {
            return "weekly";
        } else {
            return "never";
        }
    }

    /**
     * Declaration order fixes the ordinals 0 to 3 that serve as spinner positions.
     */
    public enum FREQUENCY_TYPE {
        IMMEDIATELY, DAILY, WEEKLY, NEVER;
    }
}
