/*
 * Loads pages of notification items and clears single notifications through the app's REST API.
 * getNotifyList takes a RequestBody whose contents the caller builds, then hands the resulting
 * list to notifyCallBack once mView is confirmed non-null. clearSingleMsg sends a clear request by
 * id but reports neither success nor failure to the view. Any change to the displayed list after
 * clearing therefore has to be made by the caller.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.NotifyItemBean;
import com.midevia.major.contract.NotifyListContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import java.util.List;

import okhttp3.RequestBody;

public class NotifyListPresenter extends BasePresenter<NotifyListContract.View> implements NotifyListContract.Presenter {
    @Override
    public void getNotifyList(RequestBody params) {
        RetrofitClient.getInstance().getApi()
                .getNotifyPage(params)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<NotifyItemBean>>() {
                    @Override
                    public void onSuccess(List<NotifyItemBean> notifyItemBeans) {
                        // The list is delivered as received, so an empty page reaches the view as
                        // an empty list.
                        if (mView != null) {
                            mView.notifyCallBack(notifyItemBeans);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void clearSingleMsg(String id) {
        RetrofitClient.getInstance().getApi()
                .clearSingleMsg(id)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }
}
