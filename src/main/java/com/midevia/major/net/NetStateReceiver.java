/*
 * Receives connectivity-change broadcasts and forwards them to one optional listener, calling
 * onConnect when an active network exists and onDisConnect otherwise.
 */
package com.midevia.major.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midevia.major.inter.NetStateChangeListener;

public class NetStateReceiver extends BroadcastReceiver {

    NetStateChangeListener netStateChangeListener;

    public void setNetStateChangeListener(NetStateChangeListener listener) {
        netStateChangeListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("网络状态发生变化");
        System.out.println("API level 大于23");
        // 获得ConnectivityManager对象
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取当前的网络连接信息
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network; any non-null result
        // counts as connected here.
        if (info != null) { // connected to the internet

            // With no listener set, a broadcast only prints the two messages above.
            if (null != netStateChangeListener) {
                netStateChangeListener.onConnect();//网络链接
            }

        } else {
            if (null != netStateChangeListener) {
                netStateChangeListener.onDisConnect();//网络断开
            }
        }
    }
}
