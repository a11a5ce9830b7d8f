/*
 * Shows one announcement passed in as an AnnounceModel, lets the user post a reply, and offers a
 * button to the full reply list. initView fills the header from the arguments, wires the send
 * button and starts a Retrofit 2 fetch of the discussion topic. That fetch stores mDiscussionTopic
 * and reveals the replies button. Posting goes through the Canvas DiscussionAPI callback and, on
 * success, appends the new entry to mDiscussionTopic. btn_showReplies hands the model, the topic
 * and the course to FragmentAnnouncementReply.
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
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.PrefManager;
import com.raltavex.recyclerviews.models.AnnounceModel;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.Announcements;
import com.instructure.canvasapi.api.DiscussionAPI;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.model.DiscussionTopic;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Callback;

public class FragmentAnnouncementDetail extends FragmentCourseBase {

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

    private AnnounceModel mTopicHeader;
    /**
     * Null until getAnnouncementReplies succeeds; the post callback and btn_showReplies both read
     * it.
     */
    private DiscussionTopic mDiscussionTopic;
    private Boolean mIsDiscussion;

    /**
     * The bundle must carry an AnnounceModel under announcement_object_key, since initView casts
     * and dereferences it without a null check.
     */
    public static FragmentAnnouncementDetail getInstance(Bundle bundle) {
        FragmentAnnouncementDetail fragmentAnnouncementDetail = new FragmentAnnouncementDetail();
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

    /**
     * Runs from initUI, after the views are bound. The replies button starts hidden, and only the
     * fetch started at the end of this method can show it.
     */
    public void initView() {
        mTopicHeader = (AnnounceModel) getArguments().getSerializable("announcement_object_key");
        mIsDiscussion = getArguments().getBoolean("is_discussion_key", false);
        mShowAllReplies.setVisibility(View.GONE);
        setTitle(mTopicHeader.getTitle());

        mCreatorName.setText(mTopicHeader.getAuthor().getDisplayName());
        CommonFunctions.downloadRoundImageFromGlide(getActivity(), mTopicHeader.getAuthor().getAvatarImageUrl(), mCreatorImage);
        if (mTopicHeader.getMessage() != null) {
            // Html.fromHtml turns the HTML body into styled text; with no message the text view
            // keeps its layout content.
            mAnnouncementMessage.setText(Html.fromHtml(mTopicHeader.getMessage()));
        }
        // A locked announcement hides the whole reply row, so neither the field nor the send
        // button can be used.
        if(mTopicHeader.getLocked())
        {
            mReply.setVisibility(View.GONE);
        }
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEmpty checks length only, so a reply of a single space passes this test and is
                // posted.
                if (mReplyField.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), R.string.reply_is_empty, Toast.LENGTH_SHORT).show();
                } else {
                    callReplyOfDiscussionApi();
                }
            }
        });
        getAnnouncementReplies();
    }

    private void callReplyOfDiscussionApi() {
        String body = mReplyField.getText().toString();
        // Repeats the empty check so the method does nothing if it is called with no text.
        if (!body.isEmpty()) {
            // The dialog stays up until firstPage or onFailure dismisses it.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.posting_reply));
            DiscussionAPI.postDiscussionEntry(CommonFunctions.getCanvasContext(mCourse),
                    mTopicHeader.getId(), body, new CanvasCallback<DiscussionEntry>(CommonFunctions.getAPIStatusDelegate(getActivity())) {
                        @Override
                        public void firstPage(DiscussionEntry discussionEntry, LinkHeaders linkHeaders, Response response) {
                            dialog.dismiss();
                            // A null entry leaves the typed text in place and the topic unchanged;
                            // the dialog is already gone either way.
                            if (discussionEntry != null) {
                                mReplyField.setText("");
                                // Appends the new entry to the fetched topic, so the reply screen
                                // opened later shows it without refetching. Before that fetch has
                                // returned, or when it failed, there is no topic to append to.
                                if (mDiscussionTopic != null) {
                                    mDiscussionTopic.getViews().add(discussionEntry);
                                }
                            }
                        }

                        @Override
                        public boolean onFailure(RetrofitError retrofitError) {
                            dialog.dismiss();
                            // Dismissing first keeps the dialog from staying up after a failed
                            // post; the return value comes from the base callback.
                            return super.onFailure(retrofitError);
                        }
                    });
        }
    }

    private void getAnnouncementReplies() {

        Announcements service = ServiceGenerator.createService(Announcements.class);
        // The token from PrefManager is sent with a Bearer prefix, and the course and topic ids
        // are turned into strings by concatenating them with an empty string.
        Call<DiscussionTopic> call = service.getAllReply("Bearer " + new PrefManager(getActivity()).getAccessToken(), "" + mCourse.getId(), "" + mTopicHeader.getId(), "30");
        call.enqueue(new Callback<DiscussionTopic>() {
            @Override
            public void onResponse(Call<DiscussionTopic> call, retrofit2.Response<DiscussionTopic> response) {
                if (response.body() != null) {
                    mDiscussionTopic = response.body();
                    // The replies button is revealed only when the topic lists at least one
                    // participant; with zero it stays hidden.
                    if(mDiscussionTopic.getParticipants().size()>0) {
                        mShowAllReplies.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A failed fetch is ignored: mDiscussionTopic stays null and the replies button stays
            // hidden.
            @Override
            public void onFailure(Call<DiscussionTopic> call, Throwable t) {
            }
        });
    }

    /**
     * Reachable only after a successful fetch has made the button visible, so the topic put in the
     * bundle is the fetched one.
     */
    @OnClick(R.id.btn_showReplies)
    public void btn_showReplies() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("announcement_object_key", mTopicHeader);
        bundle.putParcelable("discussion_topic_object_key", mDiscussionTopic);
        bundle.putSerializable("course_object_key", mCourse);
        replaceFragmentWithStack(FragmentAnnouncementReply.getInstance(bundle));
    }

}
