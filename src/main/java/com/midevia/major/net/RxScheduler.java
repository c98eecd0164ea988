/*
 * Provides a transformer that, when applied with compose, subscribes the upstream on the IO
 * scheduler and delivers its results on the Android main thread.
 */
package com.midevia.major.net;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Thread switching for requests.
 */
public class RxScheduler {

    // 在 io 线程请求, 在主线程回调
    public static <T> ObservableTransformer<T, T> Obs_io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
