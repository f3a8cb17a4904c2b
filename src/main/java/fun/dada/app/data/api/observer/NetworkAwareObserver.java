/*
 * Checks connectivity when subscribed, before the request runs.
 */
package fun.dada.app.data.api.observer;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * An ApiObserver that gives up at once, with a message, when the device has no network.
 */
public abstract class NetworkAwareObserver<T> extends ApiObserver<T> {

    @Override
    protected void onStart() {
        // dispose cancels the subscription first, then onFailure reports the missing network.
        if (!NetworkUtils.isConnected()) {
            dispose();
            onFailure("网络不可用，请检查网络设置");
        }
    }
}
