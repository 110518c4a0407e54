/*
 * Provides the app's ORMLite-backed SQLite database "zhengwu.db" as one shared helper obtained
 * through getInstance. DAOs handed out by getDBDao are created once per entity class and cached
 * until close. On first open all seven entity tables are created. When DATABASE_VERSION is raised,
 * onUpgrade drops those tables and recreates them empty instead of migrating rows. close empties
 * the DAO cache and releases the shared instance, so the next getInstance builds a fresh helper.
 */
package cn.com.elrotor.mobile.zhengwu.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.elrotor.mobile.zhengwu.db.table.WZType;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_complaints_hotline_item;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_department;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_item;
import cn.com.elrotor.mobile.zhengwu.db.table.Wenzheng_type;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.Area;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.AreaTree;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ZhengwuDBHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "zhengwu.db";
	/**
	 * Raising this value makes the framework call onUpgrade on the next open, which discards every
	 * stored row in the seven tables.
	 */
	public static final int DATABASE_VERSION = 5;
	private static ZhengwuDBHelper dbHelper;

	/**
	 * Keyed by Class.getSimpleName(), so there is one cached DAO per simple class name; guarded by
	 * this helper's monitor in getDBDao and close.
	 */
	private Map<String, RuntimeExceptionDao<?,?>> daos = new HashMap<String,RuntimeExceptionDao<?,?>>();

	public ZhengwuDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized on the class so concurrent first calls build only one helper; once it exists,
	 * later calls ignore their context argument.
	 */
	public static synchronized ZhengwuDBHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new ZhengwuDBHelper(context);
		}
		return dbHelper;
	}

	/**
	 * The singleton is reset only when it still points at this instance, so closing an older
	 * helper cannot discard a newer one.
	 */
	@Override
	public void close() {
		super.close();
		for (String key : daos.keySet()) {
			RuntimeExceptionDao<?, ?> dao = daos.get(key);
		}
		synchronized (this) {
			daos.clear();
		}
		synchronized (ZhengwuDBHelper.class) {
			if (dbHelper == this) {
				dbHelper = null;
			}
		}
	}

	/**
	 * Returns the cached DAO for the class's simple name, or asks ORMLite for one and caches it.
	 * The cast to D is unchecked, so a caller that asks for the wrong DAO type gets a
	 * ClassCastException at its own assignment.
	 */
	public synchronized <D extends RuntimeExceptionDao<T, ?>, T> D getDBDao(
			Class<T> clazz) {
		RuntimeExceptionDao<T, ?> dao = null;
		String className = clazz.getSimpleName();
		if (daos.containsKey(className)) {
			dao = (RuntimeExceptionDao<T, ?>) daos.get(className);
		}
		if (dao == null) {
			dao = getRuntimeExceptionDao(clazz);
			daos.put(className, dao);
		}
		return (D) dao;
	}

	/**
	 * Tables are created in a fixed order; any SQLException is logged and rethrown unchecked, so
	 * opening the database fails rather than continuing with missing tables.
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, Area.class);
			TableUtils.createTable(connectionSource, AreaTree.class);
			TableUtils.createTable(connectionSource, Wenzheng_type.class);
			TableUtils.createTable(connectionSource, Wenzheng_department.class);
			TableUtils.createTable(connectionSource, Wenzheng_item.class);
			TableUtils.createTable(connectionSource, Wenzheng_complaints_hotline_item.class);
			TableUtils.createTable(connectionSource, WZType.class);
		} catch (SQLException e) {
			Log.e(ZhengwuDBHelper.class.getName(), "创建数据库失败", e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * oldVersion and newVersion are not consulted: every upgrade drops all tables (ignoreErrors
	 * true, so an absent table is skipped) and then rebuilds them through onCreate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
	                      int oldVersion, int newVersion) {
		try {
			TableUtils.dropTable(connectionSource, Area.class, true);
			TableUtils.dropTable(connectionSource, AreaTree.class, true);
			TableUtils.dropTable(connectionSource, Wenzheng_type.class, true);
			TableUtils.dropTable(connectionSource, Wenzheng_department.class, true);
			TableUtils.dropTable(connectionSource, Wenzheng_item.class, true);
			TableUtils.dropTable(connectionSource, Wenzheng_complaints_hotline_item.class, true);
			TableUtils.dropTable(connectionSource, WZType.class, true);
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(ZhengwuDBHelper.class.getName(), "更新数据库失败", e);
			throw new RuntimeException(e);
		}

	}

}
