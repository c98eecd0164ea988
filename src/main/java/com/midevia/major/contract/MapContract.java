/*
 * updateAddress posts a prebuilt body; updateCallBack only signals success and carries no data.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;

import okhttp3.RequestBody;

/**
 * Map picker: address update.
 */
public interface MapContract {

    interface View extends BaseView {

        void updateCallBack();
    }

    interface Presenter {

        void updateAddress(RequestBody params);
    }
}
