package com.tencent.qcloud.tuikit.tuicallengine.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qcloud.tuikit.tuicallengine.TUICallDefine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands call errors and status events to the registered observers; posted events run on the main
 * looper.
 */
public class CallEventDispatcher {
    /**
     * Bound to the main looper, so a posted CallErrorEvent runs on the main thread whichever
     * thread posted it.
     */
    public final Handler        handler   = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write: observers may be added or removed during a notify loop, which keeps walking
     * the list as it was when it began.
     */
    public final List<Observer> observers = new CopyOnWriteArrayList<>();

    public interface Observer {
        void onError(int errorCode, String errMsg);

        void onEvent(TUICallDefine.Status status, Object data);
    }

    /**
     * Calls the observers on the caller's thread; to reach them on the main thread, post a
     * CallErrorEvent to handler.
     */
    public void notifyError(int errorCode, String errMsg) {
        for (Observer observer : observers) {
            observer.onError(errorCode, errMsg);
        }
    }

    /** An error to hand to the observers later, through the handler. */
    public static class CallErrorEvent implements Runnable {
        public final CallEventDispatcher dispatcher;
        public final int                 errorCode;
        public final String              errMsg;

        public CallErrorEvent(CallEventDispatcher dispatcher, int errorCode, String errMsg) {
            this.dispatcher = dispatcher;
            this.errorCode = errorCode;
            this.errMsg = errMsg;
        }

        @Override
        public void run() {
            dispatcher.notifyError(errorCode, errMsg);
        }
    }
}
