/*
 * Shows a list of SettingsRegisteredService items as rows, each an image loaded from the item's
 * service URL. RecyclerView inflates a row per ViewHolder, which finds its ImageView once; each
 * bind starts a Glide load for the item at that position, and a null list yields no rows.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltavex.R;
import com.raltavex.recyclerviews.models.SettingsRegisteredService;
import com.bumptech.glide.Glide;

import java.util.List;

public class SettingsRegisteredServicesRVAdapter extends RecyclerView.Adapter<SettingsRegisteredServicesRVAdapter.ViewHolder> {
    Activity mActivity;
    List<SettingsRegisteredService> mSettingsRegisteredServices;
    private final LayoutInflater inflater;

    public SettingsRegisteredServicesRVAdapter(Activity context, List<SettingsRegisteredService> settingsRegisteredServices) {
        mActivity = context;
        mSettingsRegisteredServices = settingsRegisteredServices;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // False keeps the inflater from attaching the row, leaving that to RecyclerView, while the
        // parent still supplies layout params.
        return new ViewHolder(inflater.inflate(R.layout.settings_registered_services_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Glide follows the activity's lifecycle, and loading into a recycled ImageView replaces
        // the request left from its earlier row.
        Glide.with(mActivity).load(mSettingsRegisteredServices.get(position).getServiceURL()).into(viewHolder.mServiceIV);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so no bind ever reads from it.
        return mSettingsRegisteredServices == null ? 0 : mSettingsRegisteredServices.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mServiceIV;

        public ViewHolder(View itemView) {
            super(itemView);
            // Found once when the holder is built, so binds do no view lookup.
            mServiceIV = itemView.findViewById(R.id.settings_registered_service_item_imageview);
        }
    }
}
