/*
 * Hosts the settings screen, which covers cache size and clearing, phone rebinding, the two
 * agreement pages, the about screen, sign-out and account cancellation. A single onClick handler
 * dispatches on view id after initListener registers the activity on seven views. One
 * ConfirmDialog is created lazily and shared by the three actions that ask for confirmation; each
 * click replaces its text and listener before showing it. Only account cancellation goes through
 * SettingPresenter, whose reply arrives in logoutCallback.
 */
package com.midevia.major.ui.mine;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.midevia.major.R;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.contract.SettingContract;
import com.midevia.major.databinding.ActivitySettingBinding;
import com.midevia.major.inter.ConfirmListener;
import com.midevia.major.presenter.SettingPresenter;
import com.midevia.major.ui.login.LoginActivity;
import com.midevia.major.ui.web.CommonHtmlActivity;
import com.midevia.major.util.GlideCacheUtil;
import com.midevia.major.util.MyToastUtils;
import com.midevia.major.wiget.dialog.ConfirmDialog;

public class SettingActivity extends BaseMvpActivity<ActivitySettingBinding, SettingPresenter> implements View.OnClickListener, SettingContract.View {
    ConfirmDialog confirmDialog;
    @Override
    public ActivitySettingBinding getViewBinding() {
        return ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        setTitle("设置");
        // The cache size label comes from GlideCacheUtil and is read again after clearing.
        mBinding.tvCache.setText(GlideCacheUtil.getInstance().getCacheSize());
        initListener();
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);
    }

    private void initListener() {
        mBinding.llClearCache.setOnClickListener(this);
        mBinding.llEditBind.setOnClickListener(this);
        mBinding.llPrivacy.setOnClickListener(this);
        mBinding.llAgreement.setOnClickListener(this);
        mBinding.llAboutUs.setOnClickListener(this);
        mBinding.tvLogOut.setOnClickListener(this);
        mBinding.llLogOff.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each of the seven views registered in initListener has a case here.
        switch (v.getId()) {
            case R.id.ll_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.ll_agreement:
                // The agreement and privacy items both open CommonHtmlActivity with is_agreement
                // set and a fixed page address as url.
                startActivity(new Intent(this, CommonHtmlActivity.class).putExtra("is_agreement",true).putExtra("url","https://health-api.example/page-h5/protectionProfessionServiceAgreement.html"));
                break;
            case R.id.ll_clear_cache:
                // The dialog is reused, so the listener set here replaces whichever action an
                // earlier click attached.
                if (null == confirmDialog) {
                    confirmDialog  = new ConfirmDialog();
                }
                confirmDialog.setContent("确定清除缓存嘛？");
                confirmDialog.setConfirmListener(new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // The size is read again after the disk cache is cleared, so the label
                        // shows the new value.
                        GlideCacheUtil.getInstance().cleanCacheDisk();
                        mBinding.tvCache.setText(GlideCacheUtil.getInstance().getCacheSize());
                        MyToastUtils.showToast("缓存已清理");
                    }
                });
                // All three dialogs are shown under the same tag, confirm, through the support
                // fragment manager.
                confirmDialog.show(getSupportFragmentManager(),"confirm");
                break;
            case R.id.ll_edit_bind:
                // Opened without isEdit, so the rebinding flow starts at the step that verifies
                // the current phone.
                startActivity(new Intent(this, EditPhoneActivity.class));
                break;
            case R.id.ll_log_off:
                if (null == confirmDialog) {
                    confirmDialog  = new ConfirmDialog();
                }
                confirmDialog.setContent("确定注销账号？");
                confirmDialog.setConfirmListener(new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // This is the account cancellation path; the user stays signed in here,
                        // and the reply arrives in logoutCallback.
                        mPresenter.logout();
                    }
                });
                confirmDialog.show(getSupportFragmentManager(),"confirm");
                break;
            case R.id.ll_privacy:
                startActivity(new Intent(this, CommonHtmlActivity.class).putExtra("is_agreement",true).putExtra("url","https://health-api.example/page-h5/protectionProfessionPrivacyAgreement.html"));
                break;
            case R.id.tv_log_out:
                if (null == confirmDialog) {
                    confirmDialog  = new ConfirmDialog();
                }
                confirmDialog.setContent("是否退出当前账号？");
                confirmDialog.setConfirmListener(new ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Log out clears the stored user data and signs out of the Tencent IM SDK,
                        // passing a null callback, before showing the login screen in a new task.
                        SPUtils.getInstance("USER").clear();
                        V2TIMManager.getInstance().logout(null);
                        startActivity(new Intent(SettingActivity.this,LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    }
                });
                confirmDialog.show(getSupportFragmentManager(),"confirm");
                break;
        }
    }

    @Override
    public void logoutCallback() {
        // Only a toast is shown; stored user data and the current screen are left as they are.
        MyToastUtils.showToast("您的注销账号申请已提交，工作人员会在15个工作日内为您处理");
    }
}
