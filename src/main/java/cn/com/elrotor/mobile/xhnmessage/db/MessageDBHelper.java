/*
 * Opens the local message database through OrmLite, with one shared helper bound to the
 * application context and one runtime-exception DAO cached per entity class. The schema is a
 * single MyMessage table, created on first open. Any version change drops that table and recreates
 * it, so stored messages are lost on upgrade. Callers get DAOs through getDBDao.
 */
package cn.com.elrotor.mobile.xhnmessage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessage;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class MessageDBHelper extends OrmLiteSqliteOpenHelper {

    private static MessageDBHelper instance;

    /**
     * Builds the shared helper on the first call using the application instance, so
     * BaseApplication.INSTANCE must already be set by then.
     */
    public static MessageDBHelper getInstance() {
        if (instance == null) {
            instance = new MessageDBHelper(BaseApplication.INSTANCE);
        }
        return instance;
    }

    private static final String DATABASE_NAME = "message.db";

    public static final int DATABASE_VERSION = 4;

    private Map<String, RuntimeExceptionDao<?, ?>> daoMap = new HashMap();

    public MessageDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void close() {
        super.close();
        for (String key : daoMap.keySet()) {
            RuntimeExceptionDao<?, ?> dao = daoMap.get(key);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <D extends RuntimeExceptionDao<T, ?>, T> D getDBDao(Class<T> clazz) {
        RuntimeExceptionDao<T, ?> dao = null;
        String className = clazz.getSimpleName();
        if (daoMap.containsKey(className)) {
            dao = (RuntimeExceptionDao<T, ?>) daoMap.get(className);
        }
        if (dao == null) {
            dao = getRuntimeExceptionDao(clazz);
            daoMap.put(className, dao);
        }
        return (D) dao;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, MyMessage.class);
        } catch (SQLException e) {
            Log.e(MessageDBHelper.class.getName(), "创建数据库失败", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Drops with ignoreErrors true so a missing table does not stop the upgrade, then
            // reuses onCreate to build the current schema; old rows are discarded.
            TableUtils.dropTable(connectionSource, MyMessage.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(MessageDBHelper.class.getName(), "更新数据库失败", e);
            throw new RuntimeException(e);
        }
    }
}
