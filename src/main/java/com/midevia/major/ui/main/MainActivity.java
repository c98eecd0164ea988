/*
 * Builds the five tabs, keeps the messages badge current, logs in to IM, offers app updates and
 * uploads recordings. init registers three things: this activity on EventBus, the IM conversation
 * listener and the connectivity receiver. onDestroy removes all three. Resume, ReceiveNotifyEvent,
 * IM unread changes and IM login each call getNotifyInfo. notifyInfoCallBack then adds the IM
 * unread total to the notification count. Updates run getVersionSuccess, then downloadApk, then
 * onStart on an io thread, and finally onFinish or onFailure on the UI thread. A reconnect
 * triggers onConnect, which uploads the saved wav files.
 */
package com.midevia.major.ui.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.midevia.major.R;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.NotifyListBean;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.bean.VersionInfoBean;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.contract.MainContract;
import com.midevia.major.databinding.ActivityMainBinding;
import com.midevia.major.event.ConversationChangeEvent;
import com.midevia.major.event.IMLoginSuccessEvent;
import com.midevia.major.event.IMUnreadCountEvent;
import com.midevia.major.event.ReceiveNotifyEvent;
import com.midevia.major.inter.ConfirmListener;
import com.midevia.major.inter.DownLoadFileListener;
import com.midevia.major.inter.NetStateChangeListener;
import com.midevia.major.net.DownLoadRetrofitClient;
import com.midevia.major.net.NetStateReceiver;
import com.midevia.major.presenter.MainPresenter;
import com.midevia.major.service.RecordService;
import com.midevia.major.util.MyToastUtils;
import com.midevia.major.wiget.dialog.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main shell: five bottom tabs over vp_main, the messages badge (notifications plus IM unread),
 * IM login, the update check and download, and uploading finished recordings when the network
 * comes back.
 */
