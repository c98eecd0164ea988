package com.tencent.qcloud.tuikit.tuicallengine.event;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallEventDispatcher;
import com.tencent.qcloud.tuikit.tuicallengine.state.CallStateManager;

public class CallEventNotifier {

    /** Asks the IM SDK whether the abilities in the mask are purchased; answers a Boolean. */
    public static void queryAbility(long mask, final TUICommonDefine.ValueCallback callback) {
        // The mask is boxed to a Long for the Object parameter; both answers are passed on
        // unchanged, on the thread the IM SDK answers on.
        V2TIMManager.getInstance().callExperimentalAPI("queryAbility", Long.valueOf(mask), new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    /** Tells the observers of the call state's dispatcher about a status change. */
    public static void notifyEvent(TUICallDefine.Status status, Object data) {
        // Uses the static CallStateManager.eventDispatcher, not an engine's; while it is unset
        // this loop throws NullPointerException.
        for (CallEventDispatcher.Observer observer : CallStateManager.eventDispatcher.observers) {
            observer.onEvent(status, data);
        }
    }
}
