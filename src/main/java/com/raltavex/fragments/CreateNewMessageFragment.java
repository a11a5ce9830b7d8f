/*
 * Builds the compose screen from its arguments, collects recipients, and sends them with the
 * subject and body as a new conversation through ConversationAPI. onCreateView sets the title and
 * fills recipients or text by message type. addParticipants and onActivityResult both add
 * recipients through addRecipient. sendMessage checks the input and posts it, and on success
 * closes the host activity with the inbox's reload code.
 */
package com.raltavex.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltavex.R;
import com.raltavex.activities.inbox.InboxChooseContactsActivity;
import com.raltavex.helpers.CommonFunctions;
import com.raltavex.helpers.PrefManager;
import com.instructure.canvasapi.api.ConversationAPI;
import com.instructure.canvasapi.model.BasicUser;
import com.instructure.canvasapi.model.Conversation;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.LinkHeaders;

import java.util.ArrayList;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Composes and sends an inbox message. Without arguments it is a new message. With "type" =
 * "reply" / "reply_all" the recipients come from "participants" (the other participant first /
 * all the others); with "forward" the "subject" and "messageBody" are filled in and the
 * recipients are chosen. Recipients are added one at a time through InboxChooseContactsActivity.
 */
public class CreateNewMessageFragment extends Fragment {

    /**
     * Matched in onActivityResult so that only the contact picker's answer adds a recipient.
     */
    private static final int REQUEST_CHOOSE_CONTACT = 1;

    /**
     * Ids are kept as strings, the form that createConversation receives. Index i of mRecipientIds
     * and mRecipientNames always describes the same person, because addRecipient is the only code
     * that adds to them and it adds to both.
     */
    private ArrayList<String> mRecipientIds = new ArrayList<>();
    private ArrayList<String> mRecipientNames = new ArrayList<>();

    private TextView mRecipientsTv;
    private EditText mSubjectEt;
    private EditText mBodyEt;
    private ProgressDialog mProgressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_new_message, container, false);
        Toolbar toolbar = view.findViewById(R.id.create_message_toolbar);
        mRecipientsTv = view.findViewById(R.id.create_message_recipients);
        mSubjectEt = view.findViewById(R.id.create_message_subject);
        mBodyEt = view.findViewById(R.id.create_message_body);
        // Made once per view, shown in sendMessage and dismissed in both callbacks. Because it is
        // not cancelable, back cannot close it while the request runs.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.compose_sending));
        mProgressDialog.setCancelable(false);

        // The arguments are the starting intent's extras, null for a new message.
        Bundle args = getArguments();
        // A missing type, an unknown type or a null bundle all fall through to the new-message
        // branch.
        String type = args != null ? args.getString("type") : null;
        if ("reply".equals(type) || "reply_all".equals(type)) {
            toolbar.setTitle("reply".equals(type) ? R.string.compose_reply : R.string.compose_reply_all);
            // For "reply_all" firstOnly is false, so every other participant is added. For
            // example, participants [me, A, B] give A for reply and A, B for reply_all.
            ArrayList<BasicUser> participants = args.getParcelableArrayList("participants");
            addParticipants(participants, "reply".equals(type));
        } else if ("forward".equals(type)) {
            toolbar.setTitle(R.string.compose_forward);
            // Forwarding copies the subject and body but adds no recipients; the user picks them
            // with the add button.
            mSubjectEt.setText(args.getString("subject"));
            mBodyEt.setText(args.getString("messageBody"));
        } else {
            toolbar.setTitle(R.string.compose_new_message);
        }

        view.findViewById(R.id.create_message_add_recipient).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), InboxChooseContactsActivity.class), REQUEST_CHOOSE_CONTACT);
            }
        });
        view.findViewById(R.id.create_message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        return view;
    }

    /**
     * The participants other than the signed-in user; only the first of them for a plain reply.
     */
    private void addParticipants(ArrayList<BasicUser> participants, boolean firstOnly) {
        if (participants == null) {
            return;
        }
        // Comparing against the stored user id keeps the signed-in user from becoming their own
        // recipient.
        long myId = new PrefManager(getActivity()).getUserId();
        for (BasicUser participant : participants) {
            if (participant.getId() != myId) {
                addRecipient(participant.getId(), participant.getUsername());
                if (firstOnly) {
                    break;
                }
            }
        }
    }

    private void addRecipient(long id, String name) {
        // A duplicate id is ignored, so choosing the same student twice leaves one entry. The
        // label is rebuilt from all names, joined by the comma string.
        if (!mRecipientIds.contains(String.valueOf(id))) {
            mRecipientIds.add(String.valueOf(id));
            mRecipientNames.add(name);
            mRecipientsTv.setText(TextUtils.join(getString(R.string.inbox_comma), mRecipientNames));
        }
    }

    /**
     * InboxContactsDialogFragment answers with the chosen user's "recipient_id" and
     * "recipient_name".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker or a missing intent adds nothing. If the intent lacks "recipient_id",
        // the id falls back to 0.
        if (requestCode == REQUEST_CHOOSE_CONTACT && resultCode == Activity.RESULT_OK && data != null) {
            addRecipient(data.getLongExtra("recipient_id", 0), data.getStringExtra("recipient_name"));
        }
    }

    /**
     * Refuses a message without recipient or with an empty body; otherwise starts a conversation
     * with the recipients and closes the screen once the server has it.
     */
    private void sendMessage() {
        // The body is trimmed, so whitespace-only text counts as empty. The subject is trimmed too
        // but may stay empty.
        String body = mBodyEt.getText().toString().trim();
        if (mRecipientIds.isEmpty()) {
            Toast.makeText(getActivity(), R.string.compose_no_recipient, Toast.LENGTH_SHORT).show();
            return;
        }
        if (body.isEmpty()) {
            Toast.makeText(getActivity(), R.string.compose_empty_body, Toast.LENGTH_SHORT).show();
            return;
        }

        mProgressDialog.show();
        ConversationAPI.createConversation(mRecipientIds, mSubjectEt.getText().toString().trim(), body,
                new CanvasCallback<Conversation[]>(CommonFunctions.getAPIStatusDelegate(getActivity())) {
                    @Override
                    public void firstPage(Conversation[] conversations, LinkHeaders linkHeaders, Response response) {
                        // The request may finish after the screen has gone; in that case nothing
                        // is touched, not even the dialog.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        mProgressDialog.dismiss();
                        Toast.makeText(getActivity(), R.string.compose_sent, Toast.LENGTH_SHORT).show();
                        // The inbox's reload code; the screens that open this one do not ask for a result.
                        getActivity().setResult(InboxFragment.RESPONSE_CODE);
                        getActivity().finish();
                    }

                    @Override
                    public boolean onFailure(RetrofitError error) {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            mProgressDialog.dismiss();
                            Toast.makeText(getActivity(), R.string.compose_not_sent, Toast.LENGTH_LONG).show();
                        }
                        // The dialog and toast run only while the activity is alive. The error
                        // then goes on to the base callback's handling, and its result is
                        // returned.
                        return super.onFailure(error);
                    }
                });
    }
}
