package com.tencent.qcloud.tuikit;

public class TUICommonDefine {

    /** Answer of an asynchronous query: a value, or an error code and message. */
    public interface ValueCallback {
        /**
         * data is untyped; each caller knows what its own query answers.
         */
        void onSuccess(Object data);

        void onError(int errorCode, String errMsg);
    }
}
