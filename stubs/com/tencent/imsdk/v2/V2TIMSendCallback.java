package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK's V2TIMSendCallback: the answer to sendMessage (the sent message).
 */
public interface V2TIMSendCallback<T> extends V2TIMValueCallback<T> {
}
