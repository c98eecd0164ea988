/*
 * Collects the main screen's background work: loading work orders by a query map, uploading a
 * voice recording, fetching notifications and checking for an app update. The update check sends a
 * fixed JSON body, then compares each returned version code with the installed one and tells the
 * view only when something newer exists. None of these requests shows a loading indicator, and no
 * failure reaches the view.
 */
package com.midevia.major.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.midevia.major.MyApp;
import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.NotifyListBean;
import com.midevia.major.bean.VersionInfoBean;
import com.midevia.major.bean.WorkOrderBean;
import com.midevia.major.config.Constant;
import com.midevia.major.contract.MainContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    @Override
    public void getWorkOrderList(Map<String, Integer> map) {
        // The map is passed straight to getWorkOrderList, so its keys and Integer values are
        // chosen by the caller.
        RetrofitClient.getInstance().getApi().getWorkOrderList(map)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<WorkOrderBean>>() {

                    @Override
                    public void onSuccess(List<WorkOrderBean> workOrderBeans) {
                        if (mView != null) {
                            mView.orderListCallBack(workOrderBeans);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }

    @Override
    public void uploadWav(RequestBody body) {
        // The upload result is ignored in both outcomes, so the caller gets no confirmation that
        // the recording was saved.
        RetrofitClient.getInstance().getApi().saveVoice(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }

    @Override
    public void getNotifyInfo() {
        RetrofitClient.getInstance().getApi().getNotifyInfo()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<NotifyListBean>() {
                    @Override
                    public void onSuccess(NotifyListBean notifyListBean) {
                        if (mView != null) {
                            mView.notifyInfoCallBack(notifyListBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }

    @Override
    public void getVersionInfo() {
        // Builds the body with client "profession" and type "2"; a JSONException from put is
        // rethrown unchecked.
        JSONObject object = new JSONObject();
        try {
            object.put("client", "profession");
            object.put("type", "2");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        RetrofitClient.getInstance().getApi().getVersionInfo(RequestBody.create(object.toString(), Constant.TYPE_JSON))
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<VersionInfoBean>>() {
                    @Override
                    public void onSuccess(List<VersionInfoBean> versionInfoBeans) {
                        // A null list means no check and no callback.
                        if (versionInfoBeans != null) {
                            try {
                                PackageManager packageManager = MyApp.myApplication.getPackageManager();
                                String packageName = MyApp.myApplication.getPackageName();
                                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                                // versionCode is read first; from API 29 (above P) the long getter
                                // replaces it.
                                long currentCode = packageInfo.versionCode;
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                    currentCode = packageInfo.getLongVersionCode();
                                }
                                boolean hasNew = false;
                                boolean forceUpdate = false;
                                // Any entry newer than the installed code sets hasNew, and any
                                // newer entry with isUpdate 1 also forces the update; older
                                // entries are ignored even if marked. Example: installed 5 with
                                // entries [6 with isUpdate 1, 7 with isUpdate 0] gives hasNew and
                                // forceUpdate both true.
                                for (VersionInfoBean bean : versionInfoBeans) {
                                    if (bean.getVersionCode() > currentCode) {
                                        hasNew = true;
                                        if (bean.getIsUpdate() == 1) {
                                            forceUpdate = true;
                                        }
                                    }
                                }
                                // The last list entry is sent, not the highest version, so the
                                // server's ordering decides which version the view shows; an empty
                                // list never reaches this call because hasNew stays false.
                                if (hasNew && mView != null) {
                                    mView.getVersionSuccess(versionInfoBeans.get(versionInfoBeans.size() - 1), forceUpdate);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }
}
