/*
 * Base fragment that gathers RxJava subscriptions in a CompositeDisposable, created on first use,
 * and disposes them all in onDestroy.
 */
package fun.dada.app.base;

import com.doumidou.core.sdk.uiframework.BaseFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class AFragment extends BaseFragment {


    protected CompositeDisposable disposables;


    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDisposables();
    }

    protected void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            // Nulled so that a later addDisposable builds a new composite, because a disposed one
            // would dispose anything added to it at once.
            disposables = null;
        }
    }
}
