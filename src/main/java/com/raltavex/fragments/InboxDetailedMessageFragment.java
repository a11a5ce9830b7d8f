/*
 * Shows one inbox conversation in detail and lets the user act on it. The conversation is read
 * from the fragment arguments, shown at once for the avatar, and then replaced by a full copy
 * fetched through a Retrofit2 service; that fetch fills in the names, subject, body, date and
 * attachment list. The options menu is shaped by the current conversation's workflow state, star
 * flag and participant count. Most actions show the one shared ProgressDialog, call
 * ConversationAPI, and dismiss the dialog in the callback, where success sets RESULT_CODE on the
 * host activity and finishes it. Tapping an attachment opens an image viewer for image types and
 * otherwise starts a background download, handing the name over through the fileName field.
 */
package com.raltavex.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.activities.inbox.CreateNewMessageActivity;
import com.raltavex.activities.inbox.DetailedMessageAttachmentActivity;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.PrefManager;
import com.raltavex.recyclerviews.adapters.InboxAttachmentAdapter;
import com.raltavex.recyclerviews.decorations.DividerItemDecoration;
import com.raltavex.retrofit.ServiceGenerator;
import com.raltavex.retrofit.services.InboxServices;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.instructure.canvasapi.api.ConversationAPI;
import com.instructure.canvasapi.model.Attachment;
import com.instructure.canvasapi.model.BasicUser;
import com.instructure.canvasapi.model.Conversation;
import com.instructure.canvasapi.model.Message;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import retrofit2.Call;
import retrofit2.Callback;

public class InboxDetailedMessageFragment extends Fragment {

    /**
     * View fields are bound in onCreateView and written only after the detail fetch answers.
     */
    TextView mMessageBodyTv, mAttachment, mDateTime;
    TextView mSubject, mSenderName;
    ImageView mSenderImage;
    /**
     * Starts as the parcelable from the arguments and is replaced by the fetched body on success;
     * the menu and every API call read their id and state from whichever copy this field holds at
     * that moment.
     */
    Conversation conversation;
    RecyclerView recyclerView;
    /**
     * Collects the attachments of every fetched message; the adapter is given this same list.
     */
    ArrayList<Attachment> attachments;
    InboxAttachmentAdapter inboxAttachmentAdapter;
    /**
     * Display name of the last tapped non-image attachment; each DownloadFileFromURL copies it
     * when it is constructed.
     */
    private String fileName;
    /**
     * One dialog shared by all actions: onOptionsItemSelected (or the delete confirmation) shows
     * it, and the matching API callback dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Written only by the forward menu action.
     */
    Intent intent;
    /**
     * Stays visible from onCreateView until the detail fetch either answers or fails.
     */
    LinearLayout loadProgressbar;
    /**
     * RESULT_CODE is what the host activity returns when it finishes after a delete, archive,
     * unarchive, mark-unread, star or unstar.
     */
    public static int RESULT_CODE = 200, RESULT_CODE_FORWARD = 201, RESULT_CODE_REPLY = 202, RESULT_CODE_REPLY_ALL = 203;