public class MainActivity extends BaseMvpActivity<ActivityMainBinding, MainPresenter>
        implements MainContract.View, View.OnClickListener, DownLoadFileListener, NetStateChangeListener {

    /**
     * Filled once in init, and the adapter hands back these same instances by index, so index i is
     * tab i of setCurrentTab.
     */
    List<Fragment> fragments = new ArrayList<>();
    NetStateReceiver netStateReceiver;
    /**
     * Created when a download starts and dismissed in onFinish or onFailure.
     */
    ProgressDialog progressDialog;

    /**
     * Turns IM SDK callbacks into EventBus events so that subscribers, this activity's
     * unreadCountChange among them, can react.
     */
    V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            // The event carries no data, so subscribers reload whatever they need.
            EventBus.getDefault().post(new ConversationChangeEvent());
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            EventBus.getDefault().post(new ConversationChangeEvent());
        }

        @Override
        public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
            // unreadCountChange ignores this number and fetches again, so the badge is always
            // notifications plus IM.
            EventBus.getDefault().post(new IMUnreadCountEvent(totalUnreadCount));
        }
    };

    @Override
    public ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        hideTitle();
        // Registered before loginIM, whose success event this activity subscribes to.
        EventBus.getDefault().register(this);
        mPresenter = new MainPresenter();
        mPresenter.attachView(this);

        fragments.add(new HomeFragment());
        fragments.add(new WorkOrderFragment());
        fragments.add(new HomePlanFragment());
        fragments.add(new NewsFragment());
        fragments.add(new MineFragment());
        // tabs switch only through the bottom bar
        mBinding.vpMain.setUserInputEnabled(false);
        mBinding.vpMain.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the prebuilt instance instead of creating a new fragment.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });
        mBinding.llHome.setOnClickListener(this);
        mBinding.llWork.setOnClickListener(this);
        mBinding.llOpenPlan.setOnClickListener(this);
        mBinding.llMessage.setOnClickListener(this);
        mBinding.llMine.setOnClickListener(this);
        // Also sets the bottom-bar highlight for the home tab.
        setCurrentTab(0);

        // Added before loginIM so the listener is already in place when login completes.
        V2TIMManager.getConversationManager().addConversationListener(conversationListener);
        loginIM();

        netStateReceiver = new NetStateReceiver();
        netStateReceiver.setNetStateChangeListener(this);
        // The receiver reports to this activity as its NetStateChangeListener, through onConnect
        // and onDisConnect.
        registerReceiver(netStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The reply arrives in getVersionSuccess.
        mPresenter.getVersionInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge each time the user returns to this screen.
        mPresenter.getNotifyInfo();
    }

    /**
     * 0 home, 1 work orders, 2 plan, 3 messages, 4 mine.
     */
    public void setCurrentTab(int position) {
        // Passing false switches tabs without a scroll animation.
        mBinding.vpMain.setCurrentItem(position, false);
        // Exactly one bottom item is highlighted for positions 0 to 4.
        mBinding.llHome.setSelected(position == 0);
        mBinding.llWork.setSelected(position == 1);
        mBinding.llOpenPlan.setSelected(position == 2);
        mBinding.llMessage.setSelected(position == 3);
        mBinding.llMine.setSelected(position == 4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home:
                setCurrentTab(0);
                break;
            case R.id.ll_work:
                setCurrentTab(1);
                break;
            case R.id.ll_open_plan:
                setCurrentTab(2);
                break;
            case R.id.ll_message:
                setCurrentTab(3);
                break;
            case R.id.ll_mine:
                setCurrentTab(4);
                break;
        }
    }

    private void loginIM() {
        // Reads the user that the login flow cached under USER/USER_INFO, and with no cached user
        // no IM login is attempted.
        UserInfoBean userInfoBean = GsonUtils.fromJson(SPUtils.getInstance("USER").getString("USER_INFO"), UserInfoBean.class);
        if (userInfoBean != null) {
            V2TIMManager.getInstance().login(userInfoBean.getImUserId(), userInfoBean.getImUserSig(), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // imLoginSuccess then recounts the badge now that the IM unread totals can be
                    // read.
                    EventBus.getDefault().post(new IMLoginSuccessEvent());
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNotify(ReceiveNotifyEvent event) {
        // All three subscribers go through getNotifyInfo, so any trigger produces the combined
        // count.
        mPresenter.getNotifyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unreadCountChange(IMUnreadCountEvent event) {
        mPresenter.getNotifyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void imLoginSuccess(IMLoginSuccessEvent event) {
        mPresenter.getNotifyInfo();
    }

    @Override
    public void orderListCallBack(List<WorkOrderBean> workOrderBeans) {

    }

    @Override
    public void notifyInfoCallBack(NotifyListBean notifyListBean) {
        if (notifyListBean != null) {
            // the messages tab holds both the notifications and the IM conversations
            int notifyCount = notifyListBean.getCount();
            V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
                @Override
                public void onSuccess(Long count) {
                    // For example, 5 notifications plus 120 IM messages gives 125, which shows as
                    // "99+".
                    setNewsCount(notifyCount + count);
                }

                @Override
                public void onError(int code, String desc) {
                    // If the IM count cannot be read, the badge shows the notifications alone.
                    setNewsCount(notifyCount);
                }
            });
        }
    }

    private void setNewsCount(long count) {
        // A count of 0 is hidden, 37 shows "37", and 100 shows "99+".
        mBinding.tvNewsCount.setText(count > 99 ? "99+" : count + "");
        mBinding.tvNewsCount.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void getVersionSuccess(VersionInfoBean versionInfoBean, boolean forceUpdate) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent("发现新版本，是否立即更新？");
        // A forced update cannot be dismissed with back or by tapping outside.
        dialog.setCancelable(!forceUpdate);
        dialog.setConfirmListener(new ConfirmListener() {
            @Override
            public void onCancel() {
                // a forced update cannot be skipped
                if (forceUpdate) {
                    // Declining a forced update closes the main screen.
                    finish();
                }
            }

            @Override
            public void onConfirm() {
                downloadApk(versionInfoBean.getDownloadUrl());
            }
        });
        dialog.show(getSupportFragmentManager(), "version");
    }

    private void downloadApk(String url) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载");
        // A maximum of 100 makes the progress a percentage.
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        // subscribeOn(io) runs onStart off the UI thread, and stream errors go to onFailure.
        DownLoadRetrofitClient.getInstance(this).getApi().downloadFile(url)
                .subscribeOn(Schedulers.io())
                .subscribe(this::onStart, throwable -> onFailure());
    }

    /**
     * Runs on the download thread: writes the apk into files/apk.
     */
    @Override
    public void onStart(ResponseBody responseBody) {
        // The file name is fixed, so each download overwrites the previous apk.
        File file = new File(getFilesDir(), "apk/update.apk");
        if (FileIOUtils.writeFileFromIS(file, responseBody.byteStream())) {
            onFinish(file.getPath());
        } else {
            onFailure();
        }
    }

    @Override
    public void onProgress(long progress, long currentLength, boolean done) {
        // May be called off the UI thread, so the dialog is updated through runOnUiThread.
        runOnUiThread(() -> {
            if (progressDialog != null) {
                progressDialog.setProgress((int) progress);
            }
        });
    }

    @Override
    public void onFinish(String file) {
        // The dialog is dismissed and the installer started on the UI thread.
        runOnUiThread(() -> {
            progressDialog.dismiss();
            installApk(new File(file));
        });
    }

    @Override
    public void onFailure() {
        runOnUiThread(() -> {
            progressDialog.dismiss();
            MyToastUtils.showToast("下载失败");
        });
    }

    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Required because the installer starts in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onConnect() {
        // every finished <id>.wav that RecordService wrote
        File[] files = RecordService.getRecordDir(this).listFiles();
        // listFiles returns null when the folder is missing or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // The file name without its extension is the work-order id, so "1024.wav" gives workId
            // "1024".
            String id = FileUtils.getFileNameNoExtension(file);
            // Skips the recording still being written.
            if (!id.equals(RecordService.getRecordingId())) {
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("workId", id)
                        .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("audio/wav")))
                        .build();
                // Sends one request per file.
                mPresenter.uploadWav(body);
            }
        }
    }

    @Override
    public void onDisConnect() {
        MyToastUtils.showToast("网络连接已断开");
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration from init before the activity is destroyed.
        EventBus.getDefault().unregister(this);
        V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
        unregisterReceiver(netStateReceiver);
        super.onDestroy();
    }
}
