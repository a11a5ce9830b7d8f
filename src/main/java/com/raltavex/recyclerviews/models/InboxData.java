package com.raltavex.recyclerviews.models;

/**
 * Placeholder for an inbox row; the inbox list shows canvas-api Conversation objects.
 */
public class InboxData {
}
