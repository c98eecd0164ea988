/*
 * Adds a presenter slot and lifecycle-bound request disposal to BaseActivity. onDestroy detaches
 * the presenter before the base class tears down.
 */
package com.midevia.major.base;

import androidx.viewbinding.ViewBinding;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

/**
 * Base screen with a presenter; subclasses create mPresenter and attach it in init().
 */
public abstract class BaseMvpActivity<VB extends ViewBinding, P extends BasePresenter> extends BaseActivity<VB> implements BaseView {

    protected P mPresenter;

    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this));
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaching first means callbacks that arrive after destruction find mView null.
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
