package com.midevia.major.ui.splash;

import android.content.Intent;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.contract.SplashContract;
import com.midevia.major.databinding.ActivitySplashBinding;
import com.midevia.major.presenter.SplashPresenter;
import com.midevia.major.ui.login.BindPhoneActivity;
import com.midevia.major.ui.login.LoginActivity;
import com.midevia.major.ui.login.SelectRuleActivity;
import com.midevia.major.ui.main.MainActivity;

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
            mPresenter.getUserInfo();
        }
    }

    private void toLogin() {
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void getUserSuccess(UserInfoBean bean) {
        if (bean == null) {
            toLogin();
            return;
        }
        SPUtils.getInstance("USER").put("USER_INFO", GsonUtils.toJson(bean));
        // Same routing as after login: no phone → bind phone, no role → role selection, else main.
        if (StringUtils.isEmpty(bean.getPhone())) {
            startActivity(new Intent(this, BindPhoneActivity.class));
        } else if (StringUtils.isEmpty(bean.getRole())) {
            startActivity(new Intent(this, SelectRuleActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void getUserError() {
        toLogin();
    }
}
