/*
 * Shows an announcement read from the local store as an AnnouncementItems record, with no network
 * fetch of its replies. initView fills the header and decides from the stored entries whether the
 * replies button shows. Sending posts through the Canvas DiscussionAPI. On success the new entry
 * is appended to the record and the whole record is written back as JSON, so the stored list and
 * the reply screen include it. btn_showReplies passes the record itself, entries included, to
 * FragmentAnnouncementReplyForDatabase.
 */
package com.raltavex.fragments.coursecontent.announcements;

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
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.CommonFunctions;
import com.instructure.canvasapi.api.DiscussionAPI;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentAnnouncementDetailForDataBase extends FragmentCourseBase {

    @BindView(R.id.et_reply)
    public EditText mReplyField;

    @BindView(R.id.btn_showReplies)
    public Button mShowAllReplies;

    @BindView(R.id.tv_Message)
    TextView mAnnouncementMessage;

    @BindView(R.id.tv_personName)
    TextView mCreatorName;

    @BindView(R.id.img_Person)
    ImageView mCreatorImage;

    @BindView(R.id.ll_replyView)
    LinearLayout mReply;

    @BindView(R.id.btn_send)
    ImageButton btn_send;






    /**
     * Set once in initView from the arguments and then updated in place by each successful post.
     */
    private AnnouncementItems mAnnouncementItem;

    public static FragmentAnnouncementDetailForDataBase getInstance(Bundle bundle) {
        FragmentAnnouncementDetailForDataBase fragmentAnnouncementDetail = new FragmentAnnouncementDetailForDataBase();
        fragmentAnnouncementDetail.setArguments(bundle);
        return fragmentAnnouncementDetail;
    }


    @Override
    public int getID() {
        return R.layout.activity_announcement_detail;
    }

    @Override
    public void initUI(View view) {
        initView();
    }

    @Override
    public void connected(boolean status) {

    }

    public void initView() {
        // The bundle must hold an AnnouncementItems under announcement_object_key; the title and
        // id are read from it without a null check.
        mAnnouncementItem = (AnnouncementItems) getArguments().getSerializable("announcement_object_key");
        mShowAllReplies.setVisibility(View.GONE);
        setTitle(mAnnouncementItem.getTitle());

        // Without a user, the name and avatar keep their layout content.
        if (mAnnouncementItem.getUser() != null) {
            mCreatorName.setText(mAnnouncementItem.getUser().getDisplayName());
            CommonFunctions.downloadRoundImageFromGlide(getActivity(), mAnnouncementItem.getUser().getAvatarImageUrl(), mCreatorImage);
        }
        if (mAnnouncementItem.getMessage() != null) {
            mAnnouncementMessage.setText(Html.fromHtml(mAnnouncementItem.getMessage()));
        }
        if(mAnnouncementItem.getLocked())
        {
            mReply.setVisibility(View.GONE);
        }
        // Example: a record with two entries shows the button. A null or empty list makes it
        // INVISIBLE, which keeps its space in the layout, unlike the GONE set above.
        if(mAnnouncementItem.getEntries()!=null && mAnnouncementItem.getEntries().size()>0) {
            mShowAllReplies.setVisibility(View.VISIBLE);
        }
        else
        {
            mShowAllReplies.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_showReplies)
    public void btn_showReplies() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("announcement_object_key", mAnnouncementItem);
        bundle.putSerializable("course_object_key", mCourse);
        replaceFragmentWithStack(FragmentAnnouncementReplyForDatabase.getInstance(bundle));
    }

    /**
     * Bound as the send button's click handler; an empty field makes the post a no-op with no
     * message.
     */
    @OnClick(R.id.btn_send)
    public void clickOnBtnSend() {
        callReplyOfDiscussionApi();
    }


    private void callReplyOfDiscussionApi() {
        String body = mReplyField.getText().toString();
        if (!body.isEmpty()) {
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.posting_reply));
            // The id is narrowed with intValue(), the same int that keys the stored row in
            // updateAnnouncementObject.
            DiscussionAPI.postDiscussionEntry(CommonFunctions.getCanvasContext(mCourse),
                    mAnnouncementItem.getId().intValue(), body, new CanvasCallback<DiscussionEntry>(CommonFunctions.getAPIStatusDelegate(getActivity())) {
                        @Override
                        public void firstPage(DiscussionEntry discussionEntry, LinkHeaders linkHeaders, Response response) {
                            dialog.dismiss();
                            if (discussionEntry != null) {
                                mReplyField.setText("");
                                // The entry is added before saving so the written JSON already
                                // contains it.
                                AnnouncementItems.Entry entry = getMessageObject(discussionEntry);
                                mAnnouncementItem.getEntries().add(entry);
                                // Updating Object
                                updateAnnouncementObject();
                            }
                        }

                        @Override
                        public boolean onFailure(RetrofitError retrofitError) {
                            dialog.dismiss();
                            // Shows the error text to the user before the base callback handles
                            // the failure.
                            Toast.makeText(getActivity(), "Error " + retrofitError, Toast.LENGTH_LONG).show();
                            return super.onFailure(retrofitError);
                        }
                    });
        }
    }

    /**
     * Serializes the whole record with gson and stores it under getUniqueID of its id.
     * FragmentAnnouncementList decodes these JSON rows back into AnnouncementItems, so the two
     * must stay compatible.
     */
    public void updateAnnouncementObject() {
        String jsonData = gson.toJson(mAnnouncementItem);
        announcementsRealmController.updateAnnouncementData(getUniqueID(mAnnouncementItem.getId().intValue()), jsonData);
    }
}
