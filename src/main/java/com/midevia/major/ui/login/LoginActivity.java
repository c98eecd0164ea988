/*
 * Drives SMS-code login. Typing in either field re-checks which buttons are enabled, and the code
 * button asks LoginPresenter to send a code; a confirmed send starts a 60-second countdown on a
 * Timer. On pause, the end time of that cooldown is stored through SPUtils and read back on resume
 * to restart the countdown. Login posts the phone and code as JSON, and the returned token is
 * saved under USER/TOKEN, where RetrofitClient reads it, before user info is fetched and route
 * picks the next screen.
 */
package com.midevia.major.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.config.Constant;
import com.midevia.major.contract.LoginContract;
import com.midevia.major.databinding.ActivityLoginBinding;
import com.midevia.major.entity.LoginEntity;
import com.midevia.major.presenter.LoginPresenter;
import com.midevia.major.ui.main.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码登录
 */
public class LoginActivity extends BaseMvpActivity<ActivityLoginBinding, LoginPresenter> implements LoginContract.View {

    /**
     * Seconds left before another SMS code may be requested.
     */
    private int countDown = 0;
    /**
     * Ticks once a second on its own thread; each tick posts its work to the UI thread.
     */
    Timer timer;

    @Override
    public ActivityLoginBinding getViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the cooldown end survives leaving the screen, and onResume starts the timer again
        SPUtils.getInstance("SYSTEM").put("VERIFICATION_REST_TIME", System.currentTimeMillis() + countDown * 1000L);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored end time in the future means a cooldown is still running; an older or missing
        // value (default 0) falls through to the idle state.
        if (SPUtils.getInstance("SYSTEM").getLong("VERIFICATION_REST_TIME", 0L) > System.currentTimeMillis()) {
            if (timer != null) {
                // Any timer still held is cancelled, so two timers never tick at the same time.
                timer.cancel();
                timer = null;
            }
            // For example, an end time 42500 ms away gives 42 seconds, because the integer
            // division drops the remainder.
            countDown = (int) ((SPUtils.getInstance("SYSTEM").getLong("VERIFICATION_REST_TIME", 0L) - System.currentTimeMillis()) / 1000);
            startTimeDown();
        } else {
            checkEnable();
            mBinding.tvCode.setText("获取验证码");
        }
    }

    @Override
    public void init() {
        ImmersionBar.with(this).transparentBar().fitsSystemWindows(false).keyboardEnable(true).init();
        hideTitle();

        mBinding.etPhone.addTextChangedListener(textWatcher);
        mBinding.etPassword.addTextChangedListener(textWatcher);
        mBinding.tvLogin.setOnClickListener(v -> login());
        mBinding.tvCode.setOnClickListener(v -> mPresenter.sendMessage(mBinding.etPhone.getText().toString()));
        // Created after the listeners are set, which only use it on click, and by then it exists.
        mPresenter = new LoginPresenter();
        mPresenter.attachView(this);
    }

    private void startTimeDown() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // Starting from 60, the ticks show 60s down to 1s; the tick at 0 cancels the
                    // timer and enables the button again. countDown then ends at -1, which
                    // checkEnable still treats as no cooldown.
                    if (countDown <= 0) {
                        timer.cancel();
                        checkEnable();
                        mBinding.tvCode.setText("获取验证码");
                    } else {
                        mBinding.tvCode.setEnabled(false);
                        mBinding.tvCode.setText(countDown + "s重新发送");
                    }
                    countDown--;
                });
            }
        }, 0, 1000);
    }

    private void checkEnable() {
        String phone = mBinding.etPhone.getText().toString();
        // 11 digits starting with 1; the code button also waits for the cooldown
        if (phone.length() == 11 && phone.startsWith("1")) {
            // With countDown above 0 the code button stays disabled even for a valid number.
            mBinding.tvCode.setEnabled(countDown <= 0);
            // Login needs a valid number and a non-empty code; the length of the code is not
            // checked.
            mBinding.tvLogin.setEnabled(!StringUtils.isEmpty(mBinding.etPassword.getText().toString()));
        } else {
            mBinding.tvLogin.setEnabled(false);
            mBinding.tvCode.setEnabled(false);
        }
    }

    private void login() {
        JSONObject object = new JSONObject();
        try {
            object.put("loginType", "sms_login");
            object.put("phone", mBinding.etPhone.getText().toString());
            object.put("smsCode", mBinding.etPassword.getText().toString());
            // Any JSONException from building the body is rethrown unchecked.
            mPresenter.login(RequestBody.create(object.toString(), Constant.TYPE_JSON));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void loginResult(LoginEntity entity) {
        // Saved before getUserInfo so that this request already carries the new token in its
        // Authorization header.
        SPUtils.getInstance("USER").put("TOKEN", entity.getTokenObj().getAccessToken());
        mPresenter.getUserInfo();
    }

    @Override
    public void sendMsgResult(String result) {
        // The cooldown starts only after the presenter reports a successful send.
        countDown = 60;
        startTimeDown();
        LogUtils.e(result);
    }

    @Override
    public void getUserSuccess(UserInfoBean bean) {
        if (bean != null) {
            // A null bean leaves the user on this screen.
            route(this, bean);
        }
    }

    /**
     * Caches the user and opens where it belongs: no phone → bind phone, no role → role selection,
     * else main.
     */
    public static void route(Activity activity, UserInfoBean bean) {
        SPUtils.getInstance("USER").put("USER_INFO", GsonUtils.toJson(bean));
        // The phone is checked before the role, so a user missing both goes to BindPhoneActivity
        // first.
        Class<?> next = StringUtils.isEmpty(bean.getPhone()) ? BindPhoneActivity.class
                : StringUtils.isEmpty(bean.getRole()) ? SelectRuleActivity.class : MainActivity.class;
        activity.startActivity(new Intent(activity, next));
        // Finishes the calling activity so that back does not return to it.
        activity.finish();
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A change in either field re-runs checkEnable, so both buttons follow the current
            // text.
            checkEnable();
        }
    };
}
