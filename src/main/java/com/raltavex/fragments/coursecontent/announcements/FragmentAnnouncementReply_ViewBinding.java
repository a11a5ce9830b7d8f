/*
 * Fills the reply screen's list, send button, reply field and reply container from the inflated
 * view, after the base sets the toolbar. The send button gets a debounced listener that calls the
 * fragment's onClick(). The button is held so unbind() can remove that listener before handing the
 * toolbar to the base to clear.
 */
package com.raltavex.fragments.coursecontent.announcements;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

/**
 * Binds the reply screen. A tap on the send button calls onClick().
 */
public class FragmentAnnouncementReply_ViewBinding extends FragmentCourseBase_ViewBinding {
    private FragmentAnnouncementReply target;

    private View view2131689653;

    @UiThread
    public FragmentAnnouncementReply_ViewBinding(final FragmentAnnouncementReply target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_announcementsReplies, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves both the mSendButton field and the click wiring. The description names
        // both so that the exception for a missing btn_send id says what needed it.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendButton' and method 'onClick'");
        target.mSendButton = Utils.castView(view, R.id.btn_send, "field 'mSendButton'", ImageButton.class);
        view2131689653 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mReplyField = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'mReplyField'", EditText.class);
        target.mReply = Utils.findRequiredViewAsType(source, R.id.ll_replyView, "field 'mReply'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FragmentAnnouncementReply target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSendButton = null;
        target.mReplyField = null;
        target.mReply = null;

        // Removing the listener drops the anonymous class's hold on the fragment, which would
        // otherwise last as long as the button does.
        view2131689653.setOnClickListener(null);
        view2131689653 = null;

        super.unbind();
    }
}
