/*
 * Shows approved integrations as rows with app name, purpose, expiry and last-used texts.
 * onCreateViewHolder inflates a row whose ViewHolder looks up its views once, onBindViewHolder
 * copies four fields of the item at the position into the matching TextViews, and getItemCount
 * treats a null list as empty.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.recyclerviews.models.SettingsApprovedIntegration;

import java.util.List;

public class SettingsApprovedIntegrationsRVAdapter extends RecyclerView.Adapter<SettingsApprovedIntegrationsRVAdapter.ViewHolder> {
    Activity mActivity;
    List<SettingsApprovedIntegration> mSettingsApprovedIntegrations;
    /**
     * Built once from the activity and reused for every row the adapter inflates.
     */
    private final LayoutInflater inflater;

    public SettingsApprovedIntegrationsRVAdapter(Activity context, List<SettingsApprovedIntegration> settingsApprovedIntegrations) {
        mActivity = context;
        mSettingsApprovedIntegrations = settingsApprovedIntegrations;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.settings_approved_integrations_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Each line fetches the item by the same position, so all four texts come from one
        // integration.
        viewHolder.mAppNameTV.setText(mSettingsApprovedIntegrations.get(position).getApp());
        viewHolder.mPurposeTV.setText(mSettingsApprovedIntegrations.get(position).getPurpose());
        // Values reach setText exactly as the model returns them; no formatting happens here.
        viewHolder.mExpiresInTV.setText(mSettingsApprovedIntegrations.get(position).getExpires());
        viewHolder.mLastUsedTV.setText(mSettingsApprovedIntegrations.get(position).getLastUsed());
    }

    @Override
    public int getItemCount() {
        // Returning zero for a null list keeps size() from being called on null.
        return mSettingsApprovedIntegrations == null ? 0 : mSettingsApprovedIntegrations.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mAppNameTV;
        public TextView mPurposeTV;
        public TextView mExpiresInTV;
        public TextView mLastUsedTV;
        public TextView mDetailsTV;
        public ImageButton mDeleteIB;

        public ViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per holder, so rebinding a recycled row only sets text and
            // does no view search.
            mAppNameTV = itemView.findViewById(R.id.approved_integration_app_name_textview);
            mPurposeTV = itemView.findViewById(R.id.approved_integration_purpose_textview);
            mExpiresInTV = itemView.findViewById(R.id.approved_integration_expires_in_textview);
            mLastUsedTV = itemView.findViewById(R.id.approved_integration_last_used_textview);
            mDetailsTV = itemView.findViewById(R.id.approved_integration_details_textview);
            mDeleteIB = itemView.findViewById(R.id.delete_access_token_imagebutton);
        }
    }
}
