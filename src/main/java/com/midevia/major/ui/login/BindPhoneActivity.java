/*
 * Logs in with a phone number and SMS code, and when a login entity was passed in, adds its openid
 * and wxAccessToken to the request. Typing in either field runs checkEnable through the shared
 * watcher. The code button calls sendMessage, and sendMsgResult starts a 60-second resend
 * countdown. Login posts JSON through the presenter; loginResult stores the token and asks for
 * user info, and getUserSuccess then routes to the next screen. The countdown survives leaving the
 * screen: onPause writes its end time to the "SYSTEM" preferences and onResume rebuilds it from
 * there.
 */
package com.midevia.major.ui.login;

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
import com.midevia.major.contract.BindPhoneContract;
import com.midevia.major.databinding.ActivityBindPhoneBinding;
import com.midevia.major.entity.LoginEntity;
import com.midevia.major.presenter.BindPhonePresenter;
import com.midevia.major.ui.main.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseMvpActivity<ActivityBindPhoneBinding, BindPhonePresenter> implements BindPhoneContract.View {

    /**
     * Seconds until another code may be requested; the timer decrements it once per tick, and
     * checkEnable reads it.
     */
    private int countDown = 0;
    Timer timer;
    /**
     * Taken from the "data" extra; when present, its openid and wxAccessToken are added to the
     * login body.
     */
    LoginEntity loginEntity;

    @Override
    public ActivityBindPhoneBinding getViewBinding() {
        return ActivityBindPhoneBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // remember when the SMS resend cooldown ends so it survives leaving the screen; onResume
        // starts the timer again
        SPUtils.getInstance("SYSTEM").put("VERIFICATION_REST_TIME", System.currentTimeMillis() + countDown * 1000L);
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: paused with countDown 42 at time T stores T+42000; resumed 10 s later gives
        // (T+42000-(T+10000))/1000 = 32. A stored time at or before now takes the else branch.
        if (SPUtils.getInstance("SYSTEM").getLong("VERIFICATION_REST_TIME", 0L ) > System.currentTimeMillis()) {
            // The old timer is cancelled and dropped first so two timers do not both decrement
            // countDown.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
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

        initListener();
        mPresenter = new BindPhonePresenter();
        mPresenter.attachView(this);

        if (getIntent().getExtras() != null) {
            loginEntity = (LoginEntity) getIntent().getExtras().getSerializable("data");
        }
    }

    private void initListener() {
        mBinding.etPhone.addTextChangedListener(textWatcher);
        mBinding.etPassword.addTextChangedListener(textWatcher);
        mBinding.rlBack.setOnClickListener(v -> finish());
        mBinding.tvLogin.setOnClickListener(v -> login());
        mBinding.tvCode.setOnClickListener(v -> mPresenter.sendMessage(mBinding.etPhone.getText().toString()));
    }

    private void startTimeDown() {
        // Fires at once and then every 1000 ms; the view updates are posted with runOnUiThread
        // because TimerTask runs on the Timer's own thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Example: starting from 60, the first tick shows "60s…"; the 61st tick
                        // sees 0, re-enables the button and cancels. The decrement still runs
                        // after that, leaving countDown at -1.
                        if (countDown <= 0) {
                            // Cancelling the Timer also ends its thread.
                            timer.cancel();
                            mBinding.tvCode.setEnabled(true);
                            mBinding.tvCode.setText("获取验证码");
                        } else {
                            mBinding.tvCode.setEnabled(false);
                            mBinding.tvCode.setText(countDown + "s重新发送");
                        }
                        countDown--;
                    }
                });
            }
        }, 0, 1000);
    }

    private void checkEnable() {
        String phone = mBinding.etPhone.getText().toString();
        // A valid phone is 11 characters starting with "1". The code button also needs the
        // countdown to have finished, and the login button needs a non-empty code field
        // (etPassword, sent as smsCode).
        if (phone.length() == 11 && phone.startsWith("1")) {
            if (countDown > 0) {
                mBinding.tvCode.setEnabled(false);
            } else {
                mBinding.tvCode.setEnabled(true);
            }
            if (!StringUtils.isEmpty(mBinding.etPassword.getText().toString())) {
                mBinding.tvLogin.setEnabled(true);
            } else {
                mBinding.tvLogin.setEnabled(false);
            }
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
            if (loginEntity != null) {
                object.put("openid", loginEntity.getOpenid());
                object.put("wxAccessToken", loginEntity.getWxAccessToken());
            }
            // The body is sent as JSON using the media type in Constant.TYPE_JSON.
            RequestBody body = RequestBody.create(object.toString(), Constant.TYPE_JSON);

            mPresenter.login(body);
        } catch (JSONException e) {
            // A JSONException is rethrown unchecked, so it is not caught on this screen.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void loginResult(LoginEntity entity) {
        // The access token is saved under USER/TOKEN before user info is requested.
        SPUtils.getInstance("USER").put("TOKEN", entity.getTokenObj().getAccessToken());
        mPresenter.getUserInfo();
    }

    @Override
    public void sendMsgResult(String result) {
        // The countdown starts only once the presenter reports the code was sent; the result
        // itself is only logged.
        countDown = 60;
        startTimeDown();
        LogUtils.e(result);
    }

    @Override
    public void getUserSuccess(UserInfoBean bean) {
        // The user info is cached as JSON under USER/USER_INFO before routing. Null goes to
        // LoginActivity, a missing phone reopens this screen, a missing role goes to
        // SelectRuleActivity, and anything else goes to MainActivity; each branch finishes this
        // activity.
        if (bean != null) {
            SPUtils.getInstance("USER").put("USER_INFO", GsonUtils.toJson(bean));
            if (StringUtils.isEmpty(bean.getPhone())) {
                startActivity(new Intent(this, BindPhoneActivity.class));
                finish();
            } else {
                if (StringUtils.isEmpty(bean.getRole())) {
                    startActivity(new Intent(this, SelectRuleActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Shared by both input fields; only afterTextChanged acts, re-running checkEnable after every
     * edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkEnable();
        }
    };
}
