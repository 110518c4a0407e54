package cn.com.elrotor.mobile.base.model;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Model of the MVP pages: lives from its presenter's create to destroy and disposes the requests
 * it started when it is destroyed.
 */
public class BaseModel {
    protected Context context;
    private CompositeDisposable disposables;

    public void create(Context context) {
        this.context = context;
    }

    public void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    public void destroy() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
        onDestroy();
    }

    protected void onDestroy() {
    }
}
