/*
 * Links FragmentAnnouncementReplyForDatabase's @BindView fields and its @OnClick method to views
 * in the inflated layout, and clears those links on unbind. The constructor calls super first so
 * the base class bindings exist, then looks up each view id in source and assigns it to the
 * target's field. findRequiredView and findRequiredViewAsType throw when an id is absent, and the
 * quoted description names the field in that error.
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

public class FragmentAnnouncementReplyForDatabase_ViewBinding extends FragmentCourseBase_ViewBinding {
  private FragmentAnnouncementReplyForDatabase target;

  /**
   * Holds the send button so that unbind can remove its click listener.
   */
  private View view2131689653;

  @UiThread
  public FragmentAnnouncementReplyForDatabase_ViewBinding(FragmentAnnouncementReplyForDatabase target,
      View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_announcementsReplies, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mSendButton' and method 'clickOnBtnSend'");
    target.mSendButton = Utils.castView(view, R.id.btn_send, "field 'mSendButton'", ImageButton.class);
    view2131689653 = view;
    // DebouncingOnClickListener filters out rapid repeat taps before it forwards the click to
    // clickOnBtnSend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBtnSend();
      }
    });
    target.mReplyField = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'mReplyField'", EditText.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.ll_replyView, "field 'mReply'", LinearLayout.class);
  }

  /**
   * The target is nulled on the first call, so a second unbind throws; the fields are cleared
   * before super.unbind releases the base bindings.
   */
  @Override
  public void unbind() {
    FragmentAnnouncementReplyForDatabase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSendButton = null;
    target.mReplyField = null;
    target.mReply = null;

    view2131689653.setOnClickListener(null);
    view2131689653 = null;

    super.unbind();
  }
}
