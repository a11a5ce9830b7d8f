/*
 * Connects FragmentAnnouncementDetail to its inflated layout. The constructor fills the seven view
 * fields and routes taps on the replies button to btn_showReplies through a debouncing listener,
 * and unbind clears them again.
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

public class FragmentAnnouncementDetail_ViewBinding extends FragmentCourseBase_ViewBinding {
  private FragmentAnnouncementDetail target;

  /**
   * Held so unbind can detach the replies button's listener.
   */
  private View view2131689650;

  @UiThread
  public FragmentAnnouncementDetail_ViewBinding(final FragmentAnnouncementDetail target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing view id makes the lookup throw, with the quoted field description in its message.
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
    // Only bound as a field; FragmentAnnouncementDetail.initView attaches its own click listener
    // to it.
    target.btn_send = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btn_send'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FragmentAnnouncementDetail target = this.target;
    // Guards against a second unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReplyField = null;
    target.mShowAllReplies = null;
    target.mAnnouncementMessage = null;
    target.mCreatorName = null;
    target.mCreatorImage = null;
    target.mReply = null;
    target.btn_send = null;

    // Detaching the listener drops its hold on the fragment, which it captures through target.
    view2131689650.setOnClickListener(null);
    view2131689650 = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
