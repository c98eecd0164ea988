/*
 * Asks the API for the babies linked to a user and passes the list to the view, keeping a loading
 * indicator visible from subscription until success or failure.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.BabyInfoBean;
import com.midevia.major.contract.BabyListContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

public class BabyListPresenter extends BasePresenter<BabyListContract.View> implements BabyListContract.Presenter {
    @Override
    public void getServiceBaby(String userId) {
        // bindAutoDispose is called on mView unchecked, so a view must be attached when this
        // starts; each callback checks mView again since it may be gone when the answer arrives.
        RetrofitClient.getInstance().getApi().babyServices(userId)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<BabyInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(List<BabyInfoBean> babyInfoBeans) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.babyCallBack(babyInfoBeans);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        // Failure only hides the loader; babyCallBack is not called, so the view
                        // keeps its current list.
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }
}
