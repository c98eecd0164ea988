package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK's V2TIMCallback: the answer to a call that returns no value.
 */
public interface V2TIMCallback {

    void onSuccess();

    void onError(int code, String desc);
}
