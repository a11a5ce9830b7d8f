/*
 * Shows a list of strings as RecyclerView rows, each string in one TextView, with no click
 * handling. The list is stored as passed, so the rows reflect the caller's list when it is next
 * bound.
 */
package com.raltavex.recyclerviews.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;

import java.util.List;

public class InboxGetContactsAdapter extends RecyclerView.Adapter<InboxGetContactsAdapter.MyViewHolder> {
    private List<String> names;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView mName;


        public MyViewHolder(View view) {
            super(view);
            mName = view.findViewById(R.id.inbox_text);


        }


    }


    public InboxGetContactsAdapter(List<String> names, Context context) {
        this.names = names;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_get_contacts_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Calling toString() on a String returns the same string.
        holder.mName.setText(names.get(position).toString());
    }




    @Override
    public int getItemCount() {
        // The row count is the size of the list as it is now.
        return names.size();
    }
}
