package com.tencent.qcloud.tuikit.tuicallengine.report;

import android.content.Context;

import com.tencent.qcloud.tuikit.tuicallengine.state.CallState;

/**
 * Watches one call's state: each reporter writes its value into a ProfileStore file when it
 * changes.
 */
public class ReportContext {
    public final Context context;

    /**
     * Only adds reporters; a second ReportContext on the same state adds a second set, and each
     * change is then written once per context.
     */
    public ReportContext(Context context, CallState state) {
        this.context = context;
        state.callId.observers.add(new InviteIdReporter(this));
        state.mediaType.observers.add(new MediaTypeReporter(this));
        state.deviceState.observers.add(new CallResultReporter(this));
        state.timers.startTime.observers.add(new SendSignalingReporter(this));
        state.timers.connectTime.observers.add(new CallAcceptReporter(this));
        state.timers.endTime.observers.add(new CallEndReporter(this));
    }

    /** Milliseconds from the given timestamp until now, as text. */
    public static String elapsedSince(ReportContext reportContext, long time) {
        // Wall-clock difference: time 1000 with now 1750 gives "750"; it is negative if the clock
        // moved back.
        return String.valueOf(System.currentTimeMillis() - time);
    }

    public void reportCallError(int errorCode, String errMsg) {
        // Fixed keys in the "profile_call_status" store, so each error overwrites the last one.
        ProfileStore store = ProfileStore.getInstance(context, "profile_call_status");
        store.putInt("error_code", errorCode);
        store.putString("error_msg", errMsg);
    }
}
