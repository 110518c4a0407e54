package cn.com.elrotor.composebase.mvvm.model;

/** Receives the answer of a request: the data (and whether it came from the cache) or the failure. */
public interface MvvmNetworkObserver<F> {
    void onSuccess(F t, boolean isFromCache);

    void onFailure(ResponseThrowable e);
}
