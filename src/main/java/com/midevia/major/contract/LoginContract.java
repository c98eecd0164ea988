/*
 * Login runs as three requests: sendMessage asks for an SMS code, login posts a prebuilt body and
 * returns a LoginEntity, and getUserInfo fetches the profile.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.entity.LoginEntity;

import okhttp3.RequestBody;

/**
 * SMS login: code, login and the user lookup that routes afterwards.
 */
public interface LoginContract {

    interface View extends BaseView {

        void loginResult(LoginEntity entity);

        void sendMsgResult(String result);

        void getUserSuccess(UserInfoBean bean);
    }

    interface Presenter {

        void login(RequestBody params);

        void sendMessage(String mobile);

        void getUserInfo();
    }
}
