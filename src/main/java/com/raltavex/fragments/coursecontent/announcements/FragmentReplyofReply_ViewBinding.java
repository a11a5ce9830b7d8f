/*
 * Connects the annotated view fields of FragmentReplyofReply to views in its inflated layout and
 * clears them again on unbind. The constructor lets the superclass bind first, then looks up each
 * view by id, failing with a message naming the field if it is missing or of the wrong type. No
 * click listener is attached here, so the send button is bound only as a field and unbind has no
 * listener to detach. unbind may run only once per binding.
 */
package com.raltavex.fragments.coursecontent.announcements;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

public class FragmentReplyofReply_ViewBinding extends FragmentCourseBase_ViewBinding {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private FragmentReplyofReply target;


    @UiThread
    public FragmentReplyofReply_ViewBinding(FragmentReplyofReply target, View source) {
        super(target, source);

        this.target = target;


        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_announcementsReplyOfReplies, "field 'mRecyclerView'", RecyclerView.class);
        // Bound only as a field here; no click handling is attached to this button.
        target.mSendButton = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mSendButton'", ImageButton.class);

        target.mReplyField = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'mReplyField'", EditText.class);
        target.mReply = Utils.findRequiredViewAsType(source, R.id.ll_replyView, "field 'mReply'", LinearLayout.class);

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.img_Person = Utils.findRequiredViewAsType(source, R.id.img_Person, "field 'img_Person'", ImageView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
        target.tv_Message = Utils.findRequiredViewAsType(source, R.id.tv_Message, "field 'tv_Message'", TextView.class);
        target.tv_replyNumberOfReplies = Utils.findRequiredViewAsType(source, R.id.tv_replyNumberOfReplies, "field 'tv_replyNumberOfReplies'", TextView.class);
        // The separator is bound as a plain View, so no cast to a subtype is needed.
        target.view_separatorLine = Utils.findRequiredView(source, R.id.view_separatorLine, "field 'view_separatorLine'");



    }

    @Override
    public void unbind() {
        FragmentReplyofReply target = this.target;
        // A second call fails here instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSendButton = null;
        target.mReplyField = null;
        target.mReply = null;

        target.tv_title = null;
        target.img_Person = null;
        target.date = null;
        target.tv_Message = null;

        target.tv_replyNumberOfReplies = null;
        target.view_separatorLine = null;


        // The superclass unbinds last, reversing the order used in the constructor.
        super.unbind();

    }

}
