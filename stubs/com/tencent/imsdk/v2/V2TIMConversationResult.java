package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the IM SDK's V2TIMConversationResult: one page of conversations, newest first.
 */
public class V2TIMConversationResult {

    private final List<V2TIMConversation> conversationList;
    private final long nextSeq;

    V2TIMConversationResult(List<V2TIMConversation> conversationList, long nextSeq) {
        this.conversationList = conversationList;
        this.nextSeq = nextSeq;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }

    /** Where the next page starts (the position after this page). */
    public long getNextSeq() {
        return nextSeq;
    }
}
