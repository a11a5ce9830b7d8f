/*
 * Shows one discussion topic passed in the fragment arguments and lets the user post a reply to
 * it. initView fills the author, message and reply controls from that topic once the views are
 * bound. The show-replies button opens the reply list screen with the same topic and course, and
 * the send button posts the typed text through DiscussionAPI. Both click handlers use the topic
 * that initView stored in mAnnouncementItem, so they rely on initView having run first.
 */
package com.raltavex.fragments.coursecontent.discussions;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.recyclerviews.models.AnnounceModel;
import com.instructure.canvasapi.api.DiscussionAPI;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentDiscussionFocus extends FragmentCourseBase {
    public static FragmentDiscussionFocus getInstance(Bundle bundle) {
        FragmentDiscussionFocus frag = new FragmentDiscussionFocus();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getID() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    public void initUI(View parent) {
        initView();
    }

    @Override
    public void connected(boolean isConnected) {

    }

    private AnnounceModel mAnnouncementItem;
    @BindView(R.id.ll_replyView)
    LinearLayout mReply;
    @BindView(R.id.et_reply)
    public EditText mReplyField;
    @BindView(R.id.btn_send)
    ImageButton btn_send;
    @BindView(R.id.btn_showReplies)
    public Button mShowAllReplies;
    @BindView(R.id.tv_Message)
    TextView mAnnouncementMessage;
    // Creator of Announcement
    @BindView(R.id.tv_personName)
    TextView mCreatorName;
    @BindView(R.id.img_Person)
    ImageView mCreatorImage;

    public void initView() {
        mAnnouncementItem = (AnnounceModel) getArguments().getSerializable("announcement_object_key");
        // The button starts hidden and is shown again below only when the topic already has
        // entries; with null or zero entries it ends INVISIBLE, which keeps its space in the
        // layout.
        mShowAllReplies.setVisibility(View.GONE);
        setTitle(mAnnouncementItem.getTitle());
        // The name and round avatar are filled only when an author is present; otherwise those
        // views keep whatever the layout gives them.
        if (mAnnouncementItem.getAuthor() != null) {
            mCreatorName.setText(mAnnouncementItem.getAuthor().getDisplayName());
            CommonFunctions.downloadRoundImageFromGlide(getActivity(), mAnnouncementItem.getAuthor().getAvatarImageUrl(), mCreatorImage);
        }
        if (mAnnouncementItem.getMessage() != null) {
            // The message is parsed as HTML so its markup renders as styled text rather than as
            // raw tags.
            mAnnouncementMessage.setText(Html.fromHtml(mAnnouncementItem.getMessage()));
        }

        // A locked topic hides the whole reply bar, so no reply can be typed or sent for it.
        if (mAnnouncementItem.getLocked()) {
            mReply.setVisibility(View.GONE);
        }
        if (mAnnouncementItem.getEntries() != null && mAnnouncementItem.getEntries().size() > 0) {
            mShowAllReplies.setVisibility(View.VISIBLE);
        } else {
            mShowAllReplies.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_showReplies)
    public void btn_showReplies() {
        // Passes the same topic and course on, so the reply screen lists this topic's entries and
        // posts under the same course.
        Bundle bundle = new Bundle();
        bundle.putSerializable("announcement_object_key", mAnnouncementItem);
        bundle.putSerializable("course_object_key", mCourse);
        replaceFragmentWithStack(FragmentDiscussionReply.getInstance(bundle));
    }

    private void callReplyOfDiscussionApi() {
        // Empty text ends the method without a dialog or a network call; text made only of spaces
        // is not empty and is still posted.
        final String reply = mReplyField.getText().toString();
        if (!reply.isEmpty()) {
            // The blocking dialog is dismissed in both callbacks, on success and on failure.
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.posting_reply));
            DiscussionAPI.postDiscussionEntry(CommonFunctions.getCanvasContext(mCourse), mAnnouncementItem.getId(), reply, new CanvasCallback<DiscussionEntry>(CommonFunctions.getAPIStatusDelegate(getActivity())) {
                @Override
                public void firstPage(DiscussionEntry discussionEntry, LinkHeaders linkHeaders, Response response) {
                    progressDialog.dismiss();
                    // Only a non-null returned entry clears the field and shows the toast; in any
                    // other case the typed text stays for another try.
                    if (discussionEntry != null) {
                        mReplyField.setText("");
                        Toast.makeText(getActivity(), "Success", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public boolean onFailure(RetrofitError error) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Error " + error, Toast.LENGTH_LONG).show();
                    // Returning the base callback's result lets its own failure handling still run
                    // after the dialog is closed.
                    return super.onFailure(error);
                }
            });
        }
    }


    @OnClick(R.id.btn_send)
    public void clickOnBtnSend() {
        callReplyOfDiscussionApi();
    }

}
