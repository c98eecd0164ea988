package com.midevia.major;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The application; keeps a static reference for code that needs a context outside any screen.
 */
public class MyApp extends Application {

    /**
     * Null until onCreate runs; content providers start before that, so they must not rely on it.
     */
    public static MyApp myApplication;

    static {
        // the lists' pull-to-refresh and load-more need a header and a footer
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so later init can use it.
        myApplication = this;
        // utilcodex (SPUtils, ToastUtils ...) needs the application before first use
        Utils.init(this);
    }
}
