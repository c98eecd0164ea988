/*
 * logout takes no arguments and logoutCallback returns nothing, so the screen acts on success
 * alone.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;

/**
 * Settings: account cancellation request.
 */
public interface SettingContract {

    interface View extends BaseView {

        void logoutCallback();
    }

    interface Presenter {

        void logout();
    }
}
