/*
 * Shows the top-level replies of an announcement and lets the user post a new one. initViews reads
 * an AnnounceModel header and a DiscussionTopic from the fragment arguments, then the topic's
 * participants and its views list feed an AnnouncementRepliesRVAdapter. Sending posts the text
 * with DiscussionAPI.postDiscussionEntry; on success the returned entry is appended to the topic's
 * views list and the adapter is rebuilt from it. Tapping a reply opens FragmentReplyofReply with
 * the same topic, header and course plus the chosen entry.
 */
package com.raltavex.fragments.coursecontent.announcements;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.recyclerviews.adapters.AnnouncementRepliesRVAdapter;
import com.raltavex.recyclerviews.models.AnnounceModel;
import com.instructure.canvasapi.api.DiscussionAPI;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.model.DiscussionTopic;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The fragment is its own adapter click listener, so a tap on a reply row arrives in
 * onClick(DiscussionEntry).
 */
public class FragmentAnnouncementReply extends FragmentCourseBase implements AnnouncementRepliesRVAdapter.AnnouncementReplyClickListener
{
    @BindView(R.id.rv_announcementsReplies)
    RecyclerView           mRecyclerView;
    @BindView(R.id.btn_send)
    ImageButton            mSendButton;
    @BindView(R.id.et_reply)
    EditText               mReplyField;
    @BindView(R.id.ll_replyView)
    LinearLayout           mReply;

    private final int    REQUEST_CODE = 331;
    /**
     * Comes from the arguments, and its views list is shared state: it backs every adapter built
     * here and receives each newly posted entry.
     */
    private DiscussionTopic mDiscussionTopic;
    /**
     * Supplies the lock flag that hides the reply bar and the id sent to postDiscussionEntry as
     * the topic id.
     */
    private AnnounceModel mTopicHeader;


    /**
     * The bundle must carry "announcement_object_key" (an AnnounceModel) and
     * "discussion_topic_object_key" (a DiscussionTopic), or initViews sets nothing up.
     */
    public static FragmentAnnouncementReply getInstance(Bundle bundle)
    {
        FragmentAnnouncementReply fragment = new FragmentAnnouncementReply();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getID()
    {
        return R.layout.activity_announcement_replies;
    }

    @Override
    public void initUI(View view)
    {
        initViews();
    }

    @Override
    public void connected(boolean isConnected)
    {
    }

    /**
     * The checks are nested, so if either argument is missing, the title, the list and the lock
     * handling are all skipped and the screen stays empty.
     */
    public void initViews()
    {
        mTopicHeader = (AnnounceModel) getArguments().getSerializable("announcement_object_key");
        Log.e("~~~~~~~~~~~", "~~~~~~~~~mTopicHeader~~~~~" + mTopicHeader);

        if (mTopicHeader != null)
        {
            mDiscussionTopic = getArguments().getParcelable("discussion_topic_object_key");
            Log.e("~~~~~~~~~~~", "~~~~~~~mDiscussionTopic~~~~~~~" + mDiscussionTopic);

            if (mDiscussionTopic != null)
            {
                // A locked announcement hides only the reply bar; the existing replies are still
                // listed.
                if (mTopicHeader.getLocked())
                {
                    mReply.setVisibility(View.GONE);
                }

                setTitle("Replies");
                setupRecyclerView();
                loadData();
            }
        }


    }

    @OnClick(R.id.btn_send)
    public void onClick()
    {
        callReplyOfDiscussionApi();
    }


    private void setupRecyclerView()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the topic's participants and its views list, which are the same lists a
        // later post appends to.
        AnnouncementRepliesRVAdapter adapters = new AnnouncementRepliesRVAdapter(getActivity(), mDiscussionTopic.getParticipants(), mDiscussionTopic.getViews(), this);
        mRecyclerView.setAdapter(adapters);
    }


    /**
     * The key names here must match the ones FragmentReplyofReply reads, or the next screen finds
     * null arguments and shows nothing.
     */
    @Override
    public void onClick(DiscussionEntry discussionEntry)
    {

        Bundle bundle = new Bundle();
        bundle.putParcelable("discussion_topic_object_key", mDiscussionTopic);
        bundle.putParcelable("discussion_entry_object_key", discussionEntry);
        bundle.putSerializable("announcement_object_key", mTopicHeader);
        bundle.putSerializable("course_object_key", mCourse);
        replaceFragmentWithStack(FragmentReplyofReply.getInstance(bundle));
    }

    /**
     * Builds a new adapter from the topic's current lists and replaces the one that
     * setupRecyclerView installed.
     */
    public void loadData()
    {
        AnnouncementRepliesRVAdapter adapters = new AnnouncementRepliesRVAdapter(getActivity(), mDiscussionTopic.getParticipants(), mDiscussionTopic.getViews(), this);
        mRecyclerView.setAdapter(adapters);

    }


    /**
     * Empty text returns at once with no dialog and no request; text made only of spaces is not
     * empty, so it is posted.
     */
    private void callReplyOfDiscussionApi()
    {
        String message = mReplyField.getText().toString();

        if (!message.isEmpty())
        {
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.posting_reply));

            // The header id is sent as the topic id, and the callback reports errors through the
            // activity's API status delegate.
            DiscussionAPI.postDiscussionEntry(CommonFunctions.getCanvasContext(mCourse), mTopicHeader.getId(), message, new CanvasCallback<DiscussionEntry>(CommonFunctions.getAPIStatusDelegate(getActivity()))
            {
                @Override
                public void firstPage(DiscussionEntry discussionEntry, LinkHeaders linkHeaders, Response response)
                {
                    // The dialog is dismissed on both success and failure, so it never stays up
                    // after the call returns.
                    dialog.dismiss();

                    // A null entry leaves the typed text in the field, so the user can send it
                    // again.
                    if (discussionEntry != null)
                    {
                        mReplyField.setText("");
                        // The new entry goes to the end of the views list, and the rebuilt adapter
                        // shows it as the last row.
                        mDiscussionTopic.getViews().add(discussionEntry);

                        AnnouncementRepliesRVAdapter adapters = new AnnouncementRepliesRVAdapter(getActivity(), mDiscussionTopic.getParticipants(), mDiscussionTopic.getViews(), FragmentAnnouncementReply.this);
                        mRecyclerView.setAdapter(adapters);

                    }
                }

                @Override
                public boolean onFailure(RetrofitError retrofitError)
                {
                    // The dialog is closed before the base failure handling runs, and that
                    // handling's return value is passed back unchanged.
                    dialog.dismiss();
                    return super.onFailure(retrofitError);
                }
            });
        }
    }

}
