/*
 * Fragment counterpart of BaseMvpActivity. onCreateView inflates the subclass binding,
 * onViewCreated then calls initView, and loading requests are forwarded to the hosting activity's
 * dialog. Requests are bound to the fragment's lifecycle, and the presenter is detached in
 * onDestroy.
 */
package com.midevia.major.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base tab page with a presenter; subclasses create mPresenter and attach it in initView(). Loading
 * is shown by the hosting BaseActivity.
 */
public abstract class BaseMvpFragment<VB extends ViewBinding, P extends BasePresenter> extends Fragment implements BaseView {

    protected VB mBinding;

    protected P mPresenter;

    public abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Subclasses should inflate with attachToRoot false, because the fragment manager attaches
        // the returned root itself.
        mBinding = getViewBinding(inflater, container);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void showLoading() {
        // When the host is not a BaseActivity, or the fragment is detached and getActivity is
        // null, loading calls do nothing.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity<?>) getActivity()).hideLoading();
        }
    }

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // The scope follows the fragment's own lifecycle, not getViewLifecycleOwner, so disposal
        // happens at the fragment's matching lifecycle event.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    public void onDestroy() {
        // Detaching here makes presenter callbacks that arrive after destruction see a null view.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
