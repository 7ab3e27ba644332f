package core.rx.observer;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of an API call: each response is handed to onResult.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    public abstract void onResult(T result);

    @Override
    public void onNext(T t) {
        onResult(t);
    }
}
