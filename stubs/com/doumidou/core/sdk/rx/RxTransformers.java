/* Stand-in for the maker SDK's Rx helpers (com.doumidou.core.sdk.rx): the same io → main transformer as RxSchedulers. */
package com.doumidou.core.sdk.rx;

import io.reactivex.ObservableTransformer;

public final class RxTransformers {

    private RxTransformers() {
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return RxSchedulers.applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return RxSchedulers.applySchedulers();
    }
}
