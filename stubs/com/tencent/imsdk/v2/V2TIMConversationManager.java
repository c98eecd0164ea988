package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK's V2TIMConversationManager: the logged-in user's conversations, their
 * unread counts and the conversation listeners. Answers on the main looper, as V2TIMManager says.
 */
public class V2TIMConversationManager {

    private final List<V2TIMConversationListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMConversationManager() {
    }

    public void addConversationListener(V2TIMConversationListener listener) {
        listeners.add(listener);
    }

    public void removeConversationListener(V2TIMConversationListener listener) {
        listeners.remove(listener);
    }

    /** A page of count conversations from position nextSeq, the most recent message first. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager.post(() -> {
            V2TIMManager.Store store = V2TIMManager.getInstance().store();
            if (store == null) {
                callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMConversation> all = new ArrayList<>();
            for (V2TIMConversation conversation : store.conversations.values()) {
                all.add(0, conversation.copy());
            }
            int from = (int) Math.min(nextSeq, all.size());
            int to = (int) Math.min(all.size(), from + (long) count);
            callback.onSuccess(new V2TIMConversationResult(new ArrayList<>(all.subList(from, to)), to));
        });
    }

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        V2TIMManager.post(() -> {
            V2TIMManager.Store store = V2TIMManager.getInstance().store();
            if (store == null) {
                callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            callback.onSuccess(totalUnread(store));
        });
    }

    /**
     * Marks read every message of the conversation with that ID ("c2c_" + user ID), or of every
     * conversation when the ID is empty. The timestamp and sequence are not used: all is cleared.
     */
    public void cleanConversationUnreadMessageCount(String conversationID, long cleanTimestamp, long cleanSequence,
                                                    V2TIMCallback callback) {
        V2TIMManager.post(() -> {
            V2TIMManager.Store store = V2TIMManager.getInstance().store();
            if (store == null) {
                callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMConversation> changed = new ArrayList<>();
            for (V2TIMConversation conversation : store.conversations.values()) {
                if ((TextUtils.isEmpty(conversationID) || conversation.getConversationID().equals(conversationID))
                        && conversation.unreadCount != 0) {
                    conversation.unreadCount = 0;
                    changed.add(conversation);
                }
            }
            if (!changed.isEmpty()) {
                notifyListeners(new ArrayList<>(), changed, true, store);
            }
            callback.onSuccess();
        });
    }

    /** Tells every listener about new and changed conversations, and the new total when unread changed. */
    void notifyListeners(List<V2TIMConversation> created, List<V2TIMConversation> changed, boolean unreadChanged,
                         V2TIMManager.Store store) {
        long total = totalUnread(store);
        for (V2TIMConversationListener listener : listeners) {
            if (!created.isEmpty()) {
                listener.onNewConversation(copies(created));
            }
            if (!changed.isEmpty()) {
                listener.onConversationChanged(copies(changed));
            }
            if (unreadChanged) {
                listener.onTotalUnreadMessageCountChanged(total);
            }
        }
    }

    private static List<V2TIMConversation> copies(List<V2TIMConversation> conversations) {
        List<V2TIMConversation> copies = new ArrayList<>();
        for (V2TIMConversation conversation : conversations) {
            copies.add(conversation.copy());
        }
        return copies;
    }

    private static long totalUnread(V2TIMManager.Store store) {
        long total = 0;
        for (V2TIMConversation conversation : store.conversations.values()) {
            total += conversation.unreadCount;
        }
        return total;
    }
}
