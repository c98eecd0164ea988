/*
 * Adapts the IM SDK's V2TIMCallback to a ValueCallback. On success it passes null as the value; on
 * failure it logs the code and message through TUILog and forwards them unchanged.
 */
package com.tencent.qcloud.tuikit.tuicallengine.dispatch;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.impl.base.TUILog;

/** Answer of the user-status subscription, passed on to the given callback when there is one. */
public class UserStatusCallback implements V2TIMCallback {
    /**
     * May be null; both results check it, so the subscription can run without a listener.
     */
    public final TUICommonDefine.ValueCallback callback;

    public UserStatusCallback(TUICommonDefine.ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onError(int code, String desc) {
        TUILog.e("TUICallEngine", "subscribeUserStatus failed, errorCode: " + code + " , errMsg: " + desc);
        if (callback != null) {
            callback.onError(code, desc);
        }
    }
}
