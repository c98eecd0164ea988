package com.midevia.major.contract;

import com.midevia.major.base.BaseView;

/**
 * Web pages: nothing beyond the base view.
 */
public interface WebContract {

    /**
     * Web screens need only the base view calls.
     */
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
