package com.raltavex.retrofit.models;

/**
 * Placeholder for an inbox entry; the inbox screens read canvas-api Conversation objects.
 */
public class Inbox {
}
