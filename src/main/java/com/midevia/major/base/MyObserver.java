package com.midevia.major.base;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Unwraps BaseResponse: code 200 goes to onSuccess (data may be null), any other code and any
 * error go to onFailure with a message.
 */
public abstract class MyObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * Kept so subclasses can cancel the request themselves.
     */
    protected Disposable disposable;

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(@NonNull BaseResponse<T> response) {
        if (response.getCode() == 200) {
            onSuccess(response.getData());
        } else {
            // msg may be null; the Exception and errorMsg then carry null.
            onFailure(new Exception(response.getMsg()), response.getMsg());
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // getMessage can be null, so onFailure must accept a null errorMsg.
        onFailure(e, e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(Throwable throwable, String errorMsg);
}
