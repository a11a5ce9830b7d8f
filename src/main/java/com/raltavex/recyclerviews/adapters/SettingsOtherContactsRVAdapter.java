/*
 * Shows a list of SettingsOtherContact items as rows with two texts, the contact and its type.
 * onCreateViewHolder inflates a row and the ViewHolder finds both TextViews once; onBindViewHolder
 * fills both from the item at the position, and getItemCount returns zero for a null list.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.recyclerviews.models.SettingsOtherContact;

import java.util.List;

public class SettingsOtherContactsRVAdapter extends RecyclerView.Adapter<SettingsOtherContactsRVAdapter.ViewHolder> {
    Activity mActivity;
    List<SettingsOtherContact> mSettingsOtherContacts;
    private final LayoutInflater inflater;

    public SettingsOtherContactsRVAdapter(Activity context, List<SettingsOtherContact> settingsOtherContacts) {
        mActivity = context;
        mSettingsOtherContacts = settingsOtherContacts;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only for layout params; false leaves attaching the row to
        // RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.settings_other_contacts_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Both texts are set on every bind, so a recycled row shows none of its earlier contact's
        // values.
        viewHolder.mContactTV.setText(mSettingsOtherContacts.get(position).getContact());
        viewHolder.mTypeTV.setText(mSettingsOtherContacts.get(position).getType());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so neither get call in onBindViewHolder runs.
        return mSettingsOtherContacts == null ? 0 : mSettingsOtherContacts.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mContactTV;
        public TextView mTypeTV;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both views are looked up here once per holder, not on each bind.
            mContactTV = itemView.findViewById(R.id.settings_other_contact_main_item_textview);
            mTypeTV = itemView.findViewById(R.id.settings_other_contact_type_item_textview);
        }
    }
}
