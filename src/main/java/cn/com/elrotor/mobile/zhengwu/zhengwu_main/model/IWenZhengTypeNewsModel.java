/*
 * Fetches typed news through ZhengWuApi and relays it to an untyped callback. Error beans are
 * wrapped in a WenZhengTypeNewsPackage for onFailure, and onFinished is passed on as onFinish.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.model;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypeNewsPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypeNewsViewModel;

public class IWenZhengTypeNewsModel extends BaseModel {

    public void loadTypeNews(final BaseCallbackInterface callback) {
        ZhengWuApi.loadTypeNews(new NetworkObserver<WenZhengTypeNewsPackage>(this) {
            @Override
            public void onDataReceived(WenZhengTypeNewsPackage wenZhengTypeNewsPackage) {
                WenZhengTypeNewsViewModel wenZhengTypeNewsViewModel = new
                        WenZhengTypeNewsViewModel(wenZhengTypeNewsPackage);
                wenZhengTypeNewsViewModel.wenZhengTypeNewsPackage = wenZhengTypeNewsPackage;
                // The callback is handed the package itself rather than the view model built here.
                // Callers therefore receive a WenZhengTypeNewsPackage on both success and failure.
                callback.onSuccess(wenZhengTypeNewsPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new WenZhengTypeNewsPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }
}
