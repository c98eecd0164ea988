/*
 * Hosts a single-page web app in a WebView and bridges it to native Android screens and services.
 * init registers with EventBus, exposes this activity to page script as "ecdApp", and loads the
 * route from the "url" extra after baseUrl. Page script calls the @JavascriptInterface methods,
 * which mostly post their work through runOnUiThread, to style the title bar, read the token, open
 * screens, pick a navigation app, finish activities, drive RecordService and broadcast refreshes.
 * Native code answers by loading "javascript:" URLs that call page functions such as handleRight,
 * onResume, confirmStart and receiveNotify. The fields clickBackFunction and closePageCount, set
 * by initTitle, decide what back does, and mFileCallBack links a page's file request to the picker
 * result.
 */
package com.midevia.major.ui.web;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.SandboxTransformUtils;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.midevia.major.R;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.databinding.ActivityWebBinding;
import com.midevia.major.event.ReceiveNotifyEvent;
import com.midevia.major.inter.ConfirmListener;
import com.midevia.major.inter.DialogListener;
import com.midevia.major.presenter.WebPresenter;
import com.midevia.major.service.RecordService;
import com.midevia.major.ui.locate.ServiceLocateActivity;
import com.midevia.major.ui.login.LoginActivity;
import com.midevia.major.util.GlideEngine;
import com.midevia.major.util.GlideUtils;
import com.midevia.major.util.MyLocalUtils;
import com.midevia.major.util.MyToastUtils;
import com.midevia.major.util.PermissionPageManagement;
import com.midevia.major.wiget.dialog.ConfirmDialog;
import com.midevia.major.wiget.dialog.SelectNavigationDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseMvpActivity<ActivityWebBinding,WebPresenter> {

    /**
     * Each loaded route is appended to this prefix, and isAppPage compares its host and port to
     * decide which links stay inside the WebView.
     */
    String baseUrl = "https://health-api.example/page-h5/h5-page/protection-profession/dist/#/";
    /**
     * Filled by selectImage. The loop there overwrites it for each picked item, so only the last
     * path is kept.
     */
    String imageUrl;
    private final static int FILE_CHOOSER_REQUEST_CODE = 10000;
    /**
     * Name of a page function to call on back instead of finishing activities. It is set by
     * initTitle, and null or empty means native closing.
     */
    String clickBackFunction;
    /**
     * Number of entries closePageCount lets closePage finish, counted from index 0 of
     * ActivityUtils.getActivityList. It defaults to 1 and is replaced on each initTitle call.
     */
    int closePageCount = 1;

    @Override
    public ActivityWebBinding getViewBinding() {
        return ActivityWebBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        // Paired with the unregister in onDestroy. receiveNotify only fires while this activity is
        // registered.
        EventBus.getDefault().register(this);
        initListener();
        // The loading indicator is cleared only by onPageFinished or by either onReceivedError
        // overload below.
        showLoading();
        // The route is read from the "url" extra, which toOtherPage also sets when it opens
        // another instance of this screen.
        String url = getIntent().getStringExtra("url");
        // Exposing this object makes every @JavascriptInterface method below callable as
        // ecdApp.name(...). These calls arrive off the UI thread, which is why most of them wrap
        // their work in runOnUiThread.
        mBinding.webView.addJavascriptInterface(this,"ecdApp");
        mBinding.webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is kept until onActivityResult answers it. Returning true tells the
                // WebView that the app will deliver the result itself.
                mFileCallBack = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });
        mBinding.webView.setWebViewClient(new WebViewClient(){

            // For http/https links, a link on the same host and port as baseUrl loads in this
            // WebView, and any other link goes to an external ACTION_VIEW handler, with nothing
            // more than a log entry if no app can handle it. Links with other schemes still return
            // true, so they are neither loaded nor passed on. Only an exception returns false,
            // which lets the WebView load the URL itself.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        if (isAppPage(url)) {
                            view.loadUrl(url);
                        } else {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (ActivityNotFoundException e) {
                                LogUtils.e(e.getMessage());
                            }
                        }
                    }
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                hideLoading();
            }
        });
        // baseUrl ends with "#/", so a route such as "home" lands in the hash fragment, where the
        // page's own router resolves it.
        mBinding.webView.loadUrl(baseUrl + url);
        LogUtils.e(baseUrl + url);
    }

    /**
     * Scheme and path are ignored, and hosts are compared case-insensitively. Example: two URLs on
     * the same host with no explicit port both report -1 and match. Adding ":8080" to one gives
     * 8080 against -1, which does not match. A target with no host fails, because
     * equalsIgnoreCase(null) is false.
     */
    private boolean isAppPage(String url) {
        Uri base = Uri.parse(baseUrl);
        Uri target = Uri.parse(url);
        return base.getHost() != null
                && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    /**
     * Wires the in-layout title bar. Back goes to closePage, and both right-hand controls call the
     * page's handleRight, as clickRightText and clickRightImage do for the base class title bar.
     */
    private void initListener() {
        mBinding.layoutTitle.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               closePage();
            }
        });

        mBinding.layoutTitle.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.webView.loadUrl("javascript:handleRight()");
            }
        });

        mBinding.layoutTitle.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.webView.loadUrl("javascript:handleRight()");
            }
        });
    }

    /**
     * Base class back hook, sent to the same logic as the hardware back key.
     */
    protected void clickBack() {
        closePage();
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /**
     * When the page registered a back function, closing is left to the page. Otherwise the loop
     * stops at size - 1, so the last list entry is never finished, and it finishes indices below
     * closePageCount. Example: with 4 activities and closePageCount 2, indices 0 and 1 finish, and
     * 2 and 3 stay. With a single activity, or a count of 0 or less, nothing finishes.
     */
    private void closePage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(clickBackFunction)) {
                   mBinding.webView.loadUrl("javascript:" + clickBackFunction + "()");
                } else {
                    List<Activity> activities = ActivityUtils.getActivityList();
                    for (int i = 0; i < activities.size() - 1; i++) {
                        Activity activity = activities.get(i);
                        if (i < closePageCount) {
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void initTitle(final String config) {
        LogUtils.e(config);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject js = new JSONObject(config);
                    // A missing leftButtonColor reads as 0 and selects the dark tint. Any other
                    // number selects white.
                    if (js.optInt("leftButtonColor",0) == 0) {
                        mBinding.layoutTitle.ivBack.setImageTintList(ColorStateList.valueOf(Color.parseColor("#3d3d3d")));
                        getLeftIconView().setImageTintList(ColorStateList.valueOf(Color.parseColor("#3d3d3d")));
                    } else {
                        mBinding.layoutTitle.ivBack.setImageTintList(ColorStateList.valueOf(Color.WHITE));
                        getLeftIconView().setImageTintList(ColorStateList.valueOf(Color.WHITE));
                    }
                    // optString gives "" when the key is absent, so calling initTitle again
                    // without backFunction restores native closing.
                    clickBackFunction = js.optString("backFunction");
                    // An absent closePageCount resets the count to 1 rather than keeping the
                    // earlier value.
                    closePageCount = js.optInt("closePageCount",1);
                    if (!StringUtils.isEmpty(js.optString("titleColor"))) {
                        mBinding.layoutTitle.tvTitle.setTextColor(Color.parseColor(js.optString("titleColor")));
                        getTitleView().setTextColor(Color.parseColor(js.optString("titleColor")));
                    }
                    mBinding.layoutTitle.tvTitle.setText(js.optString("titleText"));
                    setTitle(js.optString("titleText"));
                    mBinding.layoutTitle.tvRight.setText(js.optString("rightText"));
                    setRightText(js.optString("rightText"));
                    if (!StringUtils.isEmpty(js.optString("rightTextColor"))) {
                        mBinding.layoutTitle.tvRight.setTextColor(Color.parseColor(js.optString("rightTextColor")));
                        getRightTextView().setTextColor(Color.parseColor(js.optString("rightTextColor")));
                    }
                    if (!StringUtils.isEmpty(js.optString("rightImage"))) {
                        GlideUtils.loadImage(WebActivity.this,js.optString("rightImage"), mBinding.layoutTitle.ivRight);
                        GlideUtils.loadImage(WebActivity.this,js.optString("rightImage"), getRightImageView());
                    }
                    // titleType 0, also used when the key is absent, hides the in-layout bar and
                    // shows the base title. Type 1 shows the in-layout bar under a transparent
                    // status bar and hides the base title. Type 2 hides both bars so content runs
                    // under the status bar. Any other value leaves visibility as it was.
                    if (js.optInt("titleType") == 0) {
                        mBinding.layoutTitle.getRoot().setVisibility(View.GONE);
                        showTitle();
                    } else if (js.optInt("titleType") == 1) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBinding.layoutTitle.getRoot().getLayoutParams();
                        // The margin equals the status bar height. This keeps the bar below the
                        // status bar once ImmersionBar stops fitting system windows.
                        lp.topMargin = BarUtils.getStatusBarHeight();
                        mBinding.layoutTitle.getRoot().setVisibility(View.VISIBLE);
                        hideTitle();
                        ImmersionBar.with(WebActivity.this)
                                .statusBarColor(R.color.transparent)
                                .fitsSystemWindows(false)
                                .init();
                    } else if (js.optInt("titleType") == 2) {
                        hideTitle();
                        mBinding.layoutTitle.getRoot().setVisibility(View.GONE);
                        ImmersionBar.with(WebActivity.this)
                                .statusBarColor(R.color.transparent)
                                .fitsSystemWindows(false)
                                .init();
                    }
                    // titleBg only colours the base class title container, not the in-layout bar.
                    if (!StringUtils.isEmpty(js.optString("titleBg"))) {
                        getTitleParent().setBackgroundColor(Color.parseColor(js.optString("titleBg")));
                    }
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public String getToken() {
        return SPUtils.getInstance("USER").getString("TOKEN");
    }

    @JavascriptInterface
    public void toOtherPage(final String data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    JSONObject js = new JSONObject(data);
                    String target = js.optString("page");
                    if (StringUtils.equals(target,"login")) {
                        SPUtils.getInstance("USER").clear();
                        MyToastUtils.showToast("登录过期，请重新登录");
                        startActivity(new Intent(WebActivity.this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    } else if (StringUtils.equals(target,"web")) {
                        intent.setClass(WebActivity.this,WebActivity.class);
                        intent.putExtra("url",js.optString("url"));
                        startActivity(intent);
                    } else if (StringUtils.equals(target,"serviceAddress")) {
                        intent.setClass(WebActivity.this,ServiceLocateActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @JavascriptInterface
    public void chooseNavigationApp(final String data) {
        LogUtils.e(data);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject js = new JSONObject(data);
                    double endLatitude = js.optDouble("latitude");
                    double endLongitude = js.optDouble("longitude");
                    String poiName = js.optString("poiName");
                    SelectNavigationDialog selectNavigationDialog = new SelectNavigationDialog();
                    selectNavigationDialog.setDialogListener(new DialogListener() {
                        @Override
                        public void onConfirm(String packageName) {
                            StringBuilder stringBuilder = new StringBuilder();
                            Intent intent = new Intent();
                            // When the chosen app is not installed, the toast is shown and no
                            // intent is started.
                            if (!MyLocalUtils.isInstallApk(WebActivity.this, packageName)) {
                                MyToastUtils.showToast("未安装该应用");
                            } else if (StringUtils.equals(packageName,"com.autonavi.minimap")) {
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.setPackage("com.autonavi.minimap");
                                stringBuilder.delete(0, stringBuilder.length());
                                intent.setData(Uri.parse(stringBuilder.append("amapuri://route/plan/?")
                                        .append("sourceApplication=新生守护").append("&dlat=")
                                        .append(endLatitude).append("&dlon=")
                                        .append(endLongitude).append("&dname=")
                                        .append(poiName)
                                        .append("&dev=0&t=0")
                                        .toString()));
                                startActivity(intent);
                            } else if (StringUtils.equals(packageName,"com.baidu.BaiduMap")) {
                                stringBuilder.delete(0, stringBuilder.length());
                                // The destination uses the "name:<poi>|latlng:<lat>,<lon>" form,
                                // and coord_type tells the receiver which datum the coordinates
                                // use.
                                intent.setData(Uri.parse(stringBuilder.append("baidumap://map/direction?")
                                        .append("title=当前位置")
                                        .append("&destination=name:")
                                        .append(poiName)
                                        .append("|latlng:").append(endLatitude).append(",").append(endLongitude)
                                        .append("&coord_type=gcj02")
                                        .append("&mode=driving")
                                        .append("&src=com.midevia.major")
                                        .toString()));
                                startActivity(intent);
                            } else {
                                stringBuilder.delete(0, stringBuilder.length());
                                // Fallback for any installed package other than the two above.
                                // Example: latitude 31.2 and longitude 121.5 give
                                // "&tocoord=31.2,121.5".
                                intent.setData(Uri.parse(stringBuilder.append("qqmap://map/routeplan?")
                                        .append("type=drive")
                                        .append("&fromcoord=CurrentLocation")
                                        .append("&to=").append(poiName)
                                        .append("&tocoord=").append(endLatitude).append(",").append(endLongitude)
                                        .toString()));
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    selectNavigationDialog.show(getSupportFragmentManager(),"select_nav");
                } catch (JSONException e) {
                    LogUtils.e(e.getMessage());
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @JavascriptInterface
    public void destroyWeb(final int count) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<Activity> activities = ActivityUtils.getActivityList();
                for (int i = 0;i < activities.size() - 1;i++) {
                    Activity activity = activities.get(i);
                    if (i < count) {
                        activity.finish();
                    }
                }
            }
        });
    }

    @Override
    protected void clickRightText() {
        mBinding.webView.loadUrl("javascript:handleRight()");
    }

    @Override
    protected void clickRightImage() {
        mBinding.webView.loadUrl("javascript:handleRight()");
    }

    @JavascriptInterface
    public void loginOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SPUtils.getInstance("USER").clear();
                startActivity(new Intent(WebActivity.this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });
    }

    /**
     * Pending file-upload answer. onShowFileChooser sets it, and onActivityResult answers it and
     * sets it back to null. selectImage also answers it but leaves it set.
     */
    ValueCallback<Uri[]> mFileCallBack;

    /**
     * Single-image gallery pick. When the result is non-empty and the device is below Q, the
     * available path is used as is. Otherwise each item is copied into the app sandbox first. The
     * resulting path is sent to mFileCallBack as a one-element array.
     */
    private void selectImage() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        if (result != null && result.size() > 0 && !SdkVersionUtils.isQ()) {
                            for (LocalMedia media : result) {
                                imageUrl = media.getAvailablePath();
                            }
                        } else {
                            for (LocalMedia media : result) {
                                imageUrl = SandboxTransformUtils.copyPathToSandbox(WebActivity.this, media.getAvailablePath(), media.getMimeType());
                            }
                        }
                        Uri uri = Uri.parse(imageUrl);
                        LogUtils.e(uri);

                        mFileCallBack.onReceiveValue(new Uri[]{uri});
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void openImageChooserActivity() {
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream. The
        // chooser's result comes back through onActivityResult under FILE_CHOOSER_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), FILE_CHOOSER_REQUEST_CODE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass only.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
            if (null == mFileCallBack) return;
            // Cancellation, a non-OK result or a missing intent gives null. Answering with null
            // tells the WebView nothing was picked, so the page's file input can be used again.
            // The callback is then cleared in every case.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (result != null) {
                mFileCallBack.onReceiveValue(new Uri[]{data.getData()});
            } else {
                mFileCallBack.onReceiveValue(null);
            }
            mFileCallBack = null;
        }
    }

    @JavascriptInterface
    public void useFunction(final String functionName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.webView.loadUrl("javascript:" + functionName + "()");
            }
        });
    }

    @Override
    protected void onResume() {
        // Tells the page each time this activity returns to the foreground.
        super.onResume();
        mBinding.webView.loadUrl("javascript:onResume()");
    }

    @JavascriptInterface
    public void startOrEndRecord(final String status, final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (StringUtils.equals("end",status)) {
                    Intent intent = new Intent();
                    intent.setClass(WebActivity.this,RecordService.class);
                    intent.putExtra("status",status);
                    intent.putExtra("id",id);
                    startService(intent);
                } else {
                    PermissionUtils.permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO)
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    if (permissionsGranted.contains(Manifest.permission.RECORD_AUDIO)) {
                                        Intent intent = new Intent();
                                        intent.setClass(WebActivity.this,RecordService.class);
                                        intent.putExtra("id",id);
                                        intent.putExtra("status","start");
                                        startService(intent);
                                        mBinding.webView.loadUrl("javascript:confirmStart()");
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                    // The prompt appears only when audio is in the denied list.
                                    // Confirming opens the app's permission settings through
                                    // PermissionPageManagement.
                                    if (permissionsDenied.contains(Manifest.permission.RECORD_AUDIO)) {
                                        ConfirmDialog confirmDialog = new ConfirmDialog();
                                        confirmDialog.setContent("开始服务必须开启录音权限，是否去开启？");
                                        confirmDialog.setConfirmListener(new ConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        PermissionPageManagement.goToSetting(WebActivity.this);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                        confirmDialog.show(getSupportFragmentManager(), "confirm");
                                    }
                                }
                            }).request();
                }
            }
        });
    }

    @JavascriptInterface
    public void refreshOtherPage(int status) {
        if (status == 0) {
            EventBus.getDefault().post(new ReceiveNotifyEvent());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops further EventBus calls to receiveNotify once this activity is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotify(ReceiveNotifyEvent receiveNotifyEvent) {
        mBinding.webView.loadUrl("javascript:receiveNotify()");
    }

    @JavascriptInterface
    public void callPhone(String telephone) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + telephone));
        startActivity(dialIntent);
    }


}
