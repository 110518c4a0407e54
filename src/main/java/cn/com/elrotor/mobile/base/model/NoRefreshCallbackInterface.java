package cn.com.elrotor.mobile.base.model;

/** A request's answer that may also say nothing changed since the data the page shows. */
public interface NoRefreshCallbackInterface<T> extends BaseCallbackInterface<T> {
    default void onNoRefresh() {
    }

    @Override
    default void onFinish() {
    }
}
