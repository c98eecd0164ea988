/*
 * Loads the page given in the "url" extra into a WebView. Links open inside the view, and the
 * screen title follows the page's title.
 */
package com.midevia.major.ui.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midevia.major.base.BaseActivity;
import com.midevia.major.databinding.ActivityCommonHtmlBinding;

/**
 * Plain web page (agreements, privacy) shown from "url", titled by the page.
 */
public class CommonHtmlActivity extends BaseActivity<ActivityCommonHtmlBinding> {

    @Override
    public ActivityCommonHtmlBinding getViewBinding() {
        return ActivityCommonHtmlBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        // links stay inside this page
        mBinding.webView.setWebViewClient(new WebViewClient());
        mBinding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Replaces the screen title once the page reports its title.
                setTitle(title);
            }
        });
        mBinding.webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
