package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;

/**
 * Stand-in for the push SDK's JPushMessageReceiver (not served by any registry here): a broadcast
 * with action ACTION_MESSAGE and the string extras EXTRA_MESSAGE / EXTRA_EXTRA is handed to
 * onMessage as a CustomMessage. Other actions are ignored.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_EXTRA = "extra";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ACTION_MESSAGE.equals(intent.getAction())) {
            return;
        }
        CustomMessage customMessage = new CustomMessage();
        customMessage.message = intent.getStringExtra(EXTRA_MESSAGE);
        customMessage.extra = intent.getStringExtra(EXTRA_EXTRA);
        onMessage(context, customMessage);
    }

    /** A custom message arrived; subclasses override this. */
    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
