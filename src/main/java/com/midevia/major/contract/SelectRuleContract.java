/*
 * Loads the current profile and the available doctor tags, and saves the choice with a prebuilt
 * body; updateCallBack only signals success.
 */
package com.midevia.major.contract;

import com.midevia.major.base.BaseView;
import com.midevia.major.bean.DoctorTagBean;
import com.midevia.major.bean.UserInfoBean;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Role and tag choice.
 */
public interface SelectRuleContract {

    interface View extends BaseView {

        void getUserSuccess(UserInfoBean bean);

        void doctorTagCallBack(List<DoctorTagBean> doctorTagBeans);

        void updateCallBack();
    }

    interface Presenter {

        void getUserInfo();

        void getDoctorTag();

        void updateProfessorInfo(RequestBody body);
    }
}
