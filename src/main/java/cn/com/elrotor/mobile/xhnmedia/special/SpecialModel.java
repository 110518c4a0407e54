/*
 * Loads the special-topic package from the XhnCloud special API and keeps a local copy of it. The
 * request runs on the io scheduler and every callback runs on the main thread. On success the
 * callback gets the fresh package first, then the nav and list tables are replaced through
 * ORMLite. On error the callback instead gets a package rebuilt from those cached rows. onFinished
 * is forwarded as onFinish.
 */
package cn.com.elrotor.mobile.xhnmedia.special;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.network.xhncloud.XhnCloudAPI;
import cn.com.elrotor.mobile.xhnmedia.db.MediaDBHelper;
import cn.com.elrotor.mobile.xhnmedia.special.api.SpecialApi;
import cn.com.elrotor.mobile.xhnmedia.special.bean.XinguiyangPackage;
import cn.com.elrotor.mobile.xhnmedia.special.table.XinguiyangList;
import cn.com.elrotor.mobile.xhnmedia.special.table.XinguiyangNav;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class SpecialModel extends BaseModel {
    /**
     * The database lookups below read this model's context field, inherited from BaseModel.
     */
    public SpecialModel(Context context) {
        create(context);
    }

    /**
     * callback may be null; each use of it is null-checked.
     */
    public void loadSpecialData(final BaseCallbackInterface<XinguiyangPackage> callback) {
        Map<String, String> params = XhnCloudAPI.getBaseParams();
        SpecialApi specialApi = Network.getServiceByUrl(XhnCloudAPI.specialApiUrl, SpecialApi.class);
        // Because of observeOn, the database reads and writes in the handlers below also run on
        // the main thread.
        specialApi
                .fetchXinguiyangPackage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver<XinguiyangPackage>(this) {
                    @Override
                    public void onDataReceived(XinguiyangPackage xp) {
                        // The callback runs before caching, so the UI gets the data before the
                        // tables are rewritten.
                        if (callback != null) {
                            callback.onSuccess(xp);
                        }

                        // 保存 nav 数据
                        if (xp.data != null) {
                            if (xp.data.nav != null) {
                                RuntimeExceptionDao runtimeExceptionDao = MediaDBHelper.getInstance(SpecialModel.this.context).getDBDao(XinguiyangNav.class);
                                // 删除之前所有
                                List<XinguiyangNav> list = runtimeExceptionDao.queryForAll();
                                // Each table is replaced by deleting all rows and inserting the
                                // new ones. A null nav leaves the cache as it was. An empty nav
                                // (size 0) empties the table, because the delete runs and the
                                // insert is skipped.
                                runtimeExceptionDao.delete(list);
                                // 保存最新的数据
                                if (xp.data.nav.size() > 0) {
                                    // Inserts each element of the list as its own row.
                                    runtimeExceptionDao.create(xp.data.nav);
                                }
                            }

                            // 保存 list 数据
                            if (xp.data.list != null) {
                                // Same replace rule as nav: null keeps the cached rows, and an
                                // empty list clears them.
                                RuntimeExceptionDao runtimeExceptionDao = MediaDBHelper.getInstance(SpecialModel.this.context).getDBDao(XinguiyangList.class);
                                // 删除之前所有
                                List<XinguiyangList> list = runtimeExceptionDao.queryForAll();
                                runtimeExceptionDao.delete(list);
                                // 保存最新的数据
                                if (xp.data.list.size() > 0) {
                                    runtimeExceptionDao.create(xp.data.list);
                                }
                            }

                        }

                    }

                    @Override
                    public void onBeanError(BaseBean bean) {
                        // 接口请求失败时，取数据库数据使用
                        List<XinguiyangNav> navList = MediaDBHelper.getInstance(SpecialModel.this.context).getDBDao(XinguiyangNav.class).queryForAll();
                        List<XinguiyangList> listList = MediaDBHelper.getInstance(SpecialModel.this.context).getDBDao(XinguiyangList.class).queryForAll();
                        // The addAll calls below require this constructor to leave data, data.nav
                        // and data.list non-null; otherwise they throw.
                        XinguiyangPackage xinguiyangPackage = new XinguiyangPackage(bean);
                        xinguiyangPackage.data.nav.addAll(navList);
                        xinguiyangPackage.data.list.addAll(listList);
                        if (callback != null) {
                            // The failure package carries the request's error status together with
                            // the cached rows.
                            callback.onFailure(xinguiyangPackage);
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Sent for every request after the success or failure handler, whatever
                        // the outcome.
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
    }

}
