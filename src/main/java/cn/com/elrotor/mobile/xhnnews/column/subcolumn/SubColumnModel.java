/*
 * Fetches the sub-columns of one column through NewsApi and passes the outcome to a
 * BaseCallbackInterface. Received data goes to onSuccess, a server error bean goes to onFailure,
 * and the observer's finish hook calls onFinish.
 */
package cn.com.elrotor.mobile.xhnnews.column.subcolumn;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.common.beans.subcolumn.SubColumnPackage;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.xhnnews.api.NewsApi;

/**
 * Loads the sub-columns (categories) of one column.
 */
public class SubColumnModel extends BaseModel {

    public void loadSubColumns(Context context, final BaseCallbackInterface<SubColumnPackage> callback, String classId) {
        NewsApi.loadSubColumns(new NetworkObserver<SubColumnPackage>(this) {
            @Override
            public void onDataReceived(SubColumnPackage subColumnPackage) {
                callback.onSuccess(subColumnPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                // Failure still hands over a SubColumnPackage, built from the error bean, so
                // callers read both outcomes through one type.
                callback.onFailure(new SubColumnPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        }, classId);
    }
}
