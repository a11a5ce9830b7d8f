/*
 * Shows one reply with its author, date and message, lists the nested replies under it, and lets
 * the user answer that reply. initUI sets the title, then initViews reads an AnnounceModel, a
 * DiscussionTopic and a DiscussionEntry from the arguments and fills the header. setupRecyclerView
 * then lists the entry's replies, using the topic's participants to show authors. Sending calls
 * DiscussionAPI.postDiscussionReply with the header id as the topic and the entry id as the
 * parent. On success the returned entry is appended to the entry's replies, the adapter is
 * rebuilt, and sendDataBack is set.
 */
package com.raltavex.fragments.coursecontent.announcements;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.DateUtils;
import com.raltavex.recyclerviews.adapters.AnnouncementRepliesRVAdapter;
import com.raltavex.recyclerviews.models.AnnounceModel;
import com.instructure.canvasapi.api.DiscussionAPI;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.model.DiscussionParticipant;
import com.instructure.canvasapi.model.DiscussionTopic;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Rows use the three-argument adapter constructor, which takes no click listener, so this screen
 * goes no deeper into nested replies.
 */
public class FragmentReplyofReply extends FragmentCourseBase
{
    @BindView(R.id.rv_announcementsReplyOfReplies)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_send)
    ImageButton  mSendButton;
    @BindView(R.id.et_reply)
    EditText     mReplyField;
    @BindView(R.id.img_Person)
    ImageView img_Person;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView date;
    @BindView(R.id.tv_Message)
    TextView tv_Message;
    @BindView(R.id.tv_replyNumberOfReplies)
    TextView tv_replyNumberOfReplies;
    @BindView(R.id.view_separatorLine)
    View view_separatorLine;
    @BindView(R.id.ll_replyView)
    LinearLayout mReply;

    private DiscussionTopic mDiscussionTopic;
    private DiscussionEntry mDiscussionEntry;
    private AnnounceModel mTopicHeader;
    /**
     * Set to true once a reply has been posted here successfully.
     */
    private boolean sendDataBack;

    public static FragmentReplyofReply getInstance(Bundle bundle)
    {
        FragmentReplyofReply fragment = new FragmentReplyofReply();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID()
    {
        return R.layout.activity_reply_of_replies;
    }

    @Override
    public void initUI(View view)
    {
        // initViews must run first, because setupRecyclerView reads the topic and entry that
        // initViews assigns.
        setTitle("Replies");
        initViews();
        setupRecyclerView();
    }

    @Override
    public void connected(boolean isConnected)
    {

    }

    /**
     * The header, the send listener and the lock check are applied only when all three arguments
     * are present and the author is found among the topic participants.
     */
    private void initViews()
    {
        /*Get argument objects*/
        mTopicHeader = (AnnounceModel) getArguments().getSerializable("announcement_object_key");

        if (mTopicHeader != null)
        {
            mDiscussionTopic = getArguments().getParcelable("discussion_topic_object_key");

            if (mDiscussionTopic != null)
            {
                mDiscussionEntry = getArguments().getParcelable("discussion_entry_object_key");

                if (mDiscussionEntry != null)
                {
                    DiscussionParticipant author = null;
                    // The loop does not stop at a match, so the last participant whose id equals
                    // the entry's user id wins; if none match, author stays null and the header
                    // stays blank.
                    for (DiscussionParticipant p : mDiscussionTopic.getParticipants())
                    {
                        if (p.getId() == mDiscussionEntry.getUserId())
                        {
                            author = p;
                        }
                    }

                    if (author != null)
                    {
                        tv_title.setText(author.getDisplayName());
                        // The avatar is loaded only for a non-null, non-empty URL; otherwise the
                        // ImageView keeps its layout default.
                        if (author.getAvatarUrl() != null && !author.getAvatarUrl().isEmpty())
                        {
                            CommonFunctions.downloadRoundImageFromGlide(getActivity(), author.getAvatarUrl(), img_Person);
                        }

                        if (mDiscussionEntry.getCreatedAt() != null)
                        {
                            date.setText(DateUtils.getAnnouncementFormattedDate(mDiscussionEntry.getCreatedAt()));
                        }

                        // Html.fromHtml renders the message's HTML markup as styled text rather
                        // than raw tags.
                        tv_Message.setText(Html.fromHtml(mDiscussionEntry.getMessage("")));

                        // The reply count and the separator are hidden in this single-reply
                        // header.
                        tv_replyNumberOfReplies.setVisibility(View.GONE);
                        view_separatorLine.setVisibility(View.GONE);

                        // The listener is set here rather than with @OnClick, so the send button
                        // does nothing when the author was not found.
                        mSendButton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                callReplyOfDiscussionApi();
                            }
                        });

                        // The lock check sits inside the author branch, so a locked announcement
                        // keeps its reply bar when the author lookup fails.
                        if (mTopicHeader.getLocked())
                        {
                            mReply.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }


    }

    private void setupRecyclerView()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter's data is the entry's own replies list, which later posts append to.
        AnnouncementRepliesRVAdapter adapters = new AnnouncementRepliesRVAdapter(getActivity(), mDiscussionTopic.getParticipants(), mDiscussionEntry.getReplies());
        mRecyclerView.setAdapter(adapters);
    }

    private void callReplyOfDiscussionApi()
    {
        String message = mReplyField.getText().toString();

        if (!message.isEmpty())
        {
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.posting_reply));

            // The header id identifies the topic and mDiscussionEntry's id identifies the reply
            // being answered.
            DiscussionAPI.postDiscussionReply(CommonFunctions.getCanvasContext(mCourse), mTopicHeader.getId(), mDiscussionEntry.getId(), message, new CanvasCallback<DiscussionEntry>(CommonFunctions.getAPIStatusDelegate(getActivity()))
            {
                @Override
                public void firstPage(DiscussionEntry discussionEntry, LinkHeaders linkHeaders, Response response)
                {
                    dialog.dismiss();

                    if (discussionEntry != null)
                    {
                        mReplyField.setText("");
                        // The new reply is appended to the entry's list, and the rebuilt adapter
                        // shows it as the last row.
                        mDiscussionEntry.getReplies().add(discussionEntry);

                        AnnouncementRepliesRVAdapter adapters = new AnnouncementRepliesRVAdapter(getActivity(), mDiscussionTopic.getParticipants(), mDiscussionEntry.getReplies());
                        mRecyclerView.setAdapter(adapters);

                        sendDataBack = true;
                    }
                }

                @Override
                public boolean onFailure(RetrofitError retrofitError)
                {
                    // The dialog is closed before the base failure handling runs, and that
                    // handling's result is returned unchanged.
                    dialog.dismiss();
                    return super.onFailure(retrofitError);
                }
            });
        }
    }

}
