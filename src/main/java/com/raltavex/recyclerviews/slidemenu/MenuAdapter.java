/*
 * Drives the drawer list from ModelSlide entries. Binding paints each row from its entry's
 * selected flag, and the click handler rewrites those flags across the whole list before calling
 * back. Highlight state therefore lives in the data, and a later bind shows it again.
 */
package com.raltavex.recyclerviews.slidemenu;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltavex.R;

import java.util.List;

/**
 * Rows of the navigation drawer: icon and name, the selected row highlighted. A tap selects that
 * row alone and reports its position to the DrawerClick listener, which refreshes the list. The
 * list is the caller's, so entries appended later show after a notify.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied, and the click handler changes its entries' selected
     * flags in place.
     */
    private List<ModelSlide> mItems;
    private DrawerClick mListener;

    public MenuAdapter(List<ModelSlide> items, DrawerClick listener) {
        mItems = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_adapter_menu_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ModelSlide item = mItems.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.name.setText(item.getName());
        // Both branches set the background and the text colour, because a recycled holder would
        // otherwise keep the previous row's highlight.
        if (item.isSelected()) {
            holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimary));
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.primary_text));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface DrawerClick {
        void onDrawerClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.menu_icon);
            name = itemView.findViewById(R.id.menu_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current place in the data. It returns
                    // NO_POSITION while the holder is not tied to a data position, for example
                    // after notifyDataSetChanged and before the next layout, and the tap is then
                    // ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example: with three entries and a tap on row 1, the flags become false,
                    // true, false. The adapter never notifies itself here, so the redraw depends
                    // on the listener.
                    for (int i = 0; i < mItems.size(); i++) {
                        mItems.get(i).setSelected(i == position);
                    }
                    mListener.onDrawerClick(position);
                }
            });
        }
    }
}
