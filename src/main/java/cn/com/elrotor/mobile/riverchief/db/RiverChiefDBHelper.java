package cn.com.elrotor.mobile.riverchief.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.elrotor.mobile.riverchief.roster.area.table.RiverChiefArea;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * OrmLite helper for riverchief.db (the cached area tree), shared through getInstance; DAOs are
 * cached per entity class, as in ZhengwuDBHelper.
 */
public class RiverChiefDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "riverchief.db";
    public static final int DATABASE_VERSION = 1;
    private static RiverChiefDBHelper dbHelper;

    private final Map<String, RuntimeExceptionDao<?, ?>> daos = new HashMap<>();

    public RiverChiefDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized RiverChiefDBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new RiverChiefDBHelper(context.getApplicationContext());
        }
        return dbHelper;
    }

    @SuppressWarnings("unchecked")
    public synchronized <D extends RuntimeExceptionDao<T, ?>, T> D getDBDao(Class<T> clazz) {
        String className = clazz.getSimpleName();
        RuntimeExceptionDao<T, ?> dao = (RuntimeExceptionDao<T, ?>) daos.get(className);
        if (dao == null) {
            dao = getRuntimeExceptionDao(clazz);
            daos.put(className, dao);
        }
        return (D) dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, RiverChiefArea.class);
        } catch (SQLException e) {
            Log.e(RiverChiefDBHelper.class.getName(), "创建数据库失败", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, RiverChiefArea.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(RiverChiefDBHelper.class.getName(), "更新数据库失败", e);
            throw new RuntimeException(e);
        }
    }
}
