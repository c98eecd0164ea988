/*
 * Runs the change-phone flow against the API: sendMessage requests a code for a number, check
 * verifies an SMS code, and edit submits the new number. Each request shows a loading indicator
 * when subscribed and hides it when it ends, and each success is reported through its own view
 * callback; the order of the calls is left to the view.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.contract.EditPhoneContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.RequestBody;

public class EditPhonePresenter extends BasePresenter<EditPhoneContract.View> implements EditPhoneContract.Presenter {
    @Override
    public void sendMessage(String mobile) {
        // mView is used unchecked for bindAutoDispose, so each of the three methods needs an
        // attached view when called.
        RetrofitClient.getInstance().getApi().getPhoneCode(mobile)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    // The server's string result is ignored; getCodeSuccess carries no data, and
                    // errorMsg from onFailure goes to getCodeError.
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.getCodeSuccess();
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        if (mView != null) {
                            mView.getCodeError(errorMsg);
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void edit(RequestBody params) {
        // The response is typed Object because only success or failure is used; editError receives
        // the errorMsg that MyObserver supplies.
        RetrofitClient.getInstance().getApi().changePhone(params)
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

                    // Success and error callbacks both run before hideLoading, so they run while
                    // the loader is still showing.
                    @Override
                    public void onSuccess(Object o) {
                        if (mView != null) {
                            mView.editSuccess();
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        if (mView != null) {
                            mView.editError(errorMsg);
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void check(RequestBody params) {
        RetrofitClient.getInstance().getApi().verifySms(params)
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
                            mView.checkSuccess();
                            mView.hideLoading();
                        }
                    }

                    // Unlike sendMessage and edit, a failed check only hides the loader and gives
                    // the view no error text.
                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }
}
