/*
 * Lets the user pick a place on a 2D AMap view whose lifecycle follows the activity. The camera
 * jumps to the passed ServiceLocateBean on create and whenever the locate button is tapped.
 * Keyword searches run asynchronously and report to onPoiSearched, which either replaces the list
 * of POIs or shows the failure code. Tapping a row serialises that POI to JSON and finishes the
 * activity.
 */
package com.midevia.major.ui.locate;

import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.blankj.utilcode.util.GsonUtils;
import com.midevia.major.adapter.PoiItemAdapter;
import com.midevia.major.base.BaseMvpActivity;
import com.midevia.major.bean.ServiceLocateBean;
import com.midevia.major.contract.MapContract;
import com.midevia.major.databinding.ActivityMapBinding;
import com.midevia.major.presenter.MapPresenter;
import com.midevia.major.util.MyToastUtils;

/**
 * Map picker: centred on the "locate" address when given, keyword POI search, and the tapped POI
 * returned as JSON under "poi" with result code 2.
 */
public class MapActivity extends BaseMvpActivity<ActivityMapBinding, MapPresenter> implements MapContract.View, PoiSearchV2.OnPoiSearchListener {
    PoiItemAdapter poiItemAdapter;

    /**
     * Null when no "locate" extra was passed; moveToLocate then does nothing.
     */
    ServiceLocateBean mLocateBean;

    @Override
    public ActivityMapBinding getViewBinding() {
        return ActivityMapBinding.inflate(getLayoutInflater());
    }

    @Override
    public void init() {
        setTitle("选择地址");
        mPresenter = new MapPresenter();
        mPresenter.attachView(this);
        mLocateBean = (ServiceLocateBean) getIntent().getSerializableExtra("locate");
        // the search SDK refuses to search until privacy consent has been given
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);

        poiItemAdapter = new PoiItemAdapter();
        mBinding.rvPoi.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvPoi.setAdapter(poiItemAdapter);
        poiItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Result code 2 differs from RESULT_OK, so a caller has to match 2 explicitly to read
            // the "poi" extra.
            setResult(2, new Intent().putExtra("poi", GsonUtils.toJson(poiItemAdapter.getItem(position))));
            finish();
        });

        mBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action starts a search; returning true consumes that
            // action, and all other actions fall through.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.getText().toString());
                return true;
            }
            return false;
        });
        mBinding.tvLocate.setOnClickListener(v -> moveToLocate());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view needs the saved state forwarded before it is used; onResume, onPause and
        // onDestroy forward the rest of the lifecycle.
        mBinding.map.onCreate(savedInstanceState);
        moveToLocate();
    }

    private void moveToLocate() {
        if (mLocateBean != null) {
            // Latitude and longitude are stored as strings and parsed here; a non-numeric value
            // throws NumberFormatException. The camera then moves to zoom level 16.
            LatLng latLng = new LatLng(Double.parseDouble(mLocateBean.getLatitude()), Double.parseDouble(mLocateBean.getLongitude()));
            mBinding.map.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }

    private void search(String keyword) {
        try {
            // Each query builds a new search object, and its result comes back to onPoiSearched
            // with this activity as the listener.
            PoiSearchV2 poiSearch = new PoiSearchV2(this, new PoiSearchV2.Query(keyword, "", ""));
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            MyToastUtils.showToast(e.getErrorMessage());
        }
    }

    @Override
    public void onPoiSearched(PoiResultV2 poiResult, int code) {
        // Any code other than success is shown in a toast, and the previous list stays as it was.
        if (code != AMapException.CODE_AMAP_SUCCESS) {
            MyToastUtils.showToast("搜索失败(" + code + ")");
            return;
        }
        poiItemAdapter.setList(poiResult.getPois());
    }

    @Override
    public void onPoiItemSearched(PoiItemV2 poiItem, int code) {
    }

    @Override
    public void updateCallBack() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mBinding.map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.map.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before the activity's own onDestroy runs.
        mBinding.map.onDestroy();
        super.onDestroy();
    }
}
