/*
 * Wraps two government-affairs list requests from ZhengWuApi: one for index lists by type, and one
 * for item lists by type, limit and order with a localRefresh flag. Both forward received data to
 * onSuccess, wrap error beans in a WZPackage for onFailure, and relay onFinished as onFinish. Each
 * returns at once with a new list while the response is still pending.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.model;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_item;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WZPackage;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.data.WZData;

import java.util.ArrayList;
import java.util.List;

public class WZItemModel extends BaseModel {

    public List<WZData> loadWZData(final Context context, int type, final BaseCallbackInterface<WZPackage >
            callback) {
        List<WZData> wZDatas = new ArrayList<>();

        // type is passed to loadWzIndexLists as is; results reach the caller only via callback.
        ZhengWuApi.loadWzIndexLists(type, new NetworkObserver<WZPackage>(this) {
            @Override
            public void onDataReceived(WZPackage wzPackage) {
                callback.onSuccess(wzPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new WZPackage (baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });

        return wZDatas;
    }

    public List<Wenzheng_item> loadWenzhengItems(final int type, final int limit, final String order, boolean
            localRefresh, final BaseCallbackInterface<WZPackage> callback) {
        List<Wenzheng_item> dbItems = new ArrayList<>();

        // limit, order and localRefresh are passed through unchanged, and how they shape the query
        // is decided inside ZhengWuApi.
        ZhengWuApi.loadWzLists(type, limit, order, localRefresh, new NetworkObserver<WZPackage>(this) {
            @Override
            public void onDataReceived(WZPackage wzPackage) {
                callback.onSuccess(wzPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new WZPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });

        return dbItems;
    }
}
