package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the IM SDK's V2TIMConversationListener: told on the main looper when the logged-in
 * user's conversations change. Override only what is needed.
 */
public abstract class V2TIMConversationListener {

    /** Conversations that did not exist before (their first message). */
    public void onNewConversation(List<V2TIMConversation> conversationList) {
    }

    /** Existing conversations whose last message or unread count changed. */
    public void onConversationChanged(List<V2TIMConversation> conversationList) {
    }

    /** The sum of the unread counts, after it changed. */
    public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
    }
}
