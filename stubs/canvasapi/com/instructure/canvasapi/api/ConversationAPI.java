// Stand-in for the canvas-api Android library's ConversationAPI, written from the app's callers:
// deleting a conversation and changing its state or star.
package com.instructure.canvasapi.api;

import com.instructure.canvasapi.model.Conversation;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;

import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;

public class ConversationAPI {

    /** A conversation's state; the server's value is the name in lower case. */
    public enum WorkflowState { READ, UNREAD, ARCHIVED }

    interface ConversationsInterface {
        @FormUrlEncoded
        @POST("/conversations")
        void createConversation(@Field("recipients[]") List<String> recipients, @Field("subject") String subject,
                                @Field("body") String body, Callback<Conversation[]> callback);

        @DELETE("/conversations/{id}")
        void deleteConversation(@Path("id") long id, Callback<Response> callback);

        @FormUrlEncoded
        @PUT("/conversations/{id}")
        void setWorkflowState(@Path("id") long id, @Field("conversation[workflow_state]") String state,
                              Callback<Response> callback);

        @FormUrlEncoded
        @PUT("/conversations/{id}")
        void updateConversation(@Path("id") long id, @Field("conversation[workflow_state]") String state,
                                @Field("conversation[starred]") Boolean starred, Callback<Conversation> callback);
    }

    /**
     * POST conversations with recipients[] (user ids), subject and body; the callback gets the
     * conversations the server made.
     */
    public static void createConversation(final List<String> recipientIds, final String subject, final String body,
                                          final CanvasCallback<Conversation[]> callback) {
        CanvasRestAdapter.enqueue(callback, ConversationsInterface.class, new CanvasRestAdapter.Request<ConversationsInterface>() {
            @Override
            public void start(ConversationsInterface service) {
                service.createConversation(recipientIds, subject, body, callback);
            }
        });
    }

    /** DELETE conversations/:id. The callback gets the raw response. */
    public static void deleteConversation(final CanvasCallback<Response> callback, final long conversationId) {
        CanvasRestAdapter.enqueue(callback, ConversationsInterface.class, new CanvasRestAdapter.Request<ConversationsInterface>() {
            @Override
            public void start(ConversationsInterface service) {
                service.deleteConversation(conversationId, callback);
            }
        });
    }

    /** PUT conversations/:id, conversation[workflow_state]=unread. The callback gets the raw response. */
    public static void markConversationAsUnread(CanvasCallback<Response> callback, long conversationId) {
        setWorkflowState(callback, conversationId, WorkflowState.UNREAD);
    }

    /** PUT conversations/:id, conversation[workflow_state]=archived. The callback gets the raw response. */
    public static void archiveConversation(CanvasCallback<Response> callback, long conversationId) {
        setWorkflowState(callback, conversationId, WorkflowState.ARCHIVED);
    }

    /** PUT conversations/:id, conversation[workflow_state]=read. The callback gets the raw response. */
    public static void unArchiveConversation(CanvasCallback<Response> callback, long conversationId) {
        setWorkflowState(callback, conversationId, WorkflowState.READ);
    }

    /** PUT conversations/:id, conversation[starred]=true|false; the callback gets the conversation. */
    public static void starConversation(long conversationId, boolean starred, CanvasCallback<Conversation> callback) {
        updateConversation(conversationId, null, starred, callback);
    }

    /** PUT conversations/:id, conversation[workflow_state]=read|unread|archived; the callback gets the conversation. */
    public static void setConversationWorkflowState(long conversationId, WorkflowState state, CanvasCallback<Conversation> callback) {
        updateConversation(conversationId, apiString(state), null, callback);
    }

    private static void setWorkflowState(final CanvasCallback<Response> callback, final long conversationId, final WorkflowState state) {
        CanvasRestAdapter.enqueue(callback, ConversationsInterface.class, new CanvasRestAdapter.Request<ConversationsInterface>() {
            @Override
            public void start(ConversationsInterface service) {
                service.setWorkflowState(conversationId, apiString(state), callback);
            }
        });
    }

    private static void updateConversation(final long conversationId, final String state, final Boolean starred,
                                           final CanvasCallback<Conversation> callback) {
        CanvasRestAdapter.enqueue(callback, ConversationsInterface.class, new CanvasRestAdapter.Request<ConversationsInterface>() {
            @Override
            public void start(ConversationsInterface service) {
                service.updateConversation(conversationId, state, starred, callback);
            }
        });
    }

    private static String apiString(WorkflowState state) {
        return state.name().toLowerCase(Locale.US);
    }
}
