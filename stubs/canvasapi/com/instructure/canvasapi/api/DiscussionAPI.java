// Stand-in for the canvas-api Android library's DiscussionAPI, written from the app's callers:
// posting an entry to a discussion topic and a reply to an entry.
package com.instructure.canvasapi.api;

import com.instructure.canvasapi.model.CanvasContext;
import com.instructure.canvasapi.model.DiscussionEntry;
import com.instructure.canvasapi.utilities.CanvasCallback;
import com.instructure.canvasapi.utilities.CanvasRestAdapter;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

public class DiscussionAPI {

    interface DiscussionsInterface {
        @FormUrlEncoded
        @POST("/{context}/discussion_topics/{topic_id}/entries")
        void postEntry(@Path(value = "context", encode = false) String context, @Path("topic_id") long topicId,
                       @Field("message") String message, Callback<DiscussionEntry> callback);

        @FormUrlEncoded
        @POST("/{context}/discussion_topics/{topic_id}/entries/{entry_id}/replies")
        void postReply(@Path(value = "context", encode = false) String context, @Path("topic_id") long topicId,
                       @Path("entry_id") long entryId, @Field("message") String message,
                       Callback<DiscussionEntry> callback);
    }

    /** POST courses/:id/discussion_topics/:topic_id/entries, message=...; the callback gets the new entry. */
    public static void postDiscussionEntry(final CanvasContext canvasContext, final long topicId, final String message,
                                           final CanvasCallback<DiscussionEntry> callback) {
        CanvasRestAdapter.enqueue(callback, DiscussionsInterface.class, new CanvasRestAdapter.Request<DiscussionsInterface>() {
            @Override
            public void start(DiscussionsInterface service) {
                service.postEntry(canvasContext.toAPIString(), topicId, message, callback);
            }
        });
    }

    /**
     * POST courses/:id/discussion_topics/:topic_id/entries/:entry_id/replies, message=...; the
     * callback gets the new reply.
     */
    public static void postDiscussionReply(final CanvasContext canvasContext, final long topicId, final long entryId,
                                           final String message, final CanvasCallback<DiscussionEntry> callback) {
        CanvasRestAdapter.enqueue(callback, DiscussionsInterface.class, new CanvasRestAdapter.Request<DiscussionsInterface>() {
            @Override
            public void start(DiscussionsInterface service) {
                service.postReply(canvasContext.toAPIString(), topicId, entryId, message, callback);
            }
        });
    }
}
