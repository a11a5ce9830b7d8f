/*
 * Shows a list of SettingsEmailAddress items as rows, each a single text with the address. Rows
 * are inflated from one layout with the TextView found once per ViewHolder, binds write the email
 * of the item at the position, and a null list produces no rows.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.recyclerviews.models.SettingsEmailAddress;

import java.util.List;

public class SettingsEmailAddressesRVAdapter extends RecyclerView.Adapter<SettingsEmailAddressesRVAdapter.ViewHolder> {
    Activity mActivity;
    List<SettingsEmailAddress> mSettingsEmailAddresses;
    /**
     * Created from the activity in the constructor so every row reuses one inflater.
     */
    private final LayoutInflater inflater;

    public SettingsEmailAddressesRVAdapter(Activity context, List<SettingsEmailAddress> settingsEmailAddresses) {
        mActivity = context;
        mSettingsEmailAddresses = settingsEmailAddresses;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.settings_email_addresses_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Recycled holders are overwritten here, so a row never keeps an address from its earlier
        // position.
        viewHolder.mEmailAddressTV.setText(mSettingsEmailAddresses.get(position).getEmail());
    }

    @Override
    public int getItemCount() {
        // Null is treated as empty rather than dereferenced.
        return mSettingsEmailAddresses == null ? 0 : mSettingsEmailAddresses.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mEmailAddressTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mEmailAddressTV = itemView.findViewById(R.id.settings_email_address_item_textview);
        }
    }
}
