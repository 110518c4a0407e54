/*
 * Adapts an RxJava Observer to an MvvmNetworkObserver: each subscription is registered with the
 * owning model, each emitted item is reported as a success, and errors are reported as failures.
 */
package cn.com.elrotor.mobile.network.observerv2;

import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver;
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 包装的,最基础的Observer,没有任何业务相关内容
 */
@Deprecated
public class BaseObserver<T> implements Observer<T> {
    public MvvmBaseModel model;
    public MvvmNetworkObserver<T> observer;

    public BaseObserver(MvvmBaseModel model, MvvmNetworkObserver<T> observer) {
        this.model = model;
        this.observer = observer;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A null model is allowed; the Disposable is then not registered anywhere.
        if (model != null) {
            model.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        // The second argument is the literal false for every item passed through here.
        observer.onSuccess(t, false);
    }

    @Override
    public void onError(Throwable e) {
        // Expects a ResponseThrowable; any other Throwable type fails the cast before the observer
        // is called.
        observer.onFailure((ResponseThrowable) e);
    }

    /**
     * Completion is not forwarded, so the observer sees only onSuccess and onFailure.
     */
    @Override
    public void onComplete() {
    }

}
