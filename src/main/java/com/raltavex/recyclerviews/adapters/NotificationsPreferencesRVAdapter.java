/*
 * Shows notification settings grouped under section headings, one row per entry of the
 * notifications list, each with a spinner for its email frequency. When the user picks a new
 * frequency, it sends the change to the server. The constructor sorts the preferences by category
 * and groups them into a map keyed by category. Three lists from Constants.NotificationSettings,
 * indexed by row position, supply each row's grouping key, label and section title, and a row gets
 * the header layout when its section title differs from the row above. A frequency change shows a
 * progress dialog and updates every preference in the group in one request for the "email"
 * channel. It copies the new frequency into the local objects when firstPage receives the
 * response, and onCallbackFinished dismisses the dialog; the error callbacks pass the failure to
 * ErrorUtils.reportCrash.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.helpers.Constants;
import com.raltavex.helpers.ErrorUtils;
import com.raltavex.spinners.adapters.NotificationFrequencySAdapter;
import com.instructure.canvasapi.api.NotificationPreferencesAPI;
import com.instructure.canvasapi.model.CanvasError;
import com.instructure.canvasapi.model.NotificationPreference;
import com.instructure.canvasapi.model.NotificationPreferenceResponse;
import com.instructure.canvasapi.utilities.APIStatusDelegate;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.ErrorDelegate;
import com.instructure.canvasapi.utilities.LinkHeaders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NotificationsPreferencesRVAdapter extends
        RecyclerView.Adapter<NotificationsPreferencesRVAdapter.ViewHolder>
        implements APIStatusDelegate, ErrorDelegate {

    private final LayoutInflater inflater;
    /**
     * Sorted by category in place by the constructor; after grouping, binding reads only the map.
     */
    List<NotificationPreference> mNotificationPreferences;
    Activity mActivity;
    /**
     * Created once in the constructor and reused for every update; shown before a request and
     * dismissed in onCallbackFinished.
     */
    ProgressDialog mProgressDialog;
    /**
     * Maps a category key to the preferences in it, in sorted category order, since the map keeps
     * insertion order; categories absent from mNotifications are left out.
     */
    Map<String, ArrayList<NotificationPreference>> mCategoryPreferences;
    /**
     * Together with mCategories and mNotificationLabels, forms parallel lists indexed by row
     * position: row i binds the group under mNotifications[i], labelled mNotificationLabels[i], in
     * section mCategories[i]. The other two lists must be at least as long as this one, which sets
     * the row count.
     */
    List<String> mNotifications;
    List<String> mCategories;
    List<String> mNotificationLabels;
    /**
     * Address sent with every update of the email channel.
     */
    String mUserEmail;

    /***************************************************************************************************/
    /*                                View Holders                                                     */
    /***************************************************************************************************/
    public abstract class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(final View itemView) {
            super(itemView);
        }
    }

    public class ItemViewHolder extends ViewHolder {
        public TextView mItemTitleTV;
        public Spinner mFrequencyS;
        public ItemViewHolder(View itemView) {
            super(itemView);

            mItemTitleTV = itemView.findViewById(R.id.notification_preference_title_textview);
            mFrequencyS = (Spinner) itemView
                            .findViewById(R.id.notification_preference_frequency_spinner);
        }
    }

    /**
     * Extends ItemViewHolder, so a header row also has the title and spinner and is bound as an
     * item too.
     */
    public class HeaderViewHolder extends ItemViewHolder {
        TextView mHeadingTV;
        TextView mFrequencyOrOtherDetailsTV;

        public HeaderViewHolder(View itemView) {
            super(itemView);

            mHeadingTV = (TextView) itemView
                            .findViewById(R.id.notification_preference_category_heading_textview);
            mFrequencyOrOtherDetailsTV = (TextView) itemView
                            .findViewById(R.id.notification_preference_frequency_heading_textview);
        }
    }

    public NotificationsPreferencesRVAdapter(Activity activity,
                                             String userEmail,
                                             List<NotificationPreference> notificationPreferences) {
        this.mActivity = activity;
        //Category basically corresponds to section title of notifications setting view
        this.mNotificationPreferences = sortPreferencesByCategory(notificationPreferences);
        this.inflater = LayoutInflater.from(activity);

        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(activity.getResources().getString(R.string.please_wait_text));
        mProgressDialog.setTitle(activity.getResources().getString(R.string.updating_frequency_text));
        // LinkedHashMap keeps categories in first-insertion order; putting an existing list again
        // below does not move it.
        mCategoryPreferences = new LinkedHashMap<>();
        this.mNotifications = Constants.NotificationSettings.getNotifications();
        this.mCategories = Constants.NotificationSettings.getCategories(mActivity);
        this.mNotificationLabels = Constants.NotificationSettings.getNotificationLabels(mActivity);
        this.mUserEmail = userEmail;

        for (NotificationPreference notificationPreference : mNotificationPreferences) {

            String notificationCategoryKey = notificationPreference.category;
            // Preferences in a category that no row uses are dropped.
            if (!mNotifications.contains(notificationCategoryKey)) continue;

            ArrayList<NotificationPreference> categoryNotifications;
            if (mCategoryPreferences.containsKey(notificationCategoryKey)) {
                categoryNotifications = mCategoryPreferences.get(notificationCategoryKey);
                categoryNotifications.add(notificationPreference);
            } else {
                categoryNotifications = new ArrayList<>();
                categoryNotifications.add(notificationPreference);
            }

            mCategoryPreferences.put(notificationCategoryKey, categoryNotifications);
        }

    }

    @Override
    public int getItemViewType(int position) {

        //A header starts each new category
        if (position == 0 || !mCategories.get(position).equals(mCategories.get(position-1))) {
            return VIEW_TYPE.HEADER.ordinal();
        } else if (mCategories.get(position).equals(mCategories.get(position-1))) {
            return VIEW_TYPE.ITEM.ordinal();
        } else {
            return super.getItemViewType(position);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types are enum ordinals, HEADER 0 and ITEM 1, as returned by getItemViewType.
        if(viewType == VIEW_TYPE.HEADER.ordinal()) {
            return new HeaderViewHolder(
                    inflater.inflate(
                            R.layout.notifications_preference_header_item_layout,
                            parent,
                            false));
        } else if (viewType == VIEW_TYPE.ITEM.ordinal()) {
            return new ItemViewHolder(
                    inflater.inflate(
                            R.layout.notifications_preference_item_layout,
                            parent,
                            false));
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Both holder kinds pass this test, since HeaderViewHolder extends ItemViewHolder.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Requires at least one preference for this row's key; the first one's frequency
            // stands for the whole group, which every update changes together.
            final ArrayList<NotificationPreference> notifications
                = mCategoryPreferences.get(mNotifications.get(position));

            final String frequencySelected = notifications.get(0).frequency;

            final ArrayList<String> notificationStrings= new ArrayList<>();
            for (final NotificationPreference notification : notifications) {
                notificationStrings.add(notification.notification);
            }

            itemViewHolder.mItemTitleTV.setText(mNotificationLabels.get(position));
            // A fresh spinner adapter and listener on each bind replace those of the row a
            // recycled holder showed before.
            itemViewHolder.mFrequencyS.setAdapter(new NotificationFrequencySAdapter(mActivity));
            itemViewHolder.mFrequencyS.setSelection(
                    NotificationFrequencySAdapter.getFrequencyTypeID(frequencySelected)
            );
            itemViewHolder.mFrequencyS.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The spinner also reports the stored frequency it is bound with; only a
                    // change is sent.
                    final String frequency = NotificationFrequencySAdapter.getFrequencyTypeString(position);
                    // Compares with the group's current frequency rather than the value read at
                    // bind time, so after firstPage has stored a new value, picking it again sends
                    // nothing.
                    if (frequency.equals(notifications.get(0).frequency)) return;
                    mProgressDialog.show();

                    // All notification names of the group go in a single request with the chosen
                    // frequency; this adapter serves as both the status delegate and the error
                    // delegate.
                    NotificationPreferencesAPI
                            .updateMultipleNotificationPreferencesForType(
                                    "email",
                                    mUserEmail,
                                    notificationStrings,
                                    frequency,
                                    new CanvasCallback<NotificationPreferenceResponse>(
                                            NotificationsPreferencesRVAdapter.this,
                                            NotificationsPreferencesRVAdapter.this) {
                                        @Override
                                        public void firstPage(
                                                NotificationPreferenceResponse 
                                                        notificationPreferenceResponse, 
                                                LinkHeaders linkHeaders, 
                                                Response response) {
                                            // A row bound again shows the saved frequency.
                                            for (NotificationPreference notification : notifications) {
                                                // The local frequency changes only here; the error
                                                // callbacks below leave it as it was.
                                                notification.frequency = frequency;
                                            }
                                        }
                                    });
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Nested inside the item branch because a header holder is also an item holder; this
            // step only adds the section title.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

                headerViewHolder.mHeadingTV.setText(mCategories.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null notifications list gives no rows.
        return mNotifications == null ? 0 : mNotifications.size();
    }

    public static List<NotificationPreference> sortPreferencesByCategory(
            List<NotificationPreference> notificationPreferences) {

        // Sorts the caller's list in place and returns that same list. Collections.sort is stable,
        // so preferences keep their incoming order within a category; a null category throws
        // NullPointerException in compareTo.
        Collections.sort(notificationPreferences,
                new Comparator<NotificationPreference>() {
                    @Override
                    public int compare(NotificationPreference lhs, NotificationPreference rhs) {
                        return lhs.category.compareTo(rhs.category);
                    }
                });

        return notificationPreferences;
    }

    /***************************************************************************************************/
    /*                                             Others                                              */
    /***************************************************************************************************/

    //For managing the type of views in the ViewHolder
    private enum VIEW_TYPE {
        HEADER, ITEM
    }

    @Override
    public void onCallbackStarted() {

    }

    /**
     * Closes the dialog opened by the spinner listener; the isShowing check means a repeated call
     * does nothing.
     */
    @Override
    public void onCallbackFinished(CanvasCallback.SOURCE source) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onNoNetwork() {
        // Only reported; unlike the error callbacks below, it shows no toast.
        ErrorUtils.reportCrash(
                new Exception(
                        "Error while updating notification frequency: Not connected to any network!"
                )
        );
    }

    @Override
    public Context getContext() {
        // The activity the callbacks use as their context.
        return mActivity;
    }

    @Override
    public void noNetworkError(RetrofitError error, Context context) {
        // Each of the five error callbacks below reports the Retrofit message as an exception and,
        // when a context is given, shows the same message in a long toast.
        ErrorUtils.reportCrash(new Exception("Error while updating notification frequency: " +
                error.getMessage()));
        if (context != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void notAuthorizedError(RetrofitError error, CanvasError canvasError, Context context) {
        ErrorUtils.reportCrash(new Exception("Error while updating notification frequency: " +
                error.getMessage()));
        if (context != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void invalidUrlError(RetrofitError error, Context context) {
        ErrorUtils.reportCrash(new Exception("Error while updating notification frequency: " +
                error.getMessage()));
        if (context != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void serverError(RetrofitError error, Context context) {
        ErrorUtils.reportCrash(new Exception("Error while updating notification frequency: " +
                error.getMessage()));
        if (context != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void generalError(RetrofitError error, CanvasError canvasError, Context context) {
        ErrorUtils.reportCrash(new Exception("Error while updating notification frequency: " +
                error.getMessage()));
        if (context != null) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
