/*
 * Base RxJava observer for network calls that sorts each result into success or error. The model
 * receives every subscription so it can dispose them. Results that are null or an empty String,
 * and a `BaseBean` with `statecode` 0, go to `onBeanError`; everything else goes to
 * `onDataReceived`.
 */
package cn.com.elrotor.mobile.network;

import android.text.TextUtils;

import cn.com.elrotor.mobile.base.model.BaseModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 统一处理网络数据错误
 */

public abstract class NetworkObserver<T> implements Observer<T> {
    private BaseModel model;

    public NetworkObserver(BaseModel model) {
        this.model = model;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (model != null) {
            model.addDisposable(d);
        }
    }

    @Override
    public void onNext(T t) {
        // A null or empty reply is turned into a generic bean with the default error text.
        if (t == null || (t instanceof String && TextUtils.isEmpty((String) t))) {
            onBeanError(new BaseBean(0, 0, "抱歉，出错了..."));
            return;
        }
        if (t instanceof BaseBean) {
            BaseBean bean = (BaseBean) t;
            // Only `BaseBean` replies are checked for a failure code; other types pass straight
            // through.
            if (bean.statecode == 0) {
                onBeanError(bean);
                return;
            }
        }
        onDataReceived(t);
    }

    @Override
    public void onError(Throwable e) {
        // On a stream error, `onFinished` follows `onBeanError`. An error raised in `onNext`
        // reaches `onFinished` only later, through `onComplete`.
        onBeanError(new BaseBean(0, 0, ErrorHandler.getErrorMessage(e)));
        onFinished();
    }

    @Override
    public void onComplete() {
        onFinished();
    }

    /**
     * 数据错误
     *
     * @param bean 错误数据
     */
    public abstract void onBeanError(BaseBean bean);

    /**
     * 数据接收成功
     *
     * @param bean 返回数据
     */
    public abstract void onDataReceived(T bean);

    public void onFinished() {
    }
}
