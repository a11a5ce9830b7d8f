/*
 * Shows message attachments as RecyclerView rows, one per Attachment, each with only its display
 * name. Rows have no click handling. The list is stored as passed, so the adapter shows whatever
 * the caller's list holds whenever RecyclerView next binds or counts.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltavex.R;
import com.instructure.canvasapi.model.Attachment;

import java.util.List;

public class InboxAttachmentAdapter extends RecyclerView.Adapter<InboxAttachmentAdapter.MyViewHolder> {
    private List<Attachment> attachments;
    private ProgressDialog progressDialog;
    private Context context;
    private int position;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView attachmentName;


        public MyViewHolder(View view) {
            super(view);
            attachmentName = view.findViewById(R.id.inbox_attachment_name);

        }


    }


    public InboxAttachmentAdapter(List<Attachment> attachments, Context context) {
        this.attachments = attachments;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row's layout params apply and
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_attachment_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Only the display name is shown; no other Attachment field reaches the row.
        holder.attachmentName.setText(attachments.get(position).getDisplayName());
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }
}
