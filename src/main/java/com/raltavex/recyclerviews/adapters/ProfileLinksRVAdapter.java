/*
 * Shows a list of ProfileLink items as rows, each a single text holding the link's URL.
 * RecyclerView calls onCreateViewHolder to inflate a row and keep its TextView in a ViewHolder,
 * then onBindViewHolder to write the item at a position into it, while getItemCount sets how many
 * positions exist.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.raltavex.recyclerviews.models.ProfileLink;

import java.util.List;

public class ProfileLinksRVAdapter extends RecyclerView.Adapter<ProfileLinksRVAdapter.ViewHolder> {
    Activity mActivity;
    /**
     * Held by reference, not copied, so the caller's later edits appear only after this adapter is
     * notified of them.
     */
    List<ProfileLink> mProfileLinks;
    private final LayoutInflater inflater;

    public ProfileLinksRVAdapter(Activity context, List<ProfileLink> profileLinks) {
        mActivity = context;
        mProfileLinks = profileLinks;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.profile_links_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.mLinkTV.setText(mProfileLinks.get(position).getLinkURL());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reaches get on it.
        return mProfileLinks == null ? 0 : mProfileLinks.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView mLinkTV;

        public ViewHolder(View itemView) {
            super(itemView);
            mLinkTV = itemView.findViewById(R.id.profile_link_item_textview);
        }
    }
}
