package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.UserInfoBean;

/**
 * Launch: the user lookup decides the first screen.
 */
public interface SplashContract {

    interface View extends BaseView {

        void getUserSuccess(UserInfoBean bean);

        /**
         * Failure has its own callback; the view must handle both outcomes.
         */
        void getUserError();
    }

    interface Presenter {

        void getUserInfo();
    }
}
