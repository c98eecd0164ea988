/*
 * Keeps one call's room id and media type in a single instance, created when
 * SingletonHolder.INSTANCE is first read. The static eventDispatcher is where
 * CallEventNotifier.notifyEvent finds its observers.
 */
package com.tencent.qcloud.tuikit.tuicallengine.state;

import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallEventDispatcher;

public class CallStateManager {
    /** Where the call's events go; set before INSTANCE is used. */
    public static CallEventDispatcher eventDispatcher;

    public int                     roomId;
    public TUICallDefine.MediaType mediaType;

    public static class SingletonHolder {
        public static final CallStateManager INSTANCE = new CallStateManager();
    }

    public void setCallInfo(int roomId, TUICallDefine.MediaType mediaType) {
        this.roomId = roomId;
        this.mediaType = mediaType;
    }
}
