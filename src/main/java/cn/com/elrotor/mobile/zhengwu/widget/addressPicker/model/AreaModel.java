/*
 * Keeps a local copy of the area list under parent id 1436. fetchAreas calls the cloud API on an
 * IO thread and handles the reply on the main thread. On success it replaces every stored Area row
 * with the received rows and only then calls onSuccess. queryAreas returns the rows already
 * stored, sorted by sort, and also starts that fetch, so callers get cached data at once and fresh
 * data later through the callback.
 */
package cn.com.elrotor.mobile.zhengwu.widget.addressPicker.model;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApiInterface;
import cn.com.elrotor.mobile.zhengwu.db.ZhengwuDBHelper;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.bean.AreaPackage;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.Area;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreaModel extends BaseModel {

    public AreaModel(Context context) {
        this.context = context;
    }

    /**
     * 从网络上获取地区列表
     *
     */
    public void fetchAreas(final BaseCallbackInterface<AreaPackage> callback) {
        // The raw cast works only while getBaseParams returns a HashMap, and the pid entry is
        // added to that map.
        HashMap<String, String> params = (HashMap) XhnCloudAPI.getBaseParams();
        params.put("pid", "1436");
        Network.getXhnCloudService(ZhengWuApiInterface.class).loadAreaId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<AreaPackage>(this) {
                    @Override
                    public void onDataReceived(AreaPackage areaPackage) {
                        saveAreas(areaPackage);
                        callback.onSuccess(areaPackage);
                    }

                    @Override
                    public void onBeanError(BaseBean baseBean) {
                        // The error bean's status, error ID and message are copied into an
                        // AreaPackage whose datas stay null.
                        callback.onFailure(new AreaPackage(baseBean));
                    }

                    @Override
                    public void onFinished() {
                        callback.onFinish();
                    }
                });
    }

    /**
     * 从数据库查询地区信息
     *
     */
    public List<Area> queryAreas(Context context, final BaseCallbackInterface<AreaPackage> callback) {
        RuntimeExceptionDao<Area, Integer> areaDao = ZhengwuDBHelper.getInstance(context).getDBDao(Area.class);
        // If the query throws SQLException, this empty list is returned.
        List<Area> orderAreas = new ArrayList<Area>();
        try {
            //根据sort排序
            orderAreas = areaDao.queryBuilder().orderBy("sort", true).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The fetch only starts here, so the list returned below is the cached one and may be
        // empty on first use.
        fetchAreas(callback);
        return orderAreas;
    }

    /**
     * 保存地区信息
     */
    private void saveAreas(AreaPackage areaPackage) {
        RuntimeExceptionDao<Area, Integer> areaDao = ZhengwuDBHelper.getInstance(context).getDBDao(Area.class);
        //保存新的之前先清空旧的
        List<Area> listDeletingAreas = areaDao.queryForAll();
        // All old rows are deleted first, so if the package or its datas is null, the table is
        // left empty.
        areaDao.delete(listDeletingAreas);

        if (areaPackage != null && areaPackage.datas != null) {
            for (Area area : areaPackage.datas) {
                areaDao.create(area);
            }
        }
    }

}
