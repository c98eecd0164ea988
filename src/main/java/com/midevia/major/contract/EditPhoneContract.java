package com.midevia.major.contract;

import com.midevia.major.base.BaseView;

import okhttp3.RequestBody;

/**
 * Change phone: code, verify the old number, submit the new one.
 */
public interface EditPhoneContract {

    interface View extends BaseView {

        void getCodeSuccess();

        void getCodeError(String msg);

        void checkSuccess();

        void editSuccess();

        void editError(String msg);
    }

    interface Presenter {

        /**
         * Code errors arrive on getCodeError, edit errors on editError.
         */
        void sendMessage(String mobile);

        void edit(RequestBody params);

        /**
         * Run before edit: the old number is verified first.
         */
        void check(RequestBody params);
    }
}
