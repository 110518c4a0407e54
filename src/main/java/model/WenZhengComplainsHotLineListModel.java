/*
 * Mirrors the server's complaint hotline list into a local ORMLite table of
 * Wenzheng_complaints_hotline_item rows. getHotlineList copies the current table, starts the
 * ZhengWuApi request and returns that copy. When data arrives, save rewrites the table before
 * onSuccess is called. A bean error is wrapped in a new package for onFailure. Table errors are
 * printed and swallowed, so a failed read gives an empty list.
 */
package model;

import android.content.Context;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.model.BaseModel;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.NetworkObserver;
import cn.com.elrotor.mobile.zhengwu.api.ZhengWuApi;
import cn.com.elrotor.mobile.zhengwu.bean.wenzheng.WenZhengComplainsHotlineListPackage;
import cn.com.elrotor.mobile.zhengwu.db.ZhengwuDBHelper;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_complaints_hotline_item;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Complaint hotlines: the saved ones at once, then the server's list through the callback (which
 * also replaces the saved ones).
 */
public class WenZhengComplainsHotLineListModel extends BaseModel {

    public WenZhengComplainsHotLineListModel(Context context) {
        create(context);
    }

    public List<Wenzheng_complaints_hotline_item> getHotlineList(final BaseCallbackInterface<WenZhengComplainsHotlineListPackage> callback) {
        List<Wenzheng_complaints_hotline_item> saved = new ArrayList<>();
        try {
            saved.addAll(dao().queryForAll());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        ZhengWuApi.loadComplainsHotlines(new NetworkObserver<WenZhengComplainsHotlineListPackage>(this) {
            @Override
            public void onDataReceived(WenZhengComplainsHotlineListPackage bean) {
                // If datas is absent, it is treated as empty. The table is then cleared, and
                // onSuccess gets an empty list rather than null.
                if (bean.datas == null) {
                    bean.datas = new ArrayList<>();
                }
                save(bean.datas);
                callback.onSuccess(bean);
            }

            @Override
            public void onBeanError(BaseBean bean) {
                callback.onFailure(new WenZhengComplainsHotlineListPackage(bean));
            }

            @Override
            public void onFinished() {
                callback.onFinish();
            }
        });
        return saved;
    }

    private RuntimeExceptionDao<Wenzheng_complaints_hotline_item, Integer> dao() {
        return ZhengwuDBHelper.getInstance(context).getDBDao(Wenzheng_complaints_hotline_item.class);
    }

    /**
     * Replaces all rows: it deletes everything, then inserts the items in order. An exception
     * stops the loop, so only the rows inserted before it remain.
     */
    private void save(List<Wenzheng_complaints_hotline_item> items) {
        try {
            RuntimeExceptionDao<Wenzheng_complaints_hotline_item, Integer> dao = dao();
            dao.delete(dao.queryForAll());
            for (Wenzheng_complaints_hotline_item item : items) {
                dao.create(item);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
