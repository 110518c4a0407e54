/*
 * Base presenter that holds a view reference between attachView and detachView, and owns a model
 * tied to the owner's lifecycle. onCreate builds the model, creates it with the application and
 * then runs the subclass hook. onDestroy destroys the model before its hook runs.
 */
package cn.com.elrotor.mobile.base.presenter;

import androidx.lifecycle.LifecycleOwner;
import androidx.annotation.CallSuper;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.model.BaseModel;

public abstract class BasePresenterWithModel<T extends BaseViewInterface, M extends BaseModel> implements BasePresenterInterface<T> {

    /**
     * Null before attachView and after detachView, so callbacks that arrive late must check it.
     */
    public T view = null;
    //Model的生命周期在presenter中的 onCreate方法和onDestroy方法中
    public M model;

    @Override
    public void attachView(T mvpView) {
        this.view = mvpView;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @CallSuper
    @Override
    public void onCreate(LifecycleOwner owner) {
        model = createModel();
        if (model != null){
            model.create(BaseApplication.INSTANCE);
        }
        onLifecycleOwnerCreated();
    }

    @CallSuper
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (model != null){
            model.destroy();
        }
        onLifecycleOwnerDestroy();
    }

    public abstract M createModel();

    public abstract void onLifecycleOwnerCreated();

    public abstract void onLifecycleOwnerDestroy();
}
