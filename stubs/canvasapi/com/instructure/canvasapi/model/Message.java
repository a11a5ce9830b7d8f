// Stand-in for the canvas-api Android library's Message model (one message of a conversation),
// written from the app's callers.
package com.instructure.canvasapi.model;

import java.util.ArrayList;
import java.util.List;

public class Message {

    private String body;
    private List<Attachment> attachments;

    public String getBody() {
        return body;
    }

    /** Never null. */
    public List<Attachment> getAttachments() {
        if (attachments == null) attachments = new ArrayList<>();
        return attachments;
    }
}
