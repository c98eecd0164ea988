/*
 * Backs a profile-editing screen. It reads the current user's details, loads the list of
 * selectable doctor tags and submits the edited professor information. The two reads call the view
 * only on success and show no indicator. updateProfessorInfo shows a loading indicator for the
 * duration of the save and hides it on either outcome. All three requests are composed with
 * RxScheduler.Obs_io_main and bound to the view with bindAutoDispose, and each callback first
 * checks that mView is non-null.
 */
package com.midevia.major.presenter;

import com.midevia.major.base.BasePresenter;
import com.midevia.major.base.MyObserver;
import com.midevia.major.bean.DoctorTagBean;
import com.midevia.major.bean.UserInfoBean;
import com.midevia.major.config.Constant;
import com.midevia.major.contract.SelectRuleContract;
import com.midevia.major.net.RetrofitClient;
import com.midevia.major.net.RxScheduler;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import okhttp3.RequestBody;

public class SelectRulePresenter extends BasePresenter<SelectRuleContract.View> implements SelectRuleContract.Presenter {
    @Override
    public void getUserInfo() {
        RetrofitClient.getInstance().getApi()
                .getUserDetail()
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        if (mView != null) {
                            mView.getUserSuccess(userInfoBean);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void getDoctorTag() {
        RetrofitClient.getInstance().getApi()
                .getTagList(RequestBody.create("{}", Constant.TYPE_JSON))
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<List<DoctorTagBean>>() {
                    @Override
                    public void onSuccess(List<DoctorTagBean> doctorTagBeans) {
                        if (mView != null) {
                            mView.doctorTagCallBack(doctorTagBeans);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {

                    }
                });
    }

    @Override
    public void updateProfessorInfo(RequestBody body) {
        RetrofitClient.getInstance().getApi()
                .updateProfessorInfo(body)
                .compose(RxScheduler.Obs_io_main())
                .to(mView.bindAutoDispose())
                .subscribe(new MyObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed to MyObserver before the indicator shows, so
                        // the base observer's own subscription handling still runs.
                        super.onSubscribe(d);
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (mView != null) {
                            // hideLoading comes before updateCallBack, so the indicator is already
                            // gone when the view reacts to the saved profile.
                            mView.hideLoading();
                            mView.updateCallBack();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // On failure only the indicator is hidden, and no update callback fires.
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }
                });
    }
}
