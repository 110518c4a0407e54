/*
 * Fetches a page of the user's own 问政 items through ZhengWuApi. The observer's callbacks go to the
 * caller's BaseCallbackInterface.
 */
package model;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengPackage;

/** The 问政 items the user submitted, one page (zero-based page string) at a time. */
public class MySubWenZhengListModel extends BaseModel {
    public void getWenZhengList(String page, final BaseCallbackInterface<WenZhengPackage> callback) {
        // The page string goes to the API as given; the observer is built with this model.
        ZhengWuApi.loadMyWenZheng(page, new NetworkObserver<WenZhengPackage>(this) {
            @Override
            public void onDataReceived(WenZhengPackage bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                // The error bean is wrapped in a WenZhengPackage, matching the success type.
                callback.onFailure(new WenZhengPackage(bean));
            }

            @Override
            public void onFinished() {
                // Passes the finish call on, so the caller can end its loading state.
                callback.onFinish();
            }
        });
    }
}
