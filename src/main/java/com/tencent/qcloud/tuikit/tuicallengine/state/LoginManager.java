/*
 * Shares one LoginManager through a holder class and checks the IM SDK's login status.
 */
package com.tencent.qcloud.tuikit.tuicallengine.state;

import com.tencent.imsdk.v2.V2TIMManager;

public class LoginManager {

    public  int     version = 0;
    public  String  userId;

    /**
     * INSTANCE is created when the JVM first initializes this holder class, on first access.
     */
    public static class SingletonHolder {
        public static final LoginManager INSTANCE = new LoginManager();
    }

    /** Whether the IM SDK currently reports a logged-in state. */
    public static boolean isLoggedIn() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

}
