/*
 * Reads and saves the service location through the app's REST API. getAddress fetches the stored
 * ServiceLocateBean and passes it to addressCallBack without showing a loading indicator.
 * saveLocate sends a ServiceLocateBean directly as the request body and shows the loading
 * indicator from subscription until the response. It calls saveCallBack only on success. Because
 * the same bean type travels both ways, a bean received through addressCallBack can be edited and
 * passed back to saveLocate.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.ServiceLocateBean;
import com.midevia.major.contract.ServiceLocateContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

public class ServiceLocatePresenter extends BasePresenter<ServiceLocateContract.View> implements ServiceLocateContract.Presenter {
    @Override
    public void getAddress() {
        RetrofitClient.getInstance().getApi()
                .getServiceLocate()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<ServiceLocateBean>() {
                    @Override
                    public void onSuccess(ServiceLocateBean address) {
                        if (mView != null) {
                            mView.addressCallBack(address);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void saveLocate(ServiceLocateBean serviceLocateBean) {
        RetrofitClient.getInstance().getApi()
                .saveLocate(serviceLocateBean)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (mView != null) {
                            // The indicator is hidden before saveCallBack, so the view reacts with
                            // no loading overlay showing.
                            mView.hideLoading();
                            mView.saveCallBack();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }
}
