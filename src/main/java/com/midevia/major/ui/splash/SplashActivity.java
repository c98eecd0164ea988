/*
 * Picks the first screen at launch. With no stored token it goes to login. Otherwise it asks the
 * server for the user and routes as a completed login would. A null user or an error falls back to
 * login.
 */
package com.midevia.major.ui.splash;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.contract.SplashContract;
import com.midevia.major.databinding.ActivitySplashBinding;
import com.midevia.major.presenter.SplashPresenter;
import com.midevia.major.ui.login.LoginActivity;

public class SplashActivity extends BaseMvpActivity<ActivitySplashBinding, SplashPresenter> implements SplashContract.View {

    @Override
    public ActivitySplashBinding getViewBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        hideTitle();
        mPresenter = new SplashPresenter();
        mPresenter.attachView(this);

        // A stored token is checked against the server; without one the user signs in first.
        if (StringUtils.isEmpty(SPUtils.getInstance("USER").getString("TOKEN"))) {
            toLogin();
        } else {
            // The answer arrives in getUserSuccess or getUserError.
            mPresenter.getUserInfo();
        }
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing keeps the splash off the back stack.
        finish();
    }

    @Override
    public void getUserSuccess(UserInfoBean bean) {
        // routed as after login
        if (bean == null) {
            toLogin();
        } else {
            LoginActivity.route(this, bean);
        }
    }

    @Override
    public void getUserError() {
        toLogin();
    }
}
