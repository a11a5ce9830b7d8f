/*
 * Connects FragmentAnnouncementDetailForDataBase to its inflated layout. The constructor looks up
 * each required view and stores it in the fragment's fields. It also attaches debouncing click
 * listeners that call btn_showReplies and clickOnBtnSend; unbind reverses all of this and may run
 * only once.
 */
package com.raltavex.fragments.coursecontent.announcements;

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

public class FragmentAnnouncementDetailForDataBase_ViewBinding extends FragmentCourseBase_ViewBinding {
  private FragmentAnnouncementDetailForDataBase target;

  /**
   * Kept so unbind can remove the listener from the replies button.
   */
  private View view2131689650;

  /**
   * Kept so unbind can remove the listener from the send button.
   */
  private View view2131689653;

  @UiThread
  public FragmentAnnouncementDetailForDataBase_ViewBinding(
      final FragmentAnnouncementDetailForDataBase target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field when the view id is missing, so the
    // layout must contain all seven ids.
    target.mReplyField = Utils.findRequiredViewAsType(source, R.id.et_reply, "field 'mReplyField'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_showReplies, "field 'mShowAllReplies' and method 'btn_showReplies'");
    target.mShowAllReplies = Utils.castView(view, R.id.btn_showReplies, "field 'mShowAllReplies'", Button.class);
    view2131689650 = view;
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
    // Unlike the other detail screen, the send button's click is wired here rather than in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'clickOnBtnSend'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", ImageButton.class);
    view2131689653 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOnBtnSend();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentAnnouncementDetailForDataBase target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplyField = null;
    target.mShowAllReplies = null;
    target.mAnnouncementMessage = null;
    target.mCreatorName = null;
    target.mCreatorImage = null;
    target.mReply = null;
    target.btn_send = null;

    // Removing the listeners drops their references to the fragment, which they capture through
    // target.
    view2131689650.setOnClickListener(null);
    view2131689650 = null;
    view2131689653.setOnClickListener(null);
    view2131689653 = null;

    super.unbind();
  }
}
