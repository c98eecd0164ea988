/*
 * Runs a two-step phone rebinding flow chosen by the isEdit extra. Opened without it, the screen
 * shows the stored phone read-only and sends a code to it, then has the presenter verify that
 * code. On success the screen reopens itself with isEdit true, where a new number and its code are
 * submitted as an edit. A shared countDown field drives a one-second Timer that locks the code
 * button. On pause it is saved to SYSTEM preferences, so the lock survives leaving the screen.
 */
package com.midevia.major.ui.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.midevia.major.R;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.config.Constant;
import com.midevia.major.contract.EditPhoneContract;
import com.midevia.major.databinding.ActivityEditPhoneBinding;
import com.midevia.major.presenter.EditPhonePresenter;
import com.midevia.major.ui.login.LoginActivity;
import com.midevia.major.util.MyToastUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定/修改手机号
 *
 */
public class EditPhoneActivity extends BaseMvpActivity<ActivityEditPhoneBinding, EditPhonePresenter> implements EditPhoneContract.View, View.OnClickListener {
    /**
     * Seconds left before another code may be requested; the timer task decrements it, and onPause
     * turns it into an absolute end time.
     */
    private int countDown = 0;
    Timer timer;
    UserInfoBean userBean;
    private boolean isEdit = false;
    @Override
    public ActivityEditPhoneBinding getViewBinding() {
        return ActivityEditPhoneBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        isEdit = getIntent().getBooleanExtra("isEdit",false);

        mPresenter = new EditPhonePresenter();
        mPresenter.attachView(this);
        setTitle("修改绑定手机");
        mBinding.tvCode.setOnClickListener(this);
        mBinding.tvLogin.setOnClickListener(this);
        // Parsed from the JSON stored under USER_INFO in the USER preferences; only the unlock
        // mode reads it, to fill in the current phone.
        userBean = new Gson().fromJson(SPUtils.getInstance("USER").getString("USER_INFO"), UserInfoBean.class);
        if ( isEdit) {
            mBinding.etPhone.setHint("请输入新手机");
            mBinding.tvOldPhone.setText("新手机号码");
            mBinding.tvLogin.setText("确认修改");
        } else {
            mBinding.etPhone.setText(userBean.getPhone());
            mBinding.etPhone.setEnabled(false);
            mBinding.tvLogin.setText("解除绑定");
        }

        mBinding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkClick();
            }
        });

        mBinding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkClick();
            }
        });


    }

    /**
     * Enables the submit button only while both the phone and code fields hold text; whitespace
     * alone counts as text here.
     */
    private void checkClick() {
        if (StringUtils.isEmpty(mBinding.etPhone.getText().toString()) || StringUtils.isEmpty(mBinding.etCode.getText().toString())) {
            mBinding.tvLogin.setEnabled(false);
        } else {
            mBinding.tvLogin.setEnabled(true);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The key ends with isEdit, so the unlock and edit screens keep separate countdowns.
        // Example: pausing with 42 seconds left stores now+42000; resuming 10 s later gives
        // 32000/1000 = 32, and the timer restarts from 32.
        if (SPUtils.getInstance("SYSTEM").getLong("VERIFICATION_REST_TIME"+isEdit,0 )> System.currentTimeMillis()) {
            countDown = (int) ((SPUtils.getInstance("SYSTEM").getLong("VERIFICATION_REST_TIME"+isEdit,0) - System.currentTimeMillis()) /1000);
            startTimeDown();
        } else {
            // A finished countdown leaves countDown at -1, so the stored time is already past and
            // the button is freed at once.
            mBinding.tvCode.setEnabled(true);
            mBinding.tvCode.setText("获取验证码");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saved before the timer is cancelled, turning the remaining seconds into a wall-clock
        // deadline that onResume reads.
        SPUtils.getInstance("SYSTEM").put("VERIFICATION_REST_TIME" + isEdit,System.currentTimeMillis() + 1000*countDown);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void getCodeSuccess() {
        MyToastUtils.showToast("验证码发送成功");
        // Each successful send restarts the lock at 60 seconds.
        countDown =  60;
        startTimeDown();
    }

    @Override
    public void getCodeError(String msg) {

    }

    @Override
    public void checkSuccess() {
        // The unlock step passed, so a second instance opens in edit mode to take the new number.
        startActivity(new Intent(this,EditPhoneActivity.class).putExtra("isEdit",true));
    }

    @Override
    public void editSuccess() {
        // Changing the phone clears the stored user data, and login starts again in a new task.
        SPUtils.getInstance("USER").clear();
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void editError(String msg) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // A code is only requested for exactly 11 characters; the text is trimmed only
                // when it is sent.
                if (StringUtils.isEmpty(mBinding.etPhone.getText().toString()) || mBinding.etPhone.getText().toString().length() != 11) {
                    MyToastUtils.showToast("请输入正确手机号");
                    return;
                }
                sendMessage();
                break;
            case R.id.tv_login:

                check();
                break;
        }
    }

    private void sendMessage() {
        mPresenter.sendMessage(mBinding.etPhone.getText().toString().trim());
    }

    private void startTimeDown() {
        if (timer == null) {
            timer  = new Timer();
        }
        // Runs at once and then every second; each tick moves to the UI thread because the views
        // may only be changed there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> {
                    // At zero the task cancels itself and frees the button; countDown still
                    // decrements once more and ends at -1.
                    if (countDown <= 0) {
                        cancel();
                        mBinding.tvCode.setEnabled(true);
                        mBinding.tvCode.setText("获取验证码");
                    } else {
                        mBinding.tvCode.setEnabled(false);
                        mBinding.tvCode.setText("重新获取(" + countDown + ")");
                    }
                    countDown--;
                });
            }
        }, 0, 1000);
    }

    private void check() {
        // Applies the same 11-character rule as the code request, then requires a non-empty code
        // before any request is built.
        if (StringUtils.isEmpty(mBinding.etPhone.getText().toString()) || mBinding.etPhone.getText().toString().length() != 11) {
            MyToastUtils.showToast("请输入正确手机号");
            return;
        }
        if (StringUtils.isEmpty(mBinding.etCode.getText().toString())) {
            MyToastUtils.showToast("请输入验证码");
            return;
        }

        try {

            JSONObject jsonObject = new JSONObject();
            // The entered number goes into both the mobile and phone keys.
            jsonObject.put("mobile", mBinding.etPhone.getText().toString());
            jsonObject.put("phone", mBinding.etPhone.getText().toString());
            jsonObject.put("code", mBinding.etCode.getText().toString());
            // Edit mode adds type 30 and calls edit; unlock mode posts the same body without a
            // type to check.
            if (isEdit) {
                jsonObject.put("type",30);
                mPresenter.edit(RequestBody.create(jsonObject.toString(),Constant.TYPE_JSON));
            } else {

                mPresenter.check(RequestBody.create(jsonObject.toString(),Constant.TYPE_JSON));
            }



        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
