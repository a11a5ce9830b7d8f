/*
 * Shows the replies of an announcement held as an AnnouncementItems record and lets the user post
 * a new one. initViews copies the record's entries into a list that backs a single adapter, which
 * is created once. A successful post converts the returned DiscussionEntry into an
 * AnnouncementItems.Entry and adds it both to the record and to that list. The adapter is then
 * notified, and the whole record is serialized with gson and written back through
 * announcementsRealmController. Tapping a reply opens FragmentReplyofReplyForDataBase.
 */
package com.raltavex.fragments.coursecontent.announcements;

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
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.recyclerviews.adapters.AnnouncementRepliesRVAdapterForDatabase;
import com.instructure.canvasapi.api.DiscussionAPI;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentAnnouncementReplyForDatabase extends FragmentCourseBase implements AnnouncementRepliesRVAdapterForDatabase.AnnouncementReplyClickListener
{
    @BindView(R.id.rv_announcementsReplies)
    RecyclerView                        mRecyclerView;
    @BindView(R.id.ll_replyView)
    LinearLayout                        mReply;
    @BindView(R.id.btn_send)
    ImageButton                         mSendButton;
    @BindView(R.id.et_reply)
    EditText                            mReplyField;

    /**
     * This is a separate copy of the record's entries and is the adapter's data, so every new
     * reply must be added both here and to mAnnouncementItem.getEntries() to keep them in step.
     */
    private List<AnnouncementItems.Entry> list;
    private AnnouncementItems mAnnouncementItem;
    /**
     * Created in initViews before setupRecyclerView attaches it, and kept so a post can call
     * notifyDataSetChanged instead of building a new adapter.
     */
    private AnnouncementRepliesRVAdapterForDatabase adapters;


    public static FragmentAnnouncementReplyForDatabase getInstance(Bundle bundle)
    {
        FragmentAnnouncementReplyForDatabase fragment = new FragmentAnnouncementReplyForDatabase();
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
     * Without an "announcement_object_key" argument, the list, the adapter and the title are never
     * set.
     */
    public void initViews()
    {
        mAnnouncementItem = (AnnouncementItems) getArguments().getSerializable("announcement_object_key");
        if (mAnnouncementItem != null)
        {
            if (mAnnouncementItem.getLocked())
            {
                mReply.setVisibility(View.GONE);
            }
            // Copying into a new list keeps the adapter's data apart from the record's own entries
            // list.
            list = new ArrayList<>();
            list.addAll(mAnnouncementItem.getEntries());
              // This must run before setupRecyclerView, because setupRecyclerView attaches
              // whatever the adapters field holds.
              adapters = new AnnouncementRepliesRVAdapterForDatabase(getActivity(), list, this);
            setTitle("Replies");
            setupRecyclerView();
        }
    }

    private void setupRecyclerView()
    {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapters);
    }


    /**
     * Passes the course, the tapped entry and the announcement id, which goes through intValue()
     * and is stored with putLong.
     */
    @Override
    public void onClick(AnnouncementItems.Entry reply)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("course_object_key", mCourse);
        bundle.putSerializable("reply_of_reply_response", reply);
        bundle.putLong("is_discussion_key",mAnnouncementItem.getId().intValue());
        replaceFragmentWithStack(FragmentReplyofReplyForDataBase.getInstance(bundle));
    }

    @OnClick(R.id.btn_send)
    public void clickOnBtnSend()
    {
        callReplyOfDiscussionApi();
    }

    private void callReplyOfDiscussionApi()
    {
        String message = mReplyField.getText().toString();

        if (!message.isEmpty())
        {
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.posting_reply));

            // The announcement id goes through intValue() before it is sent as the topic id.
            DiscussionAPI.postDiscussionEntry(CommonFunctions.getCanvasContext(mCourse), mAnnouncementItem.getId().intValue(), message, new CanvasCallback<DiscussionEntry>(CommonFunctions.getAPIStatusDelegate(getActivity()))
            {
                @Override
                public void firstPage(DiscussionEntry discussionEntry, LinkHeaders linkHeaders, Response response)
                {
                    dialog.dismiss();

                    if (discussionEntry != null)
                    {
                        mReplyField.setText("");
                        // Converts the API's DiscussionEntry into the local Entry type, so the
                        // same object can be stored in the record and shown in the list.
                        AnnouncementItems.Entry item=getMessageObject(discussionEntry);
                        mAnnouncementItem.getEntries().add(item);
                        list.add(item);
                        // The adapter already holds the list, so notifying it is enough to show
                        // the added row.
                        adapters.notifyDataSetChanged();
                        // Runs after the local add, so the JSON that is stored already contains
                        // the new reply.
                        updateAnnouncementObject();
                    }
                }


                @Override
                public boolean onFailure(RetrofitError retrofitError)
                {
                    dialog.dismiss();
                    return super.onFailure(retrofitError);
                }
            });
        }
    }

    /**
     * Serializes the whole record, not just the new entry, and stores it under the key getUniqueID
     * builds from the announcement id.
     */
    public void updateAnnouncementObject()
    {
        String jsonData = gson.toJson(mAnnouncementItem);
        announcementsRealmController.updateAnnouncementData(getUniqueID(mAnnouncementItem.getId().intValue()), jsonData);
    }

}
