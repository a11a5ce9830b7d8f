/*
 * Lists the entries of one discussion topic and lets the user post a new reply to that topic.
 * initViews reads the topic from the arguments, hides the reply bar when the topic is locked, and
 * hands the topic's entries to AnnouncementRepliesRVAdapterForDatabase. That adapter calls onClick
 * when an entry is tapped, which opens the reply-of-reply screen for that entry. Sending posts the
 * typed text through DiscussionAPI under the same course and topic id.
 */
package com.raltavex.fragments.coursecontent.discussions;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.fragments.coursecontent.announcements.FragmentReplyofReplyForDataBase;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.recyclerviews.adapters.AnnouncementRepliesRVAdapterForDatabase;
import com.raltavex.recyclerviews.models.AnnounceModel;
import com.instructure.canvasapi.api.DiscussionAPI;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentDiscussionReply extends FragmentCourseBase implements
        AnnouncementRepliesRVAdapterForDatabase.AnnouncementReplyClickListener {

    /**
     * FragmentDiscussionFocus fills this bundle with the topic and the course before opening this
     * screen.
     */
    public static FragmentDiscussionReply getInstance(Bundle bundle) {
        FragmentDiscussionReply frag = new FragmentDiscussionReply();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public int getID() {
        return R.layout.activity_announcement_replies;
    }

    @Override
    public void initUI(View parent) {
        initViews();
    }

    @Override
    public void connected(boolean isConnected) {

    }

    @BindView(R.id.ll_replyView)
    LinearLayout mReply;
    @BindView(R.id.et_reply)
    EditText mReplyField;
    @BindView(R.id.rv_announcementsReplies)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_send)
    ImageButton mSendButton;
    private AnnounceModel mAnnouncementItem;

    public void initViews() {
        // Get Extras Bundle and then set the title

        mAnnouncementItem = (AnnounceModel) getArguments().getSerializable("announcement_object_key");
        // A missing topic leaves the screen without a title or an adapter, so no entries are
        // listed.
        if (mAnnouncementItem != null){
            if(mAnnouncementItem.getLocked()){
                mReply.setVisibility(View.GONE);
            }

            setTitle("Replies");
            setupRecyclerView();
        }
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the topic's entry list as given, with this fragment as its click
        // listener.
        mRecyclerView.setAdapter(new AnnouncementRepliesRVAdapterForDatabase(getActivity(), mAnnouncementItem.getEntries(), this));
    }

    @Override
    public void onClick(AnnouncementItems.Entry entryItem) {
        Bundle bundle = new Bundle();
        // The tapped entry is passed under "reply_of_reply_response" for the reply-of-reply
        // screen, with the course and topic id that its reply is posted under.
        bundle.putSerializable("course_object_key", mCourse);
        bundle.putSerializable("reply_of_reply_response", entryItem);
        bundle.putLong("is_discussion_key", mAnnouncementItem.getId());
        replaceFragmentWithStack(FragmentReplyofReplyForDataBase.getInstance(bundle));
    }

    @OnClick(R.id.btn_send)
    public void clickOnBtnSend() {
        callReplyOfDiscussionApi();
    }

    private void callReplyOfDiscussionApi() {
        final String reply = mReplyField.getText().toString();
        // Empty text skips the call; there is no length or whitespace check.
        if (!reply.isEmpty()) {
            final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.posting_reply));
            DiscussionAPI.postDiscussionEntry(CommonFunctions.getCanvasContext(mCourse), mAnnouncementItem.getId(), reply, new CanvasCallback<DiscussionEntry>(CommonFunctions.getAPIStatusDelegate(getActivity())) {
                @Override
                public void firstPage(DiscussionEntry discussionEntry, LinkHeaders linkHeaders, Response response) {
                    progressDialog.dismiss();
                    // On success only the field is cleared, with no toast; the entries already
                    // shown are not updated here.
                    if (discussionEntry != null) {
                        mReplyField.setText("");
                    }
                }

                @Override
                public boolean onFailure(RetrofitError error) {
                    progressDialog.dismiss();
                    // The dialog is dismissed before handing off to the base callback's failure
                    // handling, whose result is returned.
                    return super.onFailure(error);
                }
            });
        }
    }

}
