package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK's V2TIMMessage: one one-to-one message. Only text messages carry content;
 * the other element types exist so a conversation preview can show them by type.
 */
public class V2TIMMessage {

    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 2;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 3;
    public static final int V2TIM_ELEM_TYPE_SOUND = 4;

    /** The only priority: sendMessage ignores it. */
    public static final int V2TIM_PRIORITY_DEFAULT = 0;

    private final int elemType;
    private final V2TIMTextElem textElem;
    String sender;
    String nickName;
    /** Seconds since the epoch, set when the message is sent or delivered. */
    long timestamp;
    boolean self;

    V2TIMMessage(int elemType, String text) {
        this.elemType = elemType;
        this.textElem = elemType == V2TIM_ELEM_TYPE_TEXT ? new V2TIMTextElem(text) : null;
    }

    public int getElemType() {
        return elemType;
    }

    /** Null unless the message is a text message. */
    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    public String getSender() {
        return sender;
    }

    /** The sender's name as the server delivered it; null for messages sent from here. */
    public String getNickName() {
        return nickName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /** Whether the logged-in user sent it. */
    public boolean isSelf() {
        return self;
    }
}
