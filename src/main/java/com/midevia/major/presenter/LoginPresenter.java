/*
 * Backs the login screen with the same three requests and callbacks as BindPhonePresenter: login
 * posts the caller's body and returns a LoginEntity, sendMessage requests a verification code for
 * a mobile number, and getUserInfo fetches the current user. The view calls them in its own order;
 * nothing here chains a login to the user lookup.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.contract.LoginContract;
import com.midevia.major.entity.LoginEntity;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.RequestBody;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(RequestBody params) {
        // Because bindAutoDispose is called on mView without a check, login must only be invoked
        // while a view is attached; the later callbacks tolerate a cleared view.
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
                            mView.loginResult(loginEntity);
                            mView.hideLoading();
                        }
                    }

                    // A failed login only hides the loader; no error text reaches the view.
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
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.sendMsgResult(s);
                        }
                    }

                    // Code requests that fail produce no callback at all, so the view cannot tell
                    // a failure from a slow reply.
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
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        if (mView != null) {
                            mView.getUserSuccess(userInfoBean);
                        }
                    }

                    // The same holds for user details: an error leaves getUserSuccess uncalled.
                    @Override
                    public void onFailure(Throwable throwable, String errorMsg) {
                    }
                });
    }

}
