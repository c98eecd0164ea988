/*
 * Handles the answer to a start-call capability check and then to a call-status check. onSuccess
 * expects a Boolean. False rejects the call with a package error. True subscribes to the callees'
 * status and asks the engine for its current call status; only if that status is None does it
 * store call info in the CallStateManager singleton and announce Waiting. Each failure path logs
 * the error, reports it through the dispatcher, sets deviceState to Fail, reports to reportContext
 * when one is present, and then tears down.
 */
package com.tencent.qcloud.tuikit.tuicallengine;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallEventDispatcher;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallEventDispatcher.CallErrorEvent;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallStatusHolder.CallResult;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.UserStatusCallback;
import com.tencent.qcloud.tuikit.tuicallengine.event.CallEventNotifier;
import com.tencent.qcloud.tuikit.tuicallengine.impl.base.TUILog;
import com.tencent.qcloud.tuikit.tuicallengine.state.CallStateManager;

import java.util.List;

public class CallStartCallback implements TUICommonDefine.ValueCallback {
    public final CallEngine engine;
    public final String groupId;
    /**
     * Callee IDs, subscribed for status and used with groupId to pick the error code; must be
     * non-null, since onSuccess calls size() on it.
     */
    public final List userIds;
    public final CallEventDispatcher callback;

    public CallStartCallback(CallEngine callEngine, String str, List list, CallEventDispatcher callEventDispatcher) {
        this.engine = callEngine;
        this.groupId = str;
        this.userIds = list;
        this.callback = callEventDispatcher;
    }

    @Override
    public void onError(int errorCode, String errMsg) {
        TUILog.e("TUICallEngine", "call failed, errCode: " + errorCode + " , message: " + errMsg);
        // The error is queued on the dispatcher's handler rather than delivered through
        // notifyError as in onSuccess.
        this.callback.handler.post(new CallErrorEvent(this.callback, errorCode, errMsg));
        // Timers are switched off here; on success they follow the Boolean result instead.
        this.engine.state.timers.enabled.set(Boolean.valueOf(false));
        this.engine.state.deviceState.set(CallResult.Fail);
        if (this.engine.reportContext != null) {
            this.engine.reportContext.reportCallError(errorCode, errMsg);
        }
        this.engine.release();
    }

    @Override
    public void onSuccess(Object obj) {
        // obj must be a non-null Boolean; anything else throws here before any state changes.
        boolean bool = ((Boolean) obj).booleanValue();
        this.engine.state.timers.enabled.set(Boolean.valueOf(bool));

        int cancelReason;
        String cancelMsg;
        if (!bool) {
            // A one-to-one call (null or empty groupId and at most one user) gets NOT_PURCHASED;
            // for example groupId null with users [a, b] gets NOT_SUPPORTED instead.
            if (TextUtils.isEmpty(this.groupId) && this.userIds.size() <= 1) {
                cancelReason = TUICallDefine.ERROR_PACKAGE_NOT_PURCHASED;
                cancelMsg = "You do not have TUICallKit package, please open the free experience in the console（https://console.cloud.tencent.com/im/detail）or purchase the official package（https://buy.cloud.tencent.com/avc）";
            } else {
                cancelReason = TUICallDefine.ERROR_PACKAGE_NOT_SUPPORTED;
                cancelMsg = "The package you purchased does not support this ability. You can refer to \"Service Activation\" to purchase: https://buy.cloud.tencent.com/avc";
            }
            TUILog.e("TUICallEngine", "call failed, errorCode: " + cancelReason + ", errorMsg: " + cancelMsg);
            this.callback.notifyError(cancelReason, cancelMsg);
            this.engine.state.deviceState.set(CallResult.Fail);
            if (this.engine.reportContext != null) {
                this.engine.reportContext.reportCallError(cancelReason, cancelMsg);
            }
            this.engine.release();
            return;
        }

        // The ability is re-queried only if the flag is already on; FlagCallback writes the answer
        // back to the engine and UI state.
        if (this.engine.flag) {
            CallEventNotifier.queryAbility(256 * 1024L, new FlagCallback(this.engine));
        }

        V2TIMManager.getInstance().subscribeUserStatus(this.userIds, new UserStatusCallback(null));
        // The inner callback decides from the engine's reported status whether this call may
        // proceed.
        CallEngine.checkCallStatus(this.engine, new TUICommonDefine.ValueCallback() {
            @Override
            public void onError(int i, String str) {
                TUILog.e("TUICallEngine", "call failed, errorCode: " + i + " , errMsg: " + str);
                callback.handler.post(new CallErrorEvent(callback, i, str));
                engine.state.deviceState.set(CallResult.Fail);
                if (engine.reportContext != null) {
                    engine.reportContext.reportCallError(i, str);
                }
                // Unlike the other failure paths, this one resets call status instead of calling
                // release.
                CallEngine.resetCallStatus(engine);
            }

            @Override
            public void onSuccess(Object obj) {
                // Any status other than None, such as Waiting, means a call is already in
                // progress, so the start is rejected as a repeated request.
                if (TUICallDefine.Status.None != obj) {
                    int errorCode = TUICallDefine.ERROR_REQUEST_REPEATED;
                    String errorMsg = "The current status is waiting/accept, please do not call it repeatedly";
                    TUILog.e("TUICallEngine", "call failed, errorCode: " + errorCode + " ," + "errorMsg: " + errorMsg);
                    callback.notifyError(errorCode, errorMsg);
                    engine.state.deviceState.set(CallResult.Fail);
                    if (engine.reportContext != null) {
                        engine.reportContext.reportCallError(errorCode, errorMsg);
                    }
                    engine.release();
                    return;
                }

                // The static dispatcher is assigned before the singleton is fetched and the
                // Waiting event is sent.
                CallStateManager.eventDispatcher = engine.eventDispatcher;
                CallStateManager callState = CallStateManager.SingletonHolder.INSTANCE;
                callState.setCallInfo(engine.state.roomId, engine.state.mediaType.get());
                CallEventNotifier.notifyEvent(TUICallDefine.Status.Waiting, null);
            }
        });
    }
}
