package com.tencent.qcloud.tuikit.tuicallengine.ui;

/** What the call screen shows; kept in step with the engine's flag. */
public class CallUiState {
    public boolean enabled;
}
