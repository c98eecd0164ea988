package com.midevia.major.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView for the app's H5 pages: JavaScript and DOM storage on.
 */
public class MyWebView extends WebView {

    /**
     * The context and AttributeSet constructor is the one LayoutInflater calls when the view comes
     * from XML.
     */
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
