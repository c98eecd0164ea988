package com.tencent.qcloud.tuikit.tuicallengine;

import android.content.Context;

import com.tencent.qcloud.tuikit.TUICommonDefine;
import com.tencent.qcloud.tuikit.tuicallengine.dispatch.CallEventDispatcher;
import com.tencent.qcloud.tuikit.tuicallengine.event.CallEventNotifier;
import com.tencent.qcloud.tuikit.tuicallengine.report.ReportContext;
import com.tencent.qcloud.tuikit.tuicallengine.state.CallState;
import com.tencent.qcloud.tuikit.tuicallengine.ui.CallUiState;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Places calls: the ability check runs first and CallStartCallback carries on from its answer.
 * Errors and status events reach the observers of eventDispatcher.
 */
public class CallEngine {
    /** Ability mask of a plain call. */
    private static final long ABILITY_CALL = 1L;

    public final Context             context;
    public final CallState           state           = new CallState();
    public final CallEventDispatcher eventDispatcher = new CallEventDispatcher();
    public ReportContext             reportContext;
    public CallUiState               uiState;
    public boolean                   flag;

    public CallEngine(Context context) {
        this.context = context;
    }

    /** Calls the users, in the group when groupId is given. */
    public void call(String groupId, List<String> userIds, TUICallDefine.MediaType mediaType) {
        // A fresh ReportContext registers its reporters on the state's fields before they are set
        // below, so the new values reach the reporters.
        reportContext = new ReportContext(context, state);
        state.groupId = groupId;
        // Copied, so later changes to the caller's list do not reach the state.
        state.inviteeList = new ArrayList<>(userIds);
        state.callRole = TUICallDefine.Role.Caller;
        // nextInt(MAX_VALUE - 1) gives 0 to MAX_VALUE - 2; adding 1 makes roomId 1 to MAX_VALUE -
        // 1, never 0.
        state.roomId = new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        // set() tells the MediaTypeReporter only when the type differs from the current one.
        state.mediaType.set(mediaType);
        // The call carries on in CallStartCallback when the ability answer arrives; this method
        // returns without waiting.
        CallEventNotifier.queryAbility(ABILITY_CALL, new CallStartCallback(this, groupId, userIds, eventDispatcher));
    }

    /** Ends the attempt: the state goes back to its start and its reporters are dropped. */
    public void release() {
        state.reset();
        reportContext = null;
    }

    /** Answers the current call status. */
    public static void checkCallStatus(CallEngine engine, TUICommonDefine.ValueCallback callback) {
        // Answers at once, on the calling thread.
        callback.onSuccess(engine.state.callStatus);
    }

    public static void resetCallStatus(CallEngine engine) {
        engine.state.callStatus = TUICallDefine.Status.None;
    }

    public static void setFlag(CallEngine engine, boolean flag) {
        engine.flag = flag;
    }
}
