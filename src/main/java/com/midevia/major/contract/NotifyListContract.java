/*
 * getNotifyList takes a prebuilt body and answers through notifyCallBack. clearSingleMsg has no
 * callback, so the caller updates the item itself, for example with setIsNew.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.NotifyItemBean;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Notification list: pages and marking one read.
 */
public interface NotifyListContract {

    interface View extends BaseView {

        void notifyCallBack(List<NotifyItemBean> items);
    }

    interface Presenter {

        void getNotifyList(RequestBody params);

        void clearSingleMsg(String id);
    }
}
