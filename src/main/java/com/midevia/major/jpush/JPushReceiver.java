/*
 * Handles custom push messages. It parses the message extras as JSON and falls back to an empty
 * object when that fails. It then posts a ReceiveNotifyEvent on the default EventBus and logs the
 * parsed object.
 */
package com.midevia.major.jpush;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.LogUtils;
import com.midevia.major.event.ReceiveNotifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {

    //自定义消息接收
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(customMessage.extra);
        } catch (JSONException | NullPointerException e) {
            // Empty, missing or malformed extras still post the event below.
            jsonObject = new JSONObject();
        }
        // 小铃铛提示
        EventBus.getDefault().post(new ReceiveNotifyEvent());
        // Logged at error level after the post, so a failed parse logs {}.
        LogUtils.e(jsonObject.toString());
    }
}
