package cn.com.elrotor.mobile.base.model;

/** The answer of a request of the older models: the data, the failure answer, then the end. */
public interface BaseCallbackInterface<T> {
    void onSuccess(T t);

    void onFailure(T t);

    void onFinish();
}
