/*
 * The presenter fetches orders with a map of int parameters, fetches the notify summary and the
 * latest version, and uploads audio as a prebuilt body.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.NotifyListBean;
import com.midevia.major.bean.VersionInfoBean;
import com.midevia.major.bean.WorkOrderBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Main shell: work orders (for uploads), notify badge, version check and WAV upload.
 */
public interface MainContract {

    interface View extends BaseView {

        void orderListCallBack(List<WorkOrderBean> workOrderBeans);

        void notifyInfoCallBack(NotifyListBean notifyListBean);

        /**
         * forceUpdate comes beside the bean, so the view need not interpret isUpdate itself.
         */
        void getVersionSuccess(VersionInfoBean versionInfoBean, boolean forceUpdate);
    }

    interface Presenter {

        void getWorkOrderList(Map<String, Integer> map);

        /**
         * No View callback matches this request, so its outcome never reaches the screen through
         * this contract.
         */
        void uploadWav(RequestBody body);

        void getNotifyInfo();

        void getVersionInfo();
    }
}
