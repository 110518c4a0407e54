/*
 * Loads one page of online government-affairs items in two ways at once. It slices a ten-item page
 * from the local Wenzheng_item table and returns it straight away. It also starts a network
 * request for the same page, whose outcome reaches the caller only through the callback. The local
 * table is read only when the device is offline or the computed page index is zero.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.model;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.xhnnews.api.NewsApi;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.db.ZhengwuDBHelper;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_item;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengPackage;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class IWenZhengItemModel extends BaseModel {

    /* 在线政务列表的单个 */
    public List<Wenzheng_item> loadWenZhengItems(final Context context, String lbo, String type, final
    String area_code, final String order, final int page, final BaseCallbackInterface<WenZhengPackage> callback) {
        final RuntimeExceptionDao<Wenzheng_item, Integer> wenzhengitemDao = ZhengwuDBHelper.getInstance
                (context).getDBDao(Wenzheng_item
                .class);
        // Non-XHN builds count pages from one more than page, but the request below still sends
        // the unshifted page.
        int searchPageIndex = NewsApi.IS_XHN_APP ? page : page + 1;
        List<Wenzheng_item> localItems = new ArrayList<>();

        if ((!Tools.isNetworkConnected(context)) || searchPageIndex == 0) {
            localItems = wenzhengitemDao.queryForAll();
        }

        final List<Wenzheng_item> oldItems;
        // Pages hold ten rows. With 25 local rows, index 1 gives rows 10 to 19 and index 2 gives
        // rows 20 to 24. Index 3, or any page past the end, yields an empty list.
        if (localItems == null || localItems.size() <= searchPageIndex * 10) {
            oldItems = new ArrayList<>();    // 防止前方null引用
        } else {
            oldItems = localItems.subList(10 * searchPageIndex,
                    (searchPageIndex + 1) * 10 > localItems.size()
                            ? localItems.size() :
                            (searchPageIndex + 1) * 10);
        }


        ZhengWuApi.loadWenZhengPage(context, lbo, type, area_code, order, page, new NetworkObserver<WenZhengPackage>
                (this) {
            @Override
            public void onDataReceived(WenZhengPackage wenZhengPackage) {
                callback.onSuccess(wenZhengPackage);
            }

            @Override
            public void onBeanError(BaseBean baseBean) {
                callback.onFailure(new WenZhengPackage(baseBean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
        return oldItems;
    }

}
