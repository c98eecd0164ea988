/*
 * Drives the bind-phone screen with three independent requests: login posts the given body and
 * returns a LoginEntity, sendMessage asks for a code for a mobile number, and getUserInfo loads
 * the signed-in user's details. Only login shows a loading indicator; the other two neither show
 * one nor report failures to the view.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.contract.BindPhoneContract;
import com.midevia.major.entity.LoginEntity;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.RequestBody;

public class BindPhonePresenter extends BasePresenter<BindPhoneContract.View> implements BindPhoneContract.Presenter {

    @Override
    public void login(RequestBody params) {
        // The caller builds params, so its fields and encoding are set outside this class; mView
        // must be non-null here because bindAutoDispose is called on it directly.
        RetrofitClient.getInstance().getApi().login(params)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<LoginEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        if (mView != null) {
                            // The result is delivered before the loader is hidden, while on
                            // failure only the loader is hidden, so the view gets no error text
                            // for a failed login.
                            mView.loginResult(loginEntity);
                            mView.hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }

    @Override
    public void sendMessage(String mobile) {
        RetrofitClient.getInstance().getApi().getPhoneCode(mobile)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<String>() {
                    // The string returned by the server is passed through as is; a failed send is
                    // silently dropped.
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.sendMsgResult(s);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }

    @Override
    public void getUserInfo() {
        RetrofitClient.getInstance().getApi().getUserDetail()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<UserInfoBean>() {
                    // Failures are swallowed here too, so getUserSuccess is the view's only
                    // signal.
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        if (mView != null) {
                            mView.getUserSuccess(userInfoBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }
}
