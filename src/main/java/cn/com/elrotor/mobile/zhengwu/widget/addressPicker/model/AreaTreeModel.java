/*
 * Mirrors a multi-level area tree under parent id 1436 into the local database. fetchAreaTree
 * loads the tree from the cloud API off the main thread. On success it walks the tree with
 * saveAreaTrees before calling onSuccess, and errors become an AreaTreePackage passed to
 * onFailure. The two static lookups read only the stored rows, by title or by parent id, and never
 * fetch.
 */
package cn.com.elrotor.mobile.zhengwu.widget.addressPicker.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApiInterface;
import cn.com.elrotor.mobile.zhengwu.db.ZhengwuDBHelper;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.bean.AreaTreePackage;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.AreaTree;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 树形地区model；
 *
 */
public class AreaTreeModel extends BaseModel {

    /**
     * Starting value of the isUpdate flag handed to the top level of saveAreaTrees.
     */
    boolean forceUpdate = false;

    public AreaTreeModel(Context context) {
        this.context = context;
    }

    /**
     * 从网络上获取树形地区列表
     */
    public void fetchAreaTree(final BaseCallbackInterface<AreaTreePackage> callback) {
        HashMap<String, String> params = (HashMap) XhnCloudAPI.getBaseParams();
        params.put("pid", "1436");
        Network.getXhnCloudService(ZhengWuApiInterface.class).loadAreaTree(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<AreaTreePackage>(this) {
                    @Override
                    public void onDataReceived(AreaTreePackage areaTreePackage) {
                        // The DAO is fetched inside the callback on the main thread, where the
                        // writes below also run.
                        RuntimeExceptionDao<AreaTree, Integer> areaDao = ZhengwuDBHelper.getInstance(context).getDBDao(AreaTree.class);

                        saveAreaTrees(areaTreePackage.datas, areaDao, forceUpdate);
                        callback.onSuccess(areaTreePackage);
                    }

                    @Override
                    public void onBeanError(BaseBean baseBean) {
                        callback.onFailure(new AreaTreePackage(baseBean));
                    }

                    @Override
                    public void onFinished() {
                        callback.onFinish();
                    }
                });
    }

    /**
     * 递归保存树形地区列表
     *
     * @param areas    地区列表
     * @param areaDao  保存地区的数据库Dao对象
     * @param isUpdate 父类别是否进行过更新了
     */
    private void saveAreaTrees(List<AreaTree> areas, RuntimeExceptionDao<AreaTree, Integer> areaDao, boolean isUpdate) {
        // Walks the tree depth first. Each node is created if its id is new, updated if it differs
        // by equals, or left alone otherwise, and then its children are visited with the flag as
        // it stands. For example, an unchanged stored node 5 causes no write, but a new child 6
        // under it is still created.
        for (AreaTree area : areas) {
            AreaTree existingArea = areaDao.queryForId(area.getId());
            if (existingArea == null) {
                areaDao.create(area);
                isUpdate = true;
            } else if (!existingArea.equals(area)) {
                areaDao.update(area);
                isUpdate = true;
            }

            saveAreaTrees(area.getChild(), areaDao, isUpdate);
        }
    }

    /**
     * 根据标题查寻地区数据
     */
    public static AreaTree findAreaTreeByTitle(Context context, String title) {
        // A null or empty title returns null without touching the database.
        if (!TextUtils.isEmpty(title)) {
            RuntimeExceptionDao<AreaTree, Integer> areaDao = ZhengwuDBHelper.getInstance(context).getDBDao(AreaTree.class);
            List<AreaTree> areaTrees = areaDao.queryForEq("title", title);
            if (areaTrees != null && areaTrees.size() > 0) {
                // When several rows share the title, the first row the query returns is used.
                return areaTrees.get(0);
            }
        }
        return null;
    }

    /**
     * 根据父ID查询地区列表
     */
    public static List<AreaTree> getAreaTreesByPid(Context context, int pid) {
        List<AreaTree> areas = new ArrayList<>();
        // A pid of zero or less skips the query. The result is never null, only empty.
        if (pid > 0) {
            RuntimeExceptionDao<AreaTree, Integer> areaDao = ZhengwuDBHelper.getInstance(context).getDBDao(AreaTree.class);
            areas = areaDao.queryForEq("pid", pid);
            if (areas == null) {
                areas = new ArrayList<>();
            }
        }
        return areas;
    }

}
