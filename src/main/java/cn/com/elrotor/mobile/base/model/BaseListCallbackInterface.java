package cn.com.elrotor.mobile.base.model;

/** A list request's answer: besides data or failure, an empty list or no further page. */
public interface BaseListCallbackInterface<T> extends BaseCallbackInterface<T> {
    default void onNoData() {
    }

    default void onNoMore() {
    }

    @Override
    default void onFinish() {
    }
}
