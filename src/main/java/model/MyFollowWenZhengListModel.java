/*
 * Fetches a page of the 问政 items the user followed through ZhengWuApi. The observer's three
 * callbacks are passed on to the caller's BaseCallbackInterface.
 */
package model;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.MyFollowWenZhengListPackage;

/** The 问政 items the user replied to, one page (zero-based page string) at a time. */
public class MyFollowWenZhengListModel extends BaseModel {
    /**
     * The page is passed on as the given string.
     */
    public void getFollowList(String page, final BaseCallbackInterface<MyFollowWenZhengListPackage> callback) {
        // The observer is given this model.
        ZhengWuApi.loadMyFollowReplies(page, new NetworkObserver<MyFollowWenZhengListPackage>(this) {
            @Override
            public void onDataReceived(MyFollowWenZhengListPackage bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                // The error bean is wrapped in the package type, so onFailure gets the same type
                // as onSuccess.
                callback.onFailure(new MyFollowWenZhengListPackage(bean));
            }

            @Override
            public void onFinished() {
                // Forwards the observer's finish call to the caller.
                callback.onFinish();
            }
        });
    }
}
