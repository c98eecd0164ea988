/*
 * Shows the user's saved service address and lets them replace it with a point picked on a map
 * plus a typed house-number detail. `init` asks the presenter for the stored address, and
 * `addressCallBack` either fills the read-only fields or, when nothing is stored, opens editing
 * straight away. Editing is opened by that empty result or by the title-bar edit icon. While
 * editing, the locate row launches `MapActivity`, and a result with code 2 arriving in
 * `onActivityResult` copies the picked POI into `mLocateBean`. Save validates the fields, sends
 * the bean through the presenter, and `saveCallBack` closes editing again.
 */
package com.midevia.major.ui.locate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.services.core.PoiItemV2;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.midevia.major.R;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.ServiceLocateBean;
import com.midevia.major.contract.ServiceLocateContract;
import com.midevia.major.databinding.ActivityServiceLocateBinding;
import com.midevia.major.presenter.ServiceLocatePresenter;
import com.midevia.major.util.GlideUtils;
import com.midevia.major.util.MyToastUtils;

public class ServiceLocateActivity extends BaseMvpActivity<ActivityServiceLocateBinding, ServiceLocatePresenter> implements ServiceLocateContract.View{
    /**
     * Last POI parsed from a map result; only the fields copied from it into mLocateBean are used
     * afterwards.
     */
    PoiItemV2 poiItemV2;

    /**
     * Address being shown and edited: null until the server returns one or a map pick creates it,
     * and saving is refused while it is null.
     */
    ServiceLocateBean mLocateBean;

    /**
     * Gates the locate row so the map opens only while editing; cleared again by saveCallBack.
     */
    boolean isEdit = false;

    @Override
    public ActivityServiceLocateBinding getViewBinding() {
        return ActivityServiceLocateBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        setTitle("服务地址");
        mPresenter = new ServiceLocatePresenter();
        // Attached before getAddress so the presenter has a view to deliver addressCallBack to.
        mPresenter.attachView(this);
        mPresenter.getAddress();
        GlideUtils.loadImage(this, R.mipmap.icon_edit, getRightImageView());
        initListener();
    }

    private void initListener() {
        mBinding.llLocate.setOnClickListener(v -> {
            if (!isEdit) {
                return;
            }
            Intent intent = new Intent(this, MapActivity.class);
            // The bean is handed to the map only when it already has a latitude, so a bean without
            // coordinates opens the map with no starting point.
            if (mLocateBean != null && !StringUtils.isEmpty(mLocateBean.getLatitude())) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("locate", mLocateBean);
                intent.putExtras(bundle);
            }
            mResultLauncher.launch(intent);
        });

        mBinding.tvSave.setOnClickListener(v -> {
            // The detail field is checked before the address, so an empty house number is reported
            // first; its text then overwrites the bean's detail just before saving.
            if (StringUtils.isEmpty(mBinding.etExpend.getText().toString())) {
                MyToastUtils.showToast("请输入门牌号");
                return;
            }
            if (mLocateBean == null) {
                MyToastUtils.showToast("请选择地址");
                return;
            }
            mLocateBean.setAddressDetail(mBinding.etExpend.getText().toString());
            mPresenter.saveLocate(mLocateBean);
        });
    }

    @Override
    public void addressCallBack(ServiceLocateBean bean) {
        if (bean != null) {
            mLocateBean = bean;
            mBinding.tvLocate.setText(bean.getMapAddress());
            mBinding.etExpend.setText(bean.getAddressDetail());
        } else {
            isEdit = true;
            mBinding.rlBottom.setVisibility(View.VISIBLE);
            mBinding.etExpend.setEnabled(true);
        }
    }

    @Override
    public void saveCallBack() {
        MyToastUtils.showToast("保存成功");
        isEdit = false;
        mBinding.etExpend.setEnabled(false);
        mBinding.rlBottom.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 2 carries the POI picked on the map as JSON
        if (resultCode == 2) {
            String poi = data.getStringExtra("poi");
            if (!StringUtils.isEmpty(poi)) {
                poiItemV2 = GsonUtils.fromJson(poi, PoiItemV2.class);
                if (poiItemV2 != null) {
                    // City, getAdName and title are joined with no separator, and the same string
                    // is stored as the bean's map address below.
                    mBinding.tvLocate.setText(poiItemV2.getCityName() + poiItemV2.getAdName() + poiItemV2.getTitle());

                    if (mLocateBean == null) {
                        mLocateBean = new ServiceLocateBean();
                    }
                    mLocateBean.setMapAddress(poiItemV2.getCityName() + poiItemV2.getAdName() + poiItemV2.getTitle());
                    // Coordinates are stored as decimal strings; this non-empty latitude is what
                    // later lets the locate row pass the bean back to the map.
                    mLocateBean.setLatitude(String.valueOf(poiItemV2.getLatLonPoint().getLatitude()));
                    mLocateBean.setLongitude(String.valueOf(poiItemV2.getLatLonPoint().getLongitude()));
                    mLocateBean.setCityCode(poiItemV2.getCityCode());
                    mLocateBean.setCityName(poiItemV2.getCityName());
                }
            }
        }
    }

    @Override
    protected void clickRightImage() {
        isEdit = true;
        mBinding.rlBottom.setVisibility(View.VISIBLE);
        mBinding.etExpend.setEnabled(true);
    }
}
