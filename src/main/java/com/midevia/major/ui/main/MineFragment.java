/*
 * Shows the cached user, income and pending-order count on the Mine tab and opens the related
 * screens. The presenter is created in initView, and onResume reloads all three every time the tab
 * becomes visible. The profile comes from the USER/USER_INFO cache. Income and the order count
 * come from presenter calls that answer in inComeCallBack and unDealOrderCallBack. The subscribe
 * entry does not open a screen; it switches the host MainActivity to tab 1.
 */
package com.midevia.major.ui.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.midevia.major.R;
import com.midevia.major.base.BaseMvpFragment;
import com.midevia.major.bean.IncomeBean;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.contract.MineContract;
import com.midevia.major.databinding.FragmentMineBinding;
import com.midevia.major.presenter.MinePresenter;
import com.midevia.major.ui.locate.ServiceLocateActivity;
import com.midevia.major.ui.mine.SettingActivity;
import com.midevia.major.ui.web.WebActivity;
import com.midevia.major.util.GlideUtils;

/**
 * Mine tab: the cached profile, income and the undealt-order count, reloaded on every resume, and
 * the entries to the address, settings and web pages.
 */
public class MineFragment extends BaseMvpFragment<FragmentMineBinding, MinePresenter>
        implements MineContract.View, View.OnClickListener {

    @Override
    public FragmentMineBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentMineBinding.inflate(inflater);
    }

    @Override
    protected void initView() {
        // The presenter must exist before onResume calls it.
        mPresenter = new MinePresenter();
        mPresenter.attachView(this);
        mBinding.llSubscribe.setOnClickListener(this);
        mBinding.llServiceLocate.setOnClickListener(this);
        mBinding.llBankCard.setOnClickListener(this);
        mBinding.llCommonUse.setOnClickListener(this);
        mBinding.llContactCustomer.setOnClickListener(this);
        mBinding.llSystemSetting.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so changes other screens make to the cached user appear when
        // the tab comes back.
        setUserInfo();
        // Answered in inComeCallBack.
        mPresenter.getIncome();
        // Answered in unDealOrderCallBack.
        mPresenter.getUnDealOrder();
    }

    private void setUserInfo() {
        UserInfoBean userInfoBean = GsonUtils.fromJson(SPUtils.getInstance("USER").getString("USER_INFO"), UserInfoBean.class);
        if (userInfoBean != null) {
            // The avatar is cropped to a circle.
            GlideUtils.loadCircleImage(getActivity(), userInfoBean.getPicUrl(), mBinding.ivHead);
            // The real name is preferred, and the nickname is used when it is null or empty.
            if (!StringUtils.isEmpty(userInfoBean.getRealName())) {
                mBinding.tvName.setText(userInfoBean.getRealName());
            } else {
                mBinding.tvName.setText(userInfoBean.getNickname());
            }
            // The raw role is shown first and is replaced by roleDesc when the extension data is
            // present.
            mBinding.tvRole.setText(userInfoBean.getRole());
            if (userInfoBean.getProfessorExtensionDto() != null) {
                mBinding.tvRole.setText(userInfoBean.getProfessorExtensionDto().getRoleDesc());
            }
        }
    }

    @Override
    public void inComeCallBack(IncomeBean incomeBean) {
        // A null reply leaves the previous values on screen.
        if (incomeBean != null) {
            mBinding.tvAllIncome.setText(incomeBean.getAllIncome());
            mBinding.tvMonthIncome.setText(incomeBean.getMonthIncome());
            mBinding.tvMyIncome.setText(incomeBean.getMyIncome());
        }
    }

    @Override
    public void unDealOrderCallBack(Integer count) {
        if (count != null) {
            // Appending "" makes the count text, because setText(int) would treat it as a resource
            // id.
            mBinding.tvSubscribeCount.setText(count + "");
        }
    }

    @Override
    public void onClick(View view) {
        // One intent is reused, and each case sets its own target.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_subscribe://the work-order tab
                ((MainActivity) getActivity()).setCurrentTab(1);
                break;
            case R.id.ll_service_locate:
                intent.setClass(getActivity(), ServiceLocateActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_system_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_bank_card:
                intent.setClass(getActivity(), WebActivity.class)
                        .putExtra("url", "bankCard");
                startActivity(intent);
                break;
            case R.id.ll_common_use:
                intent.setClass(getActivity(), WebActivity.class)
                        .putExtra("url", "commonUse");
                startActivity(intent);
                break;
            case R.id.ll_contact_customer:
                intent.setClass(getActivity(), WebActivity.class)
                        .putExtra("url", "contactCustomer");
                startActivity(intent);
                break;
        }
    }
}
