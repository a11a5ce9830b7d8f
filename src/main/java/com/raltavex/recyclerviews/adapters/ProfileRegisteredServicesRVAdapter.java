/*
 * Shows a list of ProfileRegisteredService items as rows holding one image each, loaded from the
 * item's service URL. Each ViewHolder inflates its row and finds the ImageView once, and every
 * bind starts an image load for the item at that position; a null list yields zero rows.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltavex.R;
import com.raltavex.recyclerviews.models.ProfileRegisteredService;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProfileRegisteredServicesRVAdapter extends RecyclerView.Adapter<ProfileRegisteredServicesRVAdapter.ViewHolder> {
    Activity mActivity;
    List<ProfileRegisteredService> mProfileRegisteredServices;
    private final LayoutInflater inflater;

    public ProfileRegisteredServicesRVAdapter(Activity context, List<ProfileRegisteredService> profileRegisteredServices) {
        mActivity = context;
        mProfileRegisteredServices = profileRegisteredServices;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with false gives the row the parent's layout params while leaving
        // RecyclerView to attach the view itself.
        return new ViewHolder(inflater.inflate(R.layout.profile_registered_services_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Glide ties the load to the activity's lifecycle, and loading into a recycled ImageView
        // replaces the request that view held for its earlier row, so a reused row does not end up
        // showing the previous item's image.
        Glide.with(mActivity).load(mProfileRegisteredServices.get(position).getServiceURL()).into(viewHolder.mServiceIV);
    }

    @Override
    public int getItemCount() {
        // Null is read as an empty list rather than calling size() on it.
        return mProfileRegisteredServices == null ? 0 : mProfileRegisteredServices.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mServiceIV;

        public ViewHolder(View itemView) {
            super(itemView);
            mServiceIV = itemView.findViewById(R.id.profile_registered_service_item_imageview);
        }
    }
}
