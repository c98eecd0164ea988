package com.tencent.qcloud.tuikit.tuicallengine.dispatch;

public class CallStatusHolder {

    /** Outcome of the current call attempt. */
    public enum CallResult {
        Unknown,
        Fail
    }
}