    /**
     * The order of steps matters: conversation must be read before getDetailedConversation and
     * setAvatar use it, and progressDialog must exist before any menu action can show it.
     * setupToolbar must run before the two action bar calls that follow, because it is what
     * installs the toolbar as the support action bar.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_detailed_message, container, false);
        recyclerView = view.findViewById(R.id.attachment_recyclerview);
        conversation = getArguments().getParcelable("DetailedMessage");
        mMessageBodyTv = view.findViewById(R.id.inbox_detailed_message_tv);
        mSubject        =   view.findViewById(R.id.email_sunject);
        mSenderImage    =   view.findViewById(R.id.sender_image);
        mSenderName     =   view.findViewById(R.id.sender_name);
        mDateTime       =   view.findViewById(R.id.inbox_detailed_message_time);
        loadProgressbar =   view.findViewById(R.id.linlaHeaderProgress);
        loadProgressbar.setVisibility(View.VISIBLE);

        progressDialog =    new ProgressDialog(getActivity());
        attachments = new ArrayList<>();
        // Only starts the request; the views are filled later in its callback.
        getDetailedConversation(conversation.getId(), true);
        setAvatar();
        setupToolbar(view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        return view;
    }

    /**
     * setHasOptionsMenu(true) is what makes the host call onCreateOptionsMenu and
     * onPrepareOptionsMenu for this fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    /**
     * Creates the fragment with an empty argument Bundle; onCreateView reads the conversation from
     * the arguments under "DetailedMessage", so that key has to be in this Bundle before the view
     * is created.
     */
    public static InboxDetailedMessageFragment newInstance() {
        Bundle args = new Bundle();
        InboxDetailedMessageFragment fragment = new InboxDetailedMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Deletes by the current conversation id. Once the first page arrives, it dismisses the dialog
     * shown by the delete confirmation, sets RESULT_CODE and finishes the activity, whatever
     * status came back.
     */
    public void DeleteConversation() {

        ConversationAPI.deleteConversation(new CanvasCallback<Response>(CommonFunctions.getAPIStatusDelegate(getActivity().
                getApplicationContext())) {
            @Override
            public void firstPage(Response response, LinkHeaders linkHeaders, Response
                    response2) {
                // The callback can arrive after the user has left, and then getActivity() is null;
                // every callback here returns early in that case.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                getActivity().setResult(RESULT_CODE);
                getActivity().finish();
            }
        }, conversation.getId());
    }

    /**
     * Uses the same API call as MarkAsUnRead, but its callback does nothing after the guard: no
     * dialog, no result, no finish.
     */
    public void MarkConversationAsUnread() {
        ConversationAPI.markConversationAsUnread(new CanvasCallback<Response>
                (CommonFunctions.getAPIStatusDelegate(getActivity().getApplicationContext())) {
            @Override
            public void firstPage(Response response, LinkHeaders linkHeaders, Response response2) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }

            }
        }, conversation.getId());

    }

    /**
     * On status 200 it shows a toast, sets RESULT_CODE, pops the back stack, dismisses the dialog
     * and finishes. On any other status it only shows the server's reason.
     */
    public void ArchiveConversation() {

        ConversationAPI.archiveConversation(new CanvasCallback<Response>(CommonFunctions.getAPIStatusDelegate(getActivity()
                .getApplicationContext())) {
            @Override
            public void firstPage(Response response, LinkHeaders linkHeaders, Response response2) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.getStatus() == 200) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.inbox_conversation_archived_successfully),
                            Toast.LENGTH_LONG).show();
                    getActivity().setResult(RESULT_CODE);
                    getActivity().getSupportFragmentManager().popBackStack();
                    progressDialog.dismiss();
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), response.getReason(), Toast.LENGTH_LONG).show();
                }
            }
        }, conversation.getId());
    }

    /**
     * Mirrors ArchiveConversation with the unarchive call and its own success text.
     */
    public void UnarchiveConversation() {
        ConversationAPI.unArchiveConversation(new CanvasCallback<Response>(CommonFunctions.getAPIStatusDelegate(getActivity()
                .getApplicationContext())) {
            @Override
            public void firstPage(Response response, LinkHeaders linkHeaders, Response response2) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.getStatus() == 200) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.inbox_unarchive_conversation), Toast.LENGTH_LONG).show();
                    getActivity().setResult(RESULT_CODE);
                    getActivity().getSupportFragmentManager().popBackStack();
                    progressDialog.dismiss();
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), response.getReason(), Toast.LENGTH_LONG).show();
                }
            }
        }, conversation.getId());
    }

    /**
     * clear() removes items added by the activity or by earlier inflations, so only this overflow
     * menu is shown.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_inbox_overflow_options, menu);
    }

    /**
     * Each pair is set in both directions, so exactly one of archive/unarchive and one of
     * star/unstar is visible. For participants, 2 shows reply, more than 2 shows reply all (e.g. 3
     * hides reply and shows reply_all), and fewer than 2 leaves both as the resource defines them.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        if (conversation.getWorkflowState().equals(Conversation.WorkflowState.ARCHIVED)) {
            menu.findItem(R.id.archive).setVisible(false);
            menu.findItem(R.id.unarchive).setVisible(true);
        }
        if (!conversation.getWorkflowState().equals(Conversation.WorkflowState.ARCHIVED)) {
            menu.findItem(R.id.archive).setVisible(true);
            menu.findItem(R.id.unarchive).setVisible(false);
        }

        if (conversation.isStarred()) {
            menu.findItem(R.id.star).setVisible(false);
            menu.findItem(R.id.unstar).setVisible(true);
        }
        if (!conversation.isStarred()) {
            menu.findItem(R.id.star).setVisible(true);
            menu.findItem(R.id.unstar).setVisible(false);
        }
        // Mark as unread is only switched on for read conversation. In any other state it keeps
        // the visibility from the menu resource.
        if (conversation.getWorkflowState().equals(Conversation.WorkflowState.READ)) {
            menu.findItem(R.id.mark_as_unread).setVisible(true);
        }
        if (conversation.getAllParticipants().size() == 2) {

            menu.findItem(R.id.reply).setVisible(true);
            menu.findItem(R.id.reply_all).setVisible(false);
        }
        if (conversation.getAllParticipants().size() > 2) {

            menu.findItem(R.id.reply).setVisible(false);
            menu.findItem(R.id.reply_all).setVisible(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Every network action shows the shared progress dialog before the call, so that the callback
     * has something to dismiss. The method returns the superclass result even for the items it
     * handles.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up navigation pops this fragment and also finishes the host activity.
            case android.R.id.home:
                getActivity().getSupportFragmentManager().popBackStack();
                getActivity().finish();
                break;
            // Nothing is deleted until the user picks Yes; No only closes the dialog.
            case R.id.action_delete:

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(R.string.inbox_confirm));
                builder.setMessage(getResources().getString(R.string.inbox_are_you_sure));
                builder.setPositiveButton(getResources().getString(R.string.inbox_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(getResources().getString(R.string.please_wait));
                        progressDialog.setTitle(getResources().getString(R.string.inbox_deleting));
                        progressDialog.show();
                        DeleteConversation();
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.inbox_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                break;
            // The participants are copied into an ArrayList because putParcelableArrayListExtra
            // takes only an ArrayList.
            case R.id.reply:
                Intent intent = new Intent(getContext(), CreateNewMessageActivity.class);
                ArrayList<BasicUser> basicUsers = new ArrayList<>(conversation.getAllParticipants());
                intent.putParcelableArrayListExtra("participants", basicUsers);
                intent.putExtra("type", "reply");
                startActivity(intent);
                break;
            // Same as reply; only the "type" extra differs.
            case R.id.reply_all:
                Intent reply_all = new Intent(getContext(), CreateNewMessageActivity.class);
                ArrayList<BasicUser> basicUser = new ArrayList<>(conversation.getAllParticipants());
                reply_all.putParcelableArrayListExtra("participants", basicUser);
                reply_all.putExtra("type", "reply_all");
                startActivity(reply_all);
                break;
            case R.id.archive:
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getResources().getString(R.string.inbox_please_wait));
                progressDialog.setTitle(getResources().getString(R.string.inbox_making_email_archive));
                progressDialog.show();
                ArchiveConversation();
                break;
            case R.id.unarchive:
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getResources().getString(R.string.inbox_please_wait));
                progressDialog.setTitle(getResources().getString(R.string.inbox_making_email_unarchive));
                progressDialog.show();
                UnarchiveConversation();
                break;
            case R.id.mark_as_unread:
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getResources().getString(R.string.inbox_please_wait));
                progressDialog.setTitle(getResources().getString(R.string.inbox_making_email_unread));
                progressDialog.show();
                MarkAsUnRead();
                break;
            // The two checks are exclusive, so exactly one "messageBody" is put: the last authored
            // message when present, otherwise the last message preview.
            case R.id.forward:
                this.intent = new Intent(getContext(), CreateNewMessageActivity.class);
                if (conversation.getLast_authored_message() == null) {
                    this.intent.putExtra("messageBody", conversation.getLastMessagePreview());
                }
                if (conversation.getLast_authored_message() != null) {
                    this.intent.putExtra("messageBody", conversation.getLast_authored_message());
                }

                this.intent.putExtra("subject", conversation.getSubject());
                this.intent.putExtra("type", "forward");
                startActivity(this.intent);
                break;
            case R.id.star:
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getResources().getString(R.string.inbox_please_wait));
                progressDialog.setTitle(getResources().getString(R.string.inbox_making_email_star));
                progressDialog.show();
                MakeConversationStarred();
                break;
            case R.id.unstar:
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getResources().getString(R.string.inbox_please_wait));
                progressDialog.setTitle(getResources().getString(R.string.inbox_making_email_unstar));
                progressDialog.show();
                MakeConversationUnStarred();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stars the conversation by id. The callback dismisses the dialog first, then on status 200
     * sets RESULT_CODE and finishes; otherwise it toasts the reason and stays.
     */
    public void MakeConversationStarred() {
        ConversationAPI.starConversation(conversation.getId(), true, new CanvasCallback<Conversation>(CommonFunctions.getAPIStatusDelegate(getActivity()
                .getApplicationContext())) {
            @Override
            public void firstPage(Conversation conversation, LinkHeaders linkHeaders, Response response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                if (response.getStatus() == 200) {
                    getActivity().setResult(RESULT_CODE);
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), response.getReason(), Toast.LENGTH_LONG).show();
                }
            }

            // Dismisses the dialog on a network error, when the activity is still alive, and then
            // lets the base callback handle the error and decide the return value.
            @Override
            public boolean onFailure(RetrofitError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog.dismiss();
                }
                return super.onFailure(error);
            }
        });

    }

    /**
     * Same as MakeConversationStarred, with false passed to starConversation.
     */
    public void MakeConversationUnStarred() {
        ConversationAPI.starConversation(conversation.getId(), false, new CanvasCallback<Conversation>(CommonFunctions.getAPIStatusDelegate(getActivity
                ().getApplicationContext())) {
            @Override
            public void firstPage(Conversation conversation, LinkHeaders linkHeaders, Response response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                progressDialog.dismiss();
                if (response.getStatus() == 200) {
                    getActivity().setResult(RESULT_CODE);
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), response.getReason(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public boolean onFailure(RetrofitError error) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog.dismiss();
                }
                return super.onFailure(error);
            }
        });

    }

    /**
     * Marks the current conversation unread. On 200 it shows a toast, sets RESULT_CODE, pops the
     * back stack, dismisses the dialog and finishes; otherwise it only shows the reason.
     */
    public void MarkAsUnRead() {
        ConversationAPI.markConversationAsUnread(new CanvasCallback<Response>(CommonFunctions.getAPIStatusDelegate
                (getContext())) {
            @Override
            public void firstPage(Response response, LinkHeaders linkHeaders, Response response2) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response.getStatus() == 200) {

                    Toast.makeText(getActivity(), getResources().getString(R.string.inbox_conversation_unread_successfully), Toast
                            .LENGTH_LONG).show();
                    getActivity().setResult(RESULT_CODE);
                    getActivity().getSupportFragmentManager().popBackStack();
                    progressDialog.dismiss();
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), response.getReason(), Toast.LENGTH_LONG).show();
                }
            }
        }, conversation.getId());
    }

    /**
     * Runs from the detail fetch callback once attachments is filled, and only when the
     * conversation has messages.
     */
    public void setUpRecyclerview() {
        // The adapter gets the list itself, so later additions to attachments show after a
        // notify.
        inboxAttachmentAdapter  =   new InboxAttachmentAdapter(attachments, getActivity().getApplicationContext());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(inboxAttachmentAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity().getApplicationContext(), new
                RecyclerItemClickListener
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Matches by substring, so "image/png" or "image/jpeg" opens the viewer with the
                // attachment URL; any other type is downloaded.
                if (attachments.get(position).getMimeType().contains("image")){
                    Intent intent = new Intent(getContext(), DetailedMessageAttachmentActivity.class);
                    intent.putExtra("imageurl", attachments.get(position).getUrl());
                    getActivity().startActivity(intent);
                }else{
                    // fileName must be set before the task is made: each task keeps its own copy,
                    // so a second tap before the first download finishes leaves that name alone.
                    fileName    =   attachments.get(position).getDisplayName();
                    DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL();
                    downloadFileFromURL.execute(attachments.get(position).getUrl());
                }
            }
        }));
        // Makes the adapter draw the attachments added before it was attached.
        inboxAttachmentAdapter.notifyDataSetChanged();
    }

    /**
     * Installs the layout toolbar as the support action bar with an empty title and an up arrow.
     * Elevation is set to 0 only on API 21 and later, because setElevation does not exist before
     * Lollipop.
     */
    private void setupToolbar(View v) {

        Toolbar mToolbar                        =   v.findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            assert mToolbar != null;
            mToolbar.setElevation(0);
        }

        mToolbar.setTitle("");
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Sends the access token from PrefManager as a "Bearer " header together with the id. The call
     * is enqueued, so the response is handled off the calling thread and delivered back through
     * the callback.
     */
    private void getDetailedConversation(long id, boolean autoMarkAsRead) {

        InboxServices inboxServices                         =   ServiceGenerator.createService(InboxServices.class);
        Call<Conversation> conversationCall                 =   inboxServices.getDetailedConversation("Bearer "+new PrefManager
                (getContext())
                .getAccessToken(), id, true);
        conversationCall.enqueue(new Callback<Conversation>() {
            @Override
            public void onResponse(Call<Conversation> call, retrofit2.Response<Conversation> response) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }

                // The header spinner is hidden before the body check, so it also goes away on
                // error responses.
                loadProgressbar.setVisibility(View.GONE);
                // An error status (e.g. an expired token or a deleted conversation) has no body: the
                // user is told, and the menu keeps the conversation from the arguments.
                if (response.body() == null) {
                    Toast.makeText(getContext(), R.string.inbox_problem_in_making_connection, Toast.LENGTH_LONG).show();
                    return;
                }
                // From here on the menu and all actions use the fetched copy.
                conversation       =   response.body();

                List<BasicUser> names = conversation.getAllParticipants();

                // Names are joined with the comma resource and no trailing separator: A, B, C
                // gives "A" comma "B" comma "C". append adds to any text the view already holds.
                for(int i=0; i<names.size(); i++) {
                    mSenderName.append(names.get(i).getUsername());
                    if(i != names.size()-1) mSenderName.append(getResources().getString(R.string.inbox_comma));
                }

                mSubject.setText(conversation.getSubject());

                if(conversation.getMessages() != null) {
                    // setText runs once per message, so the text of the last message in the list
                    // is what stays; attachments from every message are added.
                    for (Message message : conversation.getMessages()) {
                        mMessageBodyTv.setText(message.getBody());
                        attachments.addAll(message.getAttachments());

                    }
                    setUpRecyclerview();
                }else{
                    mMessageBodyTv.setText(getResources().getString(R.string.inbox_no_message));
                }

                // The pattern comes from resources, and SimpleDateFormat applies it in the default
                // locale and time zone.
                SimpleDateFormat sdf    =   new SimpleDateFormat(getResources().getString(R.string.inbox_date_pattern));
                mDateTime.setText(sdf.format(conversation.getComparisonDate()));

            }

            // Called for network failures and for exceptions while handling the response; it hides
            // the spinner and shows a toast.
            @Override
            public void onFailure(Call<Conversation> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                loadProgressbar.setVisibility(View.GONE);
                Toast.makeText(getContext(), R.string.inbox_problem_in_making_connection, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Downloading file in background thread
     * */
    class DownloadFileFromURL extends AsyncTask<String, Void, String> {
        /**
         * This value becomes the toast text. It keeps its initial value when the folder cannot be
         * created.
         */
        private String reason = "";
        /** The name this download is saved under, taken when the task is made on the main thread. */
        private final String fileName = InboxDetailedMessageFragment.this.fileName;

        /**
         * Adds nothing to the base behaviour.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Takes only the first URL. It saves under external storage plus the folder-name resource
         * and returns the text that onPostExecute shows: finished, already exists, failed, or the
         * initial value when the folder is still missing.
         */
        @Override
        protected String doInBackground(String... urls) {
            try {
                URL url = new URL(urls[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                String PATH     =   Environment.getExternalStorageDirectory() +
                        getResources().getString(R.string.inbox_download_folder_name);
                File folder = new File(PATH);
                // mkdirs also creates any missing parent directories.
                if (!folder.exists()) {
                    folder.mkdirs();//If there is no folder it will be created.
                }

                // Checked again because mkdirs can fail; when it does, nothing is written and
                // reason keeps its initial value.
                if (folder.exists()) {
                    String absPath  =   folder.getAbsolutePath();
                    File file       =   new File(absPath + "/" + fileName);
                    File outputFile = new File(folder, fileName);
                    String folderPath = folder.getCanonicalPath() + File.separator;
                    // Both names are resolved to canonical paths and must start with the folder
                    // path plus a separator. A name like "../x" resolves to the parent directory
                    // and is rejected; the trailing separator also rejects a sibling folder whose
                    // name merely begins with the same text.
                    if (!file.getCanonicalPath().startsWith(folderPath)
                            || !outputFile.getCanonicalPath().startsWith(folderPath)) {
                        // The IOException is caught below, so reason tells of the failure and no
                        // file is written.
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    // An existing file is never overwritten; the user is only told it exists.
                    if(!file.exists()) {
                        OutputStream output = new FileOutputStream(outputFile);
                        byte data[] = new byte[1024];
                        long total = 0;
                        int count;
                        // read returns -1 at end of stream; each pass writes exactly the count
                        // bytes it read.
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        // reason is set only after the streams are flushed and closed, so a
                        // failure during the copy reports failure instead.
                        reason = getResources().getString(R.string.inbox_downloading_finished);
                    }else{
                        reason = getResources().getString(R.string.inbox_file_already_exists);
                    }
                }
            } catch (Exception e) {
                reason = getResources().getString(R.string.inbox_download_failed);
                Log.e(getResources().getString(R.string.inbox_error), String.valueOf(e.getMessage()));
            }
            return reason;
        }

        /**
         * Runs on the main thread with the value doInBackground returned.
         */
        @Override
        protected void onPostExecute(String reason) {
            Toast.makeText(getContext(), reason, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs before the detail fetch answers, so it uses the avatar URL from the argument
     * conversation. Glide loads it as a bitmap, center-crops it, falls back to the account icon on
     * error, and the target swaps the bitmap for a circular drawable.
     */
    private void setAvatar() {
        Glide.with(getContext()).load(conversation.getAvatarURL().toString()).asBitmap().centerCrop().error(R.drawable
                .ic_account_circle_black_24dp).into(new BitmapImageViewTarget(mSenderImage) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getActivity().getResources(),
                        resource);
                // setCircular sets the corner radius to half the smaller side, so the square crop
                // is shown as a circle.
                circularBitmapDrawable.setCircular(true);
                mSenderImage.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

}
