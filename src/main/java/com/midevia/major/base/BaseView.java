package com.midevia.major.base;

import autodispose2.AutoDisposeConverter;

/**
 * What every presenter may ask of its screen.
 */
public interface BaseView {

    /**
     * Fragments forward both to the host BaseActivity's single loading dialog.
     */
    void showLoading();

    void hideLoading();

    /**
     * Ties a request to the screen's lifecycle so it is disposed when the screen goes away.
     */
    <T> AutoDisposeConverter<T> bindAutoDispose();
}
