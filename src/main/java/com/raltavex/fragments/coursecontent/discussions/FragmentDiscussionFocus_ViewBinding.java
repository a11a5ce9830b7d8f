/*
 * Connects FragmentDiscussionFocus to its layout. The constructor finds each required view by id,
 * stores it in the fragment's matching field, and routes clicks on the send and show-replies
 * buttons to the fragment's handler methods. unbind undoes all of this in a single call and must
 * not be called twice.
 */
package com.raltavex.fragments.coursecontent.discussions;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase_ViewBinding;

public class FragmentDiscussionFocus_ViewBinding extends FragmentCourseBase_ViewBinding {
  private FragmentDiscussionFocus target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View showRepliesView;

  private View sendView;

  @UiThread
  public FragmentDiscussionFocus_ViewBinding(final FragmentDiscussionFocus target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or the view has another type, so a layout change fails here at bind time.
    target.mReplyField = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'mReplyField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_showReplies, "field 'mShowAllReplies' and method 'btn_showReplies'");
    target.mShowAllReplies = Utils.castView(view, R.id.btn_showReplies, "field 'mShowAllReplies'", Button.class);
    showRepliesView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, so a quick double tap does not run the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_showReplies();
      }
    });
    target.mAnnouncementMessage = Utils.findRequiredViewAsType(source, R.id.tv_Message, "field 'mAnnouncementMessage'", TextView.class);
    target.mCreatorName = Utils.findRequiredViewAsType(source, R.id.tv_personName, "field 'mCreatorName'", TextView.class);
    target.mCreatorImage = Utils.findRequiredViewAsType(source, R.id.img_Person, "field 'mCreatorImage'", ImageView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.ll_replyView, "field 'mReply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'clickOnBtnSend'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", ImageButton.class);
    sendView = view;
    // The send button is guarded against rapid double taps in the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBtnSend();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentDiscussionFocus target = this.target;
    // Clearing target first makes any second unbind throw instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplyField = null;
    target.mShowAllReplies = null;
    target.mAnnouncementMessage = null;
    target.mCreatorName = null;
    target.mCreatorImage = null;
    target.mReply = null;
    target.btn_send = null;

    // Listeners are detached before the references are dropped, so the buttons no longer reach the
    // fragment through their click handlers.
    showRepliesView.setOnClickListener(null);
    showRepliesView = null;
    sendView.setOnClickListener(null);
    sendView = null;

    super.unbind();
  }
}
