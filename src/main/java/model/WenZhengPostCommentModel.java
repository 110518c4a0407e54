/*
 * Sends one comment through ZhengWuApi.postComment, passing the model's context along with wid and
 * content. Data goes to onSuccess. A bean error is wrapped in a new WenzhengPostCommentPackage for
 * onFailure, and the finish goes to onFinish.
 */
package model;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenzhengPostCommentPackage;

/** Posts a reply to a 问政 item (wid) as the signed-in user. */
public class WenZhengPostCommentModel extends BaseModel {
    public WenZhengPostCommentModel(Context context) {
        create(context);
    }

    /**
     * Nothing is checked here: wid and content go to the request exactly as the caller gives them.
     */
    public void postComment(String wid, String content, final BaseCallbackInterface<WenzhengPostCommentPackage> callback) {
        ZhengWuApi.postComment(context, wid, content, new NetworkObserver<WenzhengPostCommentPackage>(this) {
            @Override
            public void onDataReceived(WenzhengPostCommentPackage bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                callback.onFailure(new WenzhengPostCommentPackage(bean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }
}
