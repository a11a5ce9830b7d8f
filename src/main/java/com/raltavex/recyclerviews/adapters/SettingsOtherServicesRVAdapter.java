/*
 * Shows a list of SettingsOtherService items as rows holding one image loaded from each item's
 * service URL. Each ViewHolder inflates a row and keeps its ImageView, every bind hands that view
 * and the item's URL to Glide, and getItemCount counts a null list as empty.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltavex.R;
import com.raltavex.recyclerviews.models.SettingsOtherService;
import com.bumptech.glide.Glide;

import java.util.List;

public class SettingsOtherServicesRVAdapter extends RecyclerView.Adapter<SettingsOtherServicesRVAdapter.ViewHolder> {
    Activity mActivity;
    List<SettingsOtherService> mSettingsOtherServices;
    private final LayoutInflater inflater;

    public SettingsOtherServicesRVAdapter(Activity context, List<SettingsOtherService> settingsOtherServices) {
        mActivity = context;
        mSettingsOtherServices = settingsOtherServices;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Using the parent with false gives correct layout params while RecyclerView attaches the
        // row itself.
        return new ViewHolder(inflater.inflate(R.layout.settings_other_services_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Glide is bound to the activity's lifecycle, and a new load into a reused ImageView
        // replaces its earlier request, so images from a previous row do not land in this one.
        Glide.with(mActivity).load(mSettingsOtherServices.get(position).getServiceURL()).into(viewHolder.mServiceIV);
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null list rather than calling size() on null.
        return mSettingsOtherServices == null ? 0 : mSettingsOtherServices.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mServiceIV;

        public ViewHolder(View itemView) {
            super(itemView);
            mServiceIV = itemView.findViewById(R.id.settings_other_service_item_imageview);
        }
    }
}
