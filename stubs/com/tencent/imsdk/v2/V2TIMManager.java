package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the IM SDK's V2TIMManager (the SDK is not served by any registry here): the login
 * state, each user's one-to-one conversations and messages kept in memory as the IM server would
 * keep them, the user-status subscription and the ability query the call engine makes, and
 * deliverC2CMessage, which plays the IM server.
 * Every callback and listener call is posted to the main looper (new Handler(Looper.getMainLooper())),
 * never made synchronously; the work runs in the same posted task, so the state is only touched on
 * the main thread. Under Robolectric, tests idle the main looper to get the answers.
 */
public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    static final int ERR_NOT_LOGGED_IN = 1001;
    static final int ERR_INVALID_PARAMETERS = 1002;
    static final int ERR_UNSUPPORTED_API = 1003;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();

    /** One user's conversations by peer user ID (least recent first) and messages (oldest first). */
    static class Store {
        final LinkedHashMap<String, V2TIMConversation> conversations = new LinkedHashMap<>();
        final Map<String, List<V2TIMMessage>> messages = new HashMap<>();
    }

    private final Map<String, Store> stores = new HashMap<>();
    private final Set<String> subscribedUsers = Collections.synchronizedSet(new LinkedHashSet<>());
    private volatile int loginStatus = V2TIM_STATUS_LOGOUT;
    private volatile String loginUser;
    private volatile boolean ability;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** getLoginStatus() is LOGINING until the posted task runs; an empty user ID or signature is refused. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        loginStatus = V2TIM_STATUS_LOGINING;
        post(() -> {
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                loginUser = null;
                loginStatus = V2TIM_STATUS_LOGOUT;
                callback.onError(ERR_INVALID_PARAMETERS, "userID or userSig is empty");
                return;
            }
            loginUser = userID;
            loginStatus = V2TIM_STATUS_LOGINED;
            callback.onSuccess();
        });
    }

    /** The callback may be null. The user's conversations stay for the next login. */
    public void logout(V2TIMCallback callback) {
        post(() -> {
            loginUser = null;
            loginStatus = V2TIM_STATUS_LOGOUT;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /** Null when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    /** Records the users whose status is watched and answers onSuccess. */
    public void subscribeUserStatus(List<String> userIDList, V2TIMCallback callback) {
        post(() -> {
            subscribedUsers.addAll(userIDList);
            callback.onSuccess();
        });
    }

    /** Every user ID subscribed so far, for a test to read. */
    public Set<String> getSubscribedUsers() {
        return new LinkedHashSet<>(subscribedUsers);
    }

    /**
     * "queryAbility" with a Long mask answers onSuccess(Boolean): whether the ability is paid for,
     * false unless a test called setAbility(true). Any other api or param answers onError.
     */
    public void callExperimentalAPI(String api, Object param, V2TIMValueCallback<Object> callback) {
        // Read now, so the answer is the state when the query was made.
        boolean paid = ability;
        post(() -> {
            if (!"queryAbility".equals(api)) {
                callback.onError(ERR_UNSUPPORTED_API, "unsupported api: " + api);
            } else if (!(param instanceof Long)) {
                callback.onError(ERR_INVALID_PARAMETERS, "queryAbility takes a Long mask");
            } else {
                callback.onSuccess(paid);
            }
        });
    }

    /**
     * Test-only: only a test's own call may set this. Nothing in the app, the call engine or the
     * stand-ins calls it, so queryAbility answers false (unpaid) otherwise.
     */
    public void setAbility(boolean ability) {
        this.ability = ability;
    }

    /**
     * The IM server's part, not the SDK's: delivers a one-to-one message from fromUserID (shown as
     * fromName) to the logged-in user. It is stored, the conversation's unread count goes up and the
     * conversation listeners are told. text is the content of a V2TIM_ELEM_TYPE_TEXT message; the
     * other types carry none. Throws (from the posted task) when nobody is logged in.
     */
    public void deliverC2CMessage(String fromUserID, String fromName, int elemType, String text) {
        post(() -> {
            Store store = store();
            if (store == null) {
                throw new IllegalStateException("nobody is logged in to receive the message");
            }
            V2TIMMessage msg = new V2TIMMessage(elemType, text);
            msg.sender = fromUserID;
            msg.nickName = fromName;
            addMessage(store, fromUserID, msg);
        });
    }

    /** The logged-in user's store; null when nobody is logged in. */
    Store store() {
        if (loginStatus != V2TIM_STATUS_LOGINED) {
            return null;
        }
        return stores.computeIfAbsent(loginUser, k -> new Store());
    }

    /** Stores msg in the conversation with peer, stamps it now and tells the listeners. */
    static void addMessage(Store store, String peer, V2TIMMessage msg) {
        msg.timestamp = System.currentTimeMillis() / 1000;
        // Removed and put back so the map stays ordered by last message.
        V2TIMConversation conversation = store.conversations.remove(peer);
        boolean isNew = conversation == null;
        if (isNew) {
            conversation = new V2TIMConversation(peer);
            store.messages.put(peer, new ArrayList<>());
        }
        store.conversations.put(peer, conversation);
        store.messages.get(peer).add(msg);
        conversation.lastMessage = msg;
        if (!msg.self) {
            if (!TextUtils.isEmpty(msg.nickName)) {
                conversation.showName = msg.nickName;
            }
            conversation.unreadCount++;
        }
        List<V2TIMConversation> one = Collections.singletonList(conversation);
        List<V2TIMConversation> none = Collections.emptyList();
        CONVERSATION_MANAGER.notifyListeners(isNew ? one : none, isNew ? none : one, !msg.self, store);
    }
}
