/*
 * Subclasses implement onNext and onFailure; onError converts the Throwable with
 * BaseException.messageOf into a string for the user.
 */
package fun.dada.app.data.api.observer;

import fun.dada.app.data.exception.BaseException;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that hands every error to onFailure as a readable message.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    @Override
    public void onError(Throwable e) {
        onFailure(BaseException.messageOf(e));
    }

    /**
     * Nothing happens on completion; results arrive only through onNext.
     */
    @Override
    public void onComplete() {
    }

    protected abstract void onFailure(String message);
}
