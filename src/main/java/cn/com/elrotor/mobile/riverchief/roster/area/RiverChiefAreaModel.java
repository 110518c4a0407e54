/*
 * Area data access. It fetches the whole area tree from the cloud API and stores it as flat rows
 * in a local ORMLite table, where each row records its parent's code. Network results reach
 * callbacks on the main thread, while the table rewrite runs separately on an io thread. The
 * cached rows also serve as the fallback when the server reports an error.
 */
package cn.com.elrotor.mobile.riverchief.roster.area;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhn.XhnAPI;
import cn.com.elrotor.mobile.riverchief.db.RiverChiefDBHelper;
import cn.com.elrotor.mobile.riverchief.roster.api.RiverChiefApi;
import cn.com.elrotor.mobile.riverchief.roster.area.bean.RiverChiefAreaPackage;
import cn.com.elrotor.mobile.riverchief.roster.area.table.RiverChiefArea;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.TableUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class RiverChiefAreaModel extends BaseModel {

    /**
     * Parent code given to the tree's root, so roots can be found with getChildAreas("0").
     */
    public static final String ROOT_PARENT_CODE = "0";

    public RiverChiefAreaModel(Context context) {
        create(context);
    }

    /**
     * On success, the callback fires right after the database rewrite is scheduled, without
     * waiting for it. A load that reads the table soon after may therefore still see the old rows.
     */
    public void fetchAreas(final BaseCallbackInterface<RiverChiefAreaPackage> callback) {
        Map<String, String> options = XhnAPI.getCommonParams();
        options.put("action", "query_area_list");

        Network.getCloudService(RiverChiefApi.class)
                .fetchAreaPackages(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<RiverChiefAreaPackage>(this) {
                    @Override
                    public void onDataReceived(final RiverChiefAreaPackage o) {
                        Schedulers.io().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                replaceAllAreas(o.data, RiverChiefAreaModel.this.context);
                            }
                        });
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                    }

                    @Override
                    public void onFinished() {
                        if (callback != null)
                            callback.onFinish();
                    }

                    // A server-side error returns whatever rows are cached in allList, so the
                    // caller can still show stale data.
                    @Override
                    public void onBeanError(BaseBean bean) {
                        RiverChiefAreaPackage dataPackage = new RiverChiefAreaPackage(bean);
                        dataPackage.allList = queryAreas();

                        if (callback != null) {
                            callback.onFailure(dataPackage);
                        }
                    }
                });
    }

    /**
     * Returns -1 with no context, which callers comparing against 0 treat the same as an empty
     * table.
     */
    public long countAreas(){
        if (context == null) {
            return -1;
        }
        RuntimeExceptionDao<RiverChiefArea, String> dao = RiverChiefDBHelper.getInstance(context).getDBDao(RiverChiefArea.class);

        return dao.countOf();
    }

    /**
     * Depth-first insert: each node is written before its children, with SonCount set from its
     * child count and each child's parent set to the node's AreaCode. For example, a root R with
     * children A and B produces rows R(parent 0, SonCount 2), A(parent R), B(parent R).
     */
    private static void saveAreaTree(RiverChiefArea area, RuntimeExceptionDao<RiverChiefArea, String> dao) throws Exception{
        area.SonCount = area.Children.size();
        dao.create(area);
        if (area.Children.size() > 0){
            for(int i = 0  ; i< area.Children.size() ; i++){
                area.Children.get(i).parent = area.AreaCode;
                saveAreaTree(area.Children.get(i), dao);
            }
        }
    }

    /**
     * Static and synchronized, so overlapping refreshes cannot interleave their clear-and-insert
     * sequences on the shared table.
     */
    private synchronized static void replaceAllAreas(RiverChiefArea areaTree, Context context) {
        if (areaTree == null || context == null)
            return;

        RuntimeExceptionDao<RiverChiefArea, String> dao = RiverChiefDBHelper.getInstance(context).getDBDao(RiverChiefArea.class);

        try {
            TableUtils.clearTable(RiverChiefDBHelper.getInstance(context).getConnectionSource(), RiverChiefArea.class);
            areaTree.parent = ROOT_PARENT_CODE;
            // Any failure partway through removes every row, so the table never holds a partial
            // tree; the next load then finds it empty.
            saveAreaTree(areaTree, dao);
        } catch (Exception e) {
            e.printStackTrace();

            // 保存失败时清空已插入的数据
            dao.delete(dao.queryForAll());
        }

    }

    public List<RiverChiefArea> queryAreas() {
        if (context == null) {
            return null;
        }

        RuntimeExceptionDao<RiverChiefArea, String> dao = RiverChiefDBHelper.getInstance(context).getDBDao(RiverChiefArea.class);

        return dao.queryForAll();
    }

}
