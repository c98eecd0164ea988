/*
 * getAddress returns the saved ServiceLocateBean. saveLocate takes a whole bean rather than a
 * request body, and saveCallBack carries no data.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.ServiceLocateBean;

/**
 * Service address: read and save.
 */
public interface ServiceLocateContract {

    interface View extends BaseView {

        void addressCallBack(ServiceLocateBean bean);

        void saveCallBack();
    }

    interface Presenter {

        void getAddress();

        void saveLocate(ServiceLocateBean serviceLocateBean);
    }
}
