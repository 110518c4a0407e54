package cn.com.elrotor.mobile.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.elrotor.mobile.common.beans.NewsMenu;
import cn.com.elrotor.mobile.common.beans.News_ad;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;
import cn.com.elrotor.mobile.common.beans.shoucang.Shoucang;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_base;
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list_xhn;
import cn.com.elrotor.mobile.common.db.tables.News_detail;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * The news database (list and banner caches, subscribed channels, menus, local favorites); one
 * DAO is kept for each entity simple class name.
 */
public class NewsDBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "news.db";

    /** Raising this runs onUpgrade, which drops and recreates every table. */
    public static final int DATABASE_VERSION = 1;

    private static final Class<?>[] TABLES = {
            News_list.class, News_ad.class, NewsMenu.class, Dingyue_list.class, Shoucang.class,
            Dingyue_list_xhn.class, News_detail.class
    };

    private static NewsDBHelper instance;

    private final Map<String, RuntimeExceptionDao<?, ?>> daoMap = new HashMap<>();

    /** One shared helper, bound to the application context. */
    public static synchronized NewsDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NewsDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    public NewsDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @SuppressWarnings("unchecked")
    public synchronized <D extends RuntimeExceptionDao<T, ?>, T> D getDBDao(Class<T> clazz) {
        // Keyed by the full name: common.beans and common.db.tables have classes of one simple name.
        String className = clazz.getName();
        RuntimeExceptionDao<T, ?> dao = (RuntimeExceptionDao<T, ?>) daoMap.get(className);
        if (dao == null) {
            dao = getRuntimeExceptionDao(clazz);
            daoMap.put(className, dao);
        }
        return (D) dao;
    }

    public <D extends RuntimeExceptionDao<T, ?>, T> D getTableDao(Class<T> clazz) {
        return getDBDao(clazz);
    }

    /** The local channel (栏目) of this class id, or null. */
    public static Dingyue_list_base getDingyueByClassId(String classId) {
        if (classId == null) {
            return null;
        }
        RuntimeExceptionDao<Dingyue_list_xhn, String> dao =
                getInstance(cn.com.elrotor.composebase.ComposeBaseApplication.getContext()).getDBDao(Dingyue_list_xhn.class);
        return dao.queryForId(classId);
    }

    /**
     * The "from" of the cloud channel whose lbo is this class id (0: loaded from the server,
     * 1: from this database), as the list request sends it; "0" when the channel is not stored.
     */
    public static String getFromByLboClassId(Context context, String classId) {
        RuntimeExceptionDao<Dingyue_list, Integer> dao = getInstance(context).getDBDao(Dingyue_list.class);
        java.util.List<Dingyue_list> found = dao.queryForEq("lbo", classId);
        return found.isEmpty() ? "0" : String.valueOf(found.get(0).getFrom());
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            Log.e(NewsDBHelper.class.getName(), "创建数据库失败", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(NewsDBHelper.class.getName(), "更新数据库失败", e);
            throw new RuntimeException(e);
        }
    }
}
