package com.midevia.major.base;

/**
 * Holds the attached view; callbacks check mView for null since the view may detach mid-request.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    /**
     * After this, callbacks must not touch the view; mView is null.
     */
    public void detachView() {
        this.mView = null;
    }
}
