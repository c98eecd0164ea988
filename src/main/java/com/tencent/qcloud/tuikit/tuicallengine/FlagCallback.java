/*
 * Takes the result of an ability query and, only when it is a Boolean, stores it on the engine via
 * setFlag. It then copies engine.flag into the UI state's enabled field when a UI state exists.
 * Errors are ignored.
 */
package com.tencent.qcloud.tuikit.tuicallengine;

import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.ui.CallUiState;

public class FlagCallback implements TUICommonDefine.ValueCallback {
    public final CallEngine callEngine;

    public FlagCallback(CallEngine callEngine) {
        this.callEngine = callEngine;
    }

    @Override
    public void onSuccess(Object data) {
        if (!(data instanceof Boolean)) {
            return;
        }

        Boolean flag = (Boolean) data;
        CallEngine.setFlag(callEngine, flag.booleanValue());

        CallUiState callUiState = callEngine.uiState;
        if (callUiState != null) {
            callUiState.enabled = callEngine.flag;
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
    }
}
