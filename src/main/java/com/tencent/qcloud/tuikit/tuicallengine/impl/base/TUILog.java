/*
 * A thin wrapper that sends messages to android.util.Log at error level.
 */
package com.tencent.qcloud.tuikit.tuicallengine.impl.base;

import android.util.Log;

public class TUILog {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
