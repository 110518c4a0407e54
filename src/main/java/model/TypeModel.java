/*
 * Reads a local ORMLite table of Wenzheng_type rows and rewrites it around server requests made
 * through ZhengWuApi. queryTypes copies the table into a new list, starts the request and returns
 * the copy. When data arrives, save rewrites the table before the callback sees the package.
 * loadTypes relays the server's answer for one appId and touches no table. Database errors are
 * printed and swallowed, so a failed read yields an empty list.
 */
package model;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.bean.Type.TypePackage;
import cn.com.elrotor.mobile.zhengwu.db.ZhengwuDBHelper;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_type;
import cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean.WenZhengTypePackage;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint types. queryTypes/getTypes give the saved 问政 types at once and the server's through
 * the callback (saving them); loadTypes asks for the types of an app's complaint form.
 */
public class TypeModel extends BaseModel {

    public TypeModel(Context context) {
        create(context);
    }

    public List<Wenzheng_type> queryTypes(final BaseCallbackInterface<TypePackage> callback) {
        // A fresh list means a failed read still returns an empty list rather than null. It also
        // means that later rewrites by save do not change what this call returned.
        List<Wenzheng_type> saved = new ArrayList<>();
        try {
            saved.addAll(dao().queryForAll());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        ZhengWuApi.loadWenTypes(new NetworkObserver<TypePackage>(this) {
            @Override
            public void onDataReceived(TypePackage bean) {
                // If datas is missing, it is treated as empty. The table is then cleared, and
                // onSuccess gets an empty list instead of null.
                if (bean.datas == null) {
                    bean.datas = new ArrayList<>();
                }
                // Saving runs before onSuccess, so a listener that reads the table on success
                // already sees the new rows, provided the save worked.
                save(bean.datas);
                callback.onSuccess(bean);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                callback.onFailure(new TypePackage(bean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
        return saved;
    }

    /**
     * Same request, same returned rows as queryTypes.
     */
    public List<Wenzheng_type> getTypes(BaseCallbackInterface<TypePackage> callback) {
        return queryTypes(callback);
    }

    public void loadTypes(String appId, final BaseCallbackInterface<WenZhengTypePackage> callback) {
        ZhengWuApi.loadWenZhengTypes(appId, new NetworkObserver<WenZhengTypePackage>(this) {
            @Override
            public void onDataReceived(WenZhengTypePackage bean) {
                callback.onSuccess(bean);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                callback.onFailure(new WenZhengTypePackage(bean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
    }

    private RuntimeExceptionDao<Wenzheng_type, Integer> dao() {
        return ZhengwuDBHelper.getInstance(context).getDBDao(Wenzheng_type.class);
    }

    /**
     * Deletes every saved row and then inserts the given ones one by one, outside any transaction.
     * If the third insert throws, the first two rows stay, the rest are missing, and the error is
     * only printed.
     */
    private void save(List<Wenzheng_type> types) {
        try {
            RuntimeExceptionDao<Wenzheng_type, Integer> dao = dao();
            dao.delete(dao.queryForAll());
            for (Wenzheng_type type : types) {
                dao.create(type);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
