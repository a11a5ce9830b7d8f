/*
 * Shows inbox conversations as rows with a subject, last message preview, message count, star
 * icon, read icon and a circular sender avatar. Tapping the star or read icon sets a title on the
 * progress dialog and shows it. A holder method then sends the opposite state through
 * ConversationAPI. When the reply succeeds, the callback replaces the list entry with the returned
 * Conversation, swaps the icon, dismisses the dialog and shows a toast. The next tap reads the
 * replaced list entry, so each tap alternates between the two actions. Every holder constructor
 * creates a new dialog and stores it in the one adapter field, so all rows share the most recent
 * one.
 */
package com.raltavex.recyclerviews.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.helpers.CommonFunctions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.instructure.canvasapi.api.ConversationAPI;
import com.instructure.canvasapi.model.Conversation;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import java.util.List;

import retrofit.client.Response;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.MyViewHolder> {
    private List<Conversation> conversations;
    /**
     * Replaced by each new MyViewHolder. Every row shows and dismisses whichever dialog was
     * created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Used for the progress dialog, toasts, string resources, Glide and the API status delegate.
     */
    private Context context;
    private int position;


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView mSubject, mDetails, mMessageCount;
        public ImageView mSenderImageView, mStarUnstar, mReadUnread;


        public MyViewHolder(View view) {
            super(view);
            mSubject = view.findViewById(R.id.inbox_title);
            mDetails = view.findViewById(R.id.inbox_details);
            mMessageCount = view.findViewById(R.id.inbox_message_count);
            mSenderImageView = view.findViewById(R.id.inbox_sender_image);
            mStarUnstar = view.findViewById(R.id.inbox_star_unstar);
            mReadUnread = view.findViewById(R.id.inbox_read_unread);

            // The whole row is registered as well, but onClick only acts on the two icon ids, so a
            // tap anywhere else does nothing.
            view.setOnClickListener(this);
            mStarUnstar.setOnClickListener(this);
            mReadUnread.setOnClickListener(this);


            // Uses the adapter's context, which the constructor sets before any holder can be
            // created.
            progressDialog = new ProgressDialog(context);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Please wait...");
        }

        public void MarkConversationRead(){
            // The row's own conversation is updated, so the next tap on the icon does the opposite.
            final int position = getAdapterPosition();
            ConversationAPI.setConversationWorkflowState(conversations.get(position).getId(), ConversationAPI.WorkflowState.READ, new CanvasCallback<Conversation>(CommonFunctions.getAPIStatusDelegate(context)) {
                @Override
                public void firstPage(Conversation conversation, LinkHeaders linkHeaders, Response response) {
                    if (response.getStatus() == 200) {
                        // Lowercasing the state's text makes the match independent of the case
                        // that toString returns.
                        if (conversation.getWorkflowState().toString().toLowerCase().equals("read")) {
                            // Storing the server's copy here is what makes the next tap on the
                            // icon choose mark unread.
                            conversations.set(position, conversation);
                            mReadUnread.setImageResource(R.drawable.ic_markunread_mailbox_black_24dp);
                            progressDialog.dismiss();
                            Toast.makeText(context, "Successful " + response.getReason(), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Error " + response.getReason(), Toast.LENGTH_LONG).show();

                    }
                }
            });
        }

        /**
         * Mirrors MarkConversationRead but sends UNREAD. It updates the list and shows the unread
         * icon only when the returned state reads "unread".
         */
        public void MarkConversationUnread(){
            final int position = getAdapterPosition();
            ConversationAPI.setConversationWorkflowState(conversations.get(position).getId(), ConversationAPI.WorkflowState.UNREAD, new CanvasCallback<Conversation>(CommonFunctions.getAPIStatusDelegate(context)) {
                @Override
                public void firstPage(Conversation conversation, LinkHeaders linkHeaders, Response response) {
                    if (response.getStatus() == 200) {
                        if (conversation.getWorkflowState().toString().toLowerCase().equals("unread")) {
                            conversations.set(position, conversation);
                            mReadUnread.setImageResource(R.drawable.ic_markunread_black_24dp);
                            progressDialog.dismiss();
                            Toast.makeText(context, "Successful " + response.getReason(), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Error " + response.getReason(), Toast.LENGTH_LONG).show();

                    }
                }
            });
        }

        public void MakeConversationUnStarred(){
            final int position = getAdapterPosition();
            // Passing false asks the server to remove the star. The list is updated only if the
            // returned conversation is really unstarred.
            ConversationAPI.starConversation(conversations.get(position).getId(), false, new CanvasCallback<Conversation>(CommonFunctions.getAPIStatusDelegate(context)) {
                @Override
                public void firstPage(Conversation conversation, LinkHeaders linkHeaders, Response response) {
                    // Unlike the other three callbacks, this one checks the adapter's context
                    // instead of the returned conversation.
                    if (context != null) {
                        if (response.getStatus() == 200) {
                            if (!conversation.isStarred()) {
                                conversations.set(position, conversation);
                                mStarUnstar.setImageResource(R.drawable.ic_star_border_black_24dp);
                                progressDialog.dismiss();
                                Toast.makeText(context, "Successful " + response.getReason(), Toast.LENGTH_LONG).show();

                            }
                        } else {
                            progressDialog.dismiss();
                            // Neither the holder nor the adapter declares getContext(), so this
                            // call resolves to the callback's own method.
                            Toast.makeText(getContext(), response.getReason(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        public void MakeConversationStarred(){
            final int position = getAdapterPosition();
            ConversationAPI.starConversation(conversations.get(position).getId(), true, new CanvasCallback<Conversation>(CommonFunctions.getAPIStatusDelegate(context)) {
                @Override
                public void firstPage(Conversation conversation, LinkHeaders linkHeaders, Response response) {
                    // A null conversation skips everything, including dismissing the dialog.
                    if (conversation != null) {
                        if (response.getStatus() == 200) {
                            // Success here is judged by the status alone; the returned isStarred
                            // flag is not checked.
                            conversations.set(position, conversation);
                            mStarUnstar.setImageResource(R.drawable.ic_star_black_24dp);
                            progressDialog.dismiss();
                            Toast.makeText(context, "Successful " + response.getReason(), Toast.LENGTH_LONG).show();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), response.getReason(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Only the two icon ids are handled. The direction of each toggle comes from the state
            // currently stored in the list.
            switch (v.getId()) {
                case R.id.inbox_star_unstar:
                    //area to make email to star or unstar
                    if (conversations.get(getAdapterPosition()).isStarred()) {
                        //make unstar
                        progressDialog.setTitle("Making email Unstar !");
                        // The dialog is shown before the request, and the callback dismisses it.
                        progressDialog.show();

                        MakeConversationUnStarred();
                    } else if (!conversations.get(getAdapterPosition()).isStarred()) {
                        progressDialog.setTitle("Making email Star !");
                        progressDialog.show();

                        MakeConversationStarred();
                    }
                    break;
                // A state of "read" sends unread, and "unread" sends read. Any other state, such
                // as archived, matches neither branch, so no dialog is shown and no request is
                // made.
                case R.id.inbox_read_unread:
                    //area to make email to read or unread
                    if (conversations.get(getAdapterPosition()).getWorkflowState().toString().toLowerCase().equals("read")) {
                        progressDialog.setTitle("Making email Unread !");
                        progressDialog.show();
                        MarkConversationUnread();
                    } else if (conversations.get(getAdapterPosition()).getWorkflowState().toString().toLowerCase().equals("unread")) {
                        progressDialog.setTitle("Making email Read !");
                        progressDialog.show();
                        MarkConversationRead();
                    }
                    break;
            }
        }
    }


    /**
     * The context must be set here, because holder constructors use it to build the progress
     * dialog.
     */
    public InboxAdapter(List<Conversation> conversations, Context context) {
        this.conversations = conversations;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the row keeps its layout params and
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.inbox_row_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        //Subject of the email
        holder.mSubject.setText(conversations.get(position).getSubject());
        //Details of the email
        holder.mDetails.setText(conversations.get(position).getLastMessagePreview());
        //Number of messages
        holder.mMessageCount.setText(String.valueOf(conversations.get(position).getMessageCount()));

        //Starring email. Shows a filled star for starred emails and an outlined star otherwise.
        if (conversations.get(position).isStarred()) {
            // Every conversation falls into one of these two branches, so a recycled row never
            // keeps the previous row's star icon.
            holder.mStarUnstar.setImageResource(R.drawable.ic_star_black_24dp);
        } else if (!conversations.get(position).isStarred()) {
            holder.mStarUnstar.setImageResource(R.drawable.ic_star_border_black_24dp);
        }

        //Read, unread or archived state of the email.
        if (conversations.get(position).getWorkflowState().toString().toLowerCase().equals(context.getString(R.string.inbox_read))) {
            //Read
            holder.mReadUnread.setImageResource(R.drawable.ic_markunread_mailbox_black_24dp);
        } else if (conversations.get(position).getWorkflowState().toString().toLowerCase().equals(context.getResources().getString(R.string.inbox_unread_small))) {
            //Unread
            holder.mReadUnread.setImageResource(R.drawable.ic_markunread_black_24dp);
        } else if (conversations.get(position).getWorkflowState().toString().toLowerCase().equals(context.getResources().getString(R.string.inbox_archived_small))) {
            //Archived
            holder.mReadUnread.setImageResource(R.drawable.ic_markunread_mailbox_black_24dp);
        }

        //rounding the senders image.
        Glide.with(context).load(conversations.get(position).getAvatarURL().toString())
                .asBitmap().centerCrop().into(new BitmapImageViewTarget(holder.mSenderImageView) {
            // The loaded bitmap is wrapped in a circular drawable instead of being set directly.
            // centerCrop has already fitted it to the view.
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                // Circular mode uses half the bitmap's shorter side as the corner radius, which
                // turns the image into a circle.
                circularBitmapDrawable.setCircular(true);
                holder.mSenderImageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count always reflects the list as it is now, including entries replaced by the
        // callbacks.
        return conversations.size();
    }
}
