/* Stand-in for the maker SDK's Rx helpers (com.doumidou.core.sdk.rx), written from the app's calls: transformers
 * for Observable.compose(...) that subscribe on the io scheduler and observe on Android's main thread. */
package com.doumidou.core.sdk.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    /** Only moves the results onto the main thread. */
    public static <T> ObservableTransformer<T, T> mainThread() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> toMain() {
        return mainThread();
    }
}
