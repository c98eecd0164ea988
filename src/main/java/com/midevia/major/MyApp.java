package com.midevia.major;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * The application; keeps a static reference for code that needs a context outside any screen.
 */
public class MyApp extends Application {

    public static MyApp myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        // utilcodex (SPUtils, ToastUtils ...) needs the application before first use
        Utils.init(this);
    }
}
