package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the IM SDK's V2TIMMessageManager: creates text messages, sends them into the
 * logged-in user's conversation with the receiver, and pages through a conversation's history.
 * Answers on the main looper, as V2TIMManager says.
 */
public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT, text);
    }

    /**
     * Sends msg to the user receiver (one-to-one only: an empty receiver is refused) and answers with
     * the sent message. groupID, priority, onlineUserOnly and offlinePushInfo change nothing here.
     */
    public void sendMessage(V2TIMMessage msg, String receiver, String groupID, int priority, boolean onlineUserOnly,
                            V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager.post(() -> {
            V2TIMManager.Store store = V2TIMManager.getInstance().store();
            if (store == null) {
                callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            if (TextUtils.isEmpty(receiver)) {
                callback.onError(V2TIMManager.ERR_INVALID_PARAMETERS, "receiver is empty");
                return;
            }
            msg.sender = V2TIMManager.getInstance().getLoginUser();
            msg.self = true;
            V2TIMManager.addMessage(store, receiver, msg);
            callback.onSuccess(msg);
        });
    }

    /**
     * Up to count messages with userID older than lastMsg (the newest when lastMsg is null), newest
     * first; pass the last one received as lastMsg for the next page.
     */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.post(() -> {
            V2TIMManager.Store store = V2TIMManager.getInstance().store();
            if (store == null) {
                callback.onError(V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMMessage> all = store.messages.getOrDefault(userID, Collections.emptyList());
            int end = lastMsg == null ? all.size() : all.indexOf(lastMsg);
            List<V2TIMMessage> page = new ArrayList<>();
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(all.get(i));
            }
            callback.onSuccess(page);
        });
    }
}
