/*
 * Connects the annotated view fields of FragmentReplyofReplyForDataBase to views in its inflated
 * layout and routes taps on the send button to clickOnBtnSend. The constructor lets the superclass
 * bind its own fields first, then looks up each view by id; these required lookups fail with a
 * message naming the field when a view is missing or has the wrong type. unbind reverses this: it
 * clears every field, detaches the click listener and finally lets the superclass unbind. It may
 * run only once per binding.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

public class FragmentReplyofReplyForDataBase_ViewBinding extends FragmentCourseBase_ViewBinding {
    /**
     * Non-null from construction until unbind; null marks the binding as already cleared.
     */
    private FragmentReplyofReplyForDataBase target;

    /**
     * Holds the send button so unbind can remove the listener set on it.
     */
    private View view2131689653;

    @UiThread
    public FragmentReplyofReplyForDataBase_ViewBinding(final FragmentReplyofReplyForDataBase target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_announcementsReplyOfReplies, "field 'mRecyclerView'", RecyclerView.class);
        // A single lookup serves both the mSendButton field and the click handler, as the message
        // passed on a failed lookup says.
        View view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendButton' and method 'clickOnBtnSend'");
        target.mSendButton = Utils.castView(view, R.id.btn_send, "field 'mSendButton'", ImageButton.class);
        view2131689653 = view;
        // The debouncing listener filters out rapid repeated taps before forwarding a tap to
        // clickOnBtnSend.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOnBtnSend();
            }
        });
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
        FragmentReplyofReplyForDataBase target = this.target;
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

        // Removing the listener means the button no longer holds a reference, through the
        // listener, to the fragment.
        view2131689653.setOnClickListener(null);
        view2131689653 = null;

        // The superclass unbinds last, reversing the order used in the constructor.
        super.unbind();

    }

}
