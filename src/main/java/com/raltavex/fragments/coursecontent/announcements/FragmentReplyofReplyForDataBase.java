/*
 * Shows one announcement entry, passed in the fragment's arguments, above a list of its recent
 * replies, and lets the user post a further reply to it. initUI reads the entry and an optional
 * topic id, copies the entry's recent replies into recentReplyList, fills the header views in
 * initViews and then attaches an adapter over that list in setupRecyclerView. Pressing send posts
 * the typed text through DiscussionAPI. On success, showReply builds a local reply from the
 * response and the stored user preferences, appends it to recentReplyList and notifies the
 * adapter, so the list grows without fetching again.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.raltavex.R;
import com.raltavex.coursedatamodel.AnnouncementItems;
import com.raltavex.fragments.coursecontent.FragmentCourseBase;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.DateUtils;
import com.raltavex.recyclerviews.adapters.AnnouncementRepliesOfRepliesRVAdapterForDatabase;
import com.instructure.canvasapi.api.DiscussionAPI;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class FragmentReplyofReplyForDataBase extends FragmentCourseBase {
    @BindView(R.id.rv_announcementsReplyOfReplies)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_send)
    ImageButton mSendButton;
    @BindView(R.id.et_reply)
    EditText mReplyField;
    /**
     * The entry being answered: its id is sent as the parent of each posted reply, and its recent
     * replies seed the list.
     */
    AnnouncementItems.Entry entry;
    private AnnouncementRepliesOfRepliesRVAdapterForDatabase adapters;
    /**
     * Passed to the adapter in setupRecyclerView; showReply appends to it and then notifies that
     * adapter.
     */
    List<AnnouncementItems.RecentReply> recentReplyList;

    @BindView(R.id.ll_replyView) LinearLayout mReply;
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.img_Person) ImageView img_Person;
    @BindView(R.id.tv_date) TextView date;
    @BindView(R.id.tv_Message) TextView tv_Message;
    @BindView(R.id.tv_replyNumberOfReplies) TextView tv_replyNumberOfReplies;
    @BindView(R.id.view_separatorLine) View view_separatorLine;

    /**
     * Sent as the topic id when posting; it keeps Java's default of 0 when the arguments lack
     * "is_discussion_key".
     */
    private long topicId;

    /**
     * The bundle is expected to carry a serializable entry under "reply_of_reply_response" and may
     * carry a long under "is_discussion_key"; initUI reads both.
     */
    public static FragmentReplyofReplyForDataBase getInstance(Bundle bundle){
        FragmentReplyofReplyForDataBase fragment = new FragmentReplyofReplyForDataBase();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Connectivity changes are ignored by this screen.
     */
    @Override
    public void connected(boolean connected) {

    }

    @Override
    public void initUI(View v) {
        entry = (AnnouncementItems.Entry)getArguments().getSerializable("reply_of_reply_response");
        if(getArguments().containsKey("is_discussion_key")){
            topicId = getArguments().getLong("is_discussion_key");
        }

        // addAll copies the element references into a new ArrayList, so replies appended later do
        // not change the entry's own list.
        recentReplyList = new ArrayList<>();
        recentReplyList.addAll(entry.getRecentReplies());


        setTitle("Replies");
        // setupRecyclerView creates the adapter that showReply later notifies, so it must run
        // before any reply is posted.
        initViews();
        setupRecyclerView();

    }

    @Override
    public int getID() {
        // The layout whose views the view binding class looks up by id.
        return R.layout.activity_reply_of_replies;
    }
    private void initViews() {
        if(entry!=null){

           // The header is filled only when the entry has at least one recent reply; otherwise its
           // views keep whatever the layout gives them.
           if(entry.getRecentReplies()!=null && entry.getRecentReplies().size()!=0){

               tv_title.setText(""+entry.getUserName());
               String dtStart = entry.getCreatedAt();
               // 'Z' is quoted, so it is matched as literal text and the time is read in UTC,
               // the zone it stands for.
               SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
               format.setTimeZone(TimeZone.getTimeZone("UTC"));
               // If the text does not match the pattern, the stack trace is printed and the date
               // view is left unchanged; the rest of the header is still filled.
               try {
                   Date myDate = format.parse(dtStart);
                   date.setText(DateUtils.getAnnouncementFormattedDate(myDate));
               } catch (ParseException e) {
                   e.printStackTrace();

               }
               // Html.fromHtml turns the message's markup into styled text instead of showing raw
               // tags.
               tv_Message.setText(Html.fromHtml(entry.getMessage()));

               tv_replyNumberOfReplies.setText(""+entry.getRecentReplies().size());
               // The avatar is loaded, as a round image, only when a URL is present; otherwise the
               // image view keeps its layout content.
               if(entry.getUser().getAvatarImageUrl()!=null){
                   CommonFunctions.downloadRoundImageFromGlide(getActivity(), entry.getUser().getAvatarImageUrl(), img_Person);
               }
           }


        }
    }

    private void setupRecyclerView() {
        adapters = new AnnouncementRepliesOfRepliesRVAdapterForDatabase(getActivity(),recentReplyList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapters);
    }

    @OnClick(R.id.btn_send)
    public void clickOnBtnSend(){
        callReplyOfDiscussionApi();
    }

    private void callReplyOfDiscussionApi() {
        String reply = mReplyField.getText().toString();
        // Empty text does nothing: no dialog and no request. Text of only spaces is not empty and
        // is posted.
        if (!reply.isEmpty()) {
            // The dialog is dismissed in both callback branches, so it stays up exactly until the
            // request ends.
            final ProgressDialog dialog = ProgressDialog.show(getActivity(), "", getString(R.string.posting_reply));
            DiscussionAPI.postDiscussionReply(CommonFunctions.getCanvasContext(mCourse), topicId, entry.getId(), reply, new CanvasCallback<DiscussionEntry>(CommonFunctions.getAPIStatusDelegate(getActivity())) {
                @Override
                public void firstPage(DiscussionEntry discussionEntry, LinkHeaders linkHeaders, Response response) {
                    dialog.dismiss();
                    // A null response still dismisses the dialog but leaves the typed text in
                    // place and adds nothing to the list.
                    if (discussionEntry != null) {
                        // The field is cleared only after a successful post, so text from a failed
                        // attempt remains for another try.
                        mReplyField.setText("");
                        showReply(discussionEntry);
                    }
                }

                @Override
                public boolean onFailure(RetrofitError retrofitError) {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "onFailure "+retrofitError, Toast.LENGTH_LONG).show();
                    // After showing the error, the base callback's failure handling still runs and
                    // its result is returned.
                    return super.onFailure(retrofitError);
                }
            });
        }
    }

    // Appends the posted reply, authored by the current user, to the local reply list.
    public void showReply(DiscussionEntry postedEntry) {
        // RecentReply and User_ are inner classes, so they need an enclosing AnnouncementItems
        // instance; this one serves only that purpose.
        AnnouncementItems announcementItems=new AnnouncementItems();
        AnnouncementItems.User_ user=announcementItems.new User_();
        AnnouncementItems.RecentReply reply =announcementItems.new RecentReply();
        // Only the id, date and message come from the server response; the author's name and
        // avatar come from the stored preferences.
        reply.setId(postedEntry.getId());
        user.setDisplayName(mPrefs.getName());
        user.setAvatarImageUrl(mPrefs.getUser().getAvatarUrl());
        reply.setUser(user);
        // Uses the same pattern and zone (UTC) as initViews so both dates are stored in one
        // format. The date is left unset when the server gives none.
        if(postedEntry.getCreatedAt()!=null){
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String newDate = formatter.format(postedEntry.getCreatedAt());
            reply.setCreatedAt(newDate);
        }

        reply.setUserName(mPrefs.getName());
        reply.setMessage(postedEntry.getMessage("No Message"));

        // Appended at the end, so the new reply shows as the last row.
        recentReplyList.add(reply);


        // Tells the adapter the whole data set may have changed, so every visible row is rebound.
        adapters.notifyDataSetChanged();
    }

}
