package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK's V2TIMConversation: the logged-in user's one-to-one conversation with one
 * peer user. Callers get copies, so what they hold does not change under them.
 */
public class V2TIMConversation {

    public static final int V2TIM_C2C = 1;

    final String userID;
    String showName;
    V2TIMMessage lastMessage;
    int unreadCount;

    V2TIMConversation(String userID) {
        this.userID = userID;
        this.showName = userID;
    }

    V2TIMConversation copy() {
        V2TIMConversation copy = new V2TIMConversation(userID);
        copy.showName = showName;
        copy.lastMessage = lastMessage;
        copy.unreadCount = unreadCount;
        return copy;
    }

    /** "c2c_" + the peer's user ID, as cleanConversationUnreadMessageCount takes it. */
    public String getConversationID() {
        return "c2c_" + userID;
    }

    public String getUserID() {
        return userID;
    }

    /** The peer's name from the last message the server delivered, else the peer's user ID. */
    public String getShowName() {
        return showName;
    }

    /** No user profiles here, so there is no face URL. */
    public String getFaceUrl() {
        return null;
    }

    public V2TIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
