/*
 * Opens the module's SQLite database through OrmLite, creating ten entity tables on first open and
 * dropping and recreating all of them on upgrade. getInstance returns a lazily created shared
 * instance, and getDBDao hands out RuntimeExceptionDao objects cached per entity class, so
 * repeated calls for one class return the same DAO.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.elrotor.mobile.base.application.BaseApplication;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class XWDBHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * 数据库名
	 */
	private static final String DATABASE_NAME = "xiangwen.db";
	/**
	 * 数据库版本号
	 */
	public static final int DATABASE_VERSION = 7;

	/**
	 * 数据库操作辅助类
	 */
	private static XWDBHelper dbHelper = null;

	/**
	 * 获取类的实例
	 * 
	 * @return XW Helper实例
	 */
	public static XWDBHelper getInstance() {
		if (dbHelper == null) {
			dbHelper = new XWDBHelper();
		}
		return dbHelper;
	}

	/**
	 * 保存Dao对象的Map 格式：key：实体类的类名 value：Dao实例
	 */
	private Map<String, RuntimeExceptionDao<?, ?>> daos = new HashMap<String, RuntimeExceptionDao<?, ?>>();

	public XWDBHelper() {
		// SQLiteOpenHelper compares DATABASE_VERSION with the stored version on open and calls
		// onUpgrade when the stored one is lower, so raising it wipes all local tables.
		super(BaseApplication.INSTANCE, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void close() {
		super.close();
		for (String key : daos.keySet()) {
			RuntimeExceptionDao<?, ?> dao = daos.get(key);
		}
	}

	/**
	 * 获取Dao对象
	 * 
	 * @param daoClass
	 *            实体类
	 * @return 对应的Dao对象
	 */
	@SuppressWarnings("unchecked")
	public synchronized <D extends RuntimeExceptionDao<T, ?>, T> D getDBDao(
			Class<T> daoClass) {
		RuntimeExceptionDao<T, ?> result = null;
		// The cache key is the simple name, so two entity classes with the same name in different
		// packages would share one slot, and the second caller would get the first class's DAO.
		String className = daoClass.getSimpleName();
		if (daos.containsKey(className)) {
			result = (RuntimeExceptionDao<T, ?>) daos.get(className);
		}
		if (result == null) {
			result = getRuntimeExceptionDao(daoClass);
			daos.put(className, result);
		}
		// Unchecked cast: the caller's target type D must match the DAO OrmLite made for daoClass,
		// or a ClassCastException appears at the call site.
		return (D) result;
	}

	/**
	 * 创建所有表
	 * 
	 * @param database
	 *            数据库
	 * @param connectionSource
	 *            数据来源
	 */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Any new entity class must be added here and to onUpgrade's drop list, or its table will
		// never exist.
		try {
			// 创建表
			TableUtils.createTable(connectionSource, XW_main.class);
			TableUtils.createTable(connectionSource, XW_jzxd.class);
			TableUtils.createTable(connectionSource, XW_area.class);
			TableUtils.createTable(connectionSource, XW_mzjb.class);
			TableUtils.createTable(connectionSource, XW_my_zhuti.class);
			TableUtils.createTable(connectionSource, XW_my_pinglun.class);
			TableUtils.createTable(connectionSource, XW_list.class);
			TableUtils.createTable(connectionSource, XW_detail.class);
			TableUtils.createTable(connectionSource, XW_zan.class);
			TableUtils.createTable(connectionSource, XW_shoucang.class);
		} catch (SQLException e) {
			Log.e(XWDBHelper.class.getName(), "创建数据库失败", e);
			// The overridden signature declares no SQLException, so it is rethrown unchecked and
			// the database open fails with the logged cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 删除所有表，并进行创建
	 * 
	 * @param database
	 *            数据库
	 * @param connectionSource
	 *            数据来源
	 * @param oldVersion
	 *            老版本
	 * @param newVersion
	 *            新版本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, 
			int oldVersion, int newVersion) {
		// Ignores oldVersion and newVersion: every upgrade, e.g. 6 to 7, drops all ten tables and
		// their rows, then rebuilds them.
		try {
			// 更新表
			TableUtils.dropTable(connectionSource, XW_main.class, true);
			TableUtils.dropTable(connectionSource, XW_jzxd.class, true);
			TableUtils.dropTable(connectionSource, XW_area.class, true);
			TableUtils.dropTable(connectionSource, XW_mzjb.class, true);
			TableUtils.dropTable(connectionSource, XW_my_zhuti.class, true);
			TableUtils.dropTable(connectionSource, XW_my_pinglun.class, true);
			TableUtils.dropTable(connectionSource, XW_list.class, true);
			TableUtils.dropTable(connectionSource, XW_detail.class, true);
			TableUtils.dropTable(connectionSource, XW_zan.class, true);
			TableUtils.dropTable(connectionSource, XW_shoucang.class, true);

			// Creation must follow the drops, since createTable fails on a table that already
			// exists.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(XWDBHelper.class.getName(), "更新数据库失败", e);
			throw new RuntimeException(e);
		}
	}
}
