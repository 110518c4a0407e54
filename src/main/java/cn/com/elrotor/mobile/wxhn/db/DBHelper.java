/*
 * Opens the SQLite database wxhn.db through OrmLite and manages twenty entity tables: ads, news
 * tabs, lists and details, topic lists, farmhouse pages, submissions and their files, galleries,
 * images, subscriptions, complaints and related news. onCreate creates every table, and onUpgrade
 * drops them all and then calls onCreate again, so any version change discards all stored rows.
 * Each get_*_dao method builds a RuntimeExceptionDao on its first call and keeps it in a field.
 * close() clears those fields, so DAOs requested after closing are built afresh. SQL failures
 * during creation or upgrade are logged and rethrown unchecked.
 */
package cn.com.elrotor.mobile.wxhn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send_file;
import cn.com.elrotor.mobile.wxhn.db.table.Dingyue_list;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_ad;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_detail;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_list;
import cn.com.elrotor.mobile.wxhn.db.table.Home_ad;
import cn.com.elrotor.mobile.wxhn.db.table.IMG;
import cn.com.elrotor.mobile.wxhn.db.table.News_ad;
import cn.com.elrotor.mobile.wxhn.db.table.News_detail;
import cn.com.elrotor.mobile.wxhn.db.table.News_list;
import cn.com.elrotor.mobile.wxhn.db.table.News_tab;
import cn.com.elrotor.mobile.wxhn.db.table.Related_news;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_area;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_zhuti;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.db.table.Welcome_ad;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_list;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_one_list;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/** 
* Function: 本地数据存储的基类
 * 
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	/** 数据库的名称 */
	private static final String DATABASE_NAME = "wxhn.db";

	/** 数据库版本号 */
	public static final int DATABASE_VERSION = 97;
	/** 欢迎页广告 */
	private RuntimeExceptionDao<Welcome_ad, Integer> welcome_ad = null;
	/** 首页大图广告 */
	private RuntimeExceptionDao<Home_ad, Integer> home_ad = null;
	/** 新闻分类 */
	private RuntimeExceptionDao<News_tab, Integer> news_tab = null;
	/** 分类列表大图广告 */
	private RuntimeExceptionDao<News_ad, Integer> news_ad = null;
	/** 农房宜居广告标语*/
	private RuntimeExceptionDao<Framhouse_ad, Integer> framhouse_ad = null;
	/** 农房宜居列表 */
	private RuntimeExceptionDao<Framhouse_list, Integer> framhouse_list = null;
	/** 农房宜居详情 */
	private RuntimeExceptionDao<Framhouse_detail, Integer> framhouse_detail = null;
	/** 新闻列表 */
	private RuntimeExceptionDao<News_list, Integer> news_list = null;
	/** 新闻详情 */
	private RuntimeExceptionDao<News_detail, Integer> news_detail = null;
	/** 专题分类 */
	private RuntimeExceptionDao<Zhuanti_list, Integer> zhuanti_list = null;
	/** 专题列表 */
	private RuntimeExceptionDao<Zhuanti_one_list, Integer> zhuanti_one_list = null;
	/** 新的抢先爆料发送数据 */
	private RuntimeExceptionDao<Baoliao_send, Integer> baoliao_send = null;
	/** 新的抢先爆料发送时的文本和文件 */
	private RuntimeExceptionDao<Baoliao_send_file, Integer> baoliao_send_file = null;
	/** 图集 */
	private RuntimeExceptionDao<Tuji, Integer> tuji = null;
	/** 图片 */
	private RuntimeExceptionDao<IMG, Integer> img = null;
	/** 订阅 */
	private RuntimeExceptionDao<Dingyue_list, Integer> dingyue_list = null;
	/** 投诉列表 */
	private RuntimeExceptionDao<Tousu_list, Integer> tousu_list = null;
	/** 投诉主题 */
	private RuntimeExceptionDao<Tousu_zhuti, Integer> tousu_zhuti = null;
	/** 投诉地区 */
	private RuntimeExceptionDao<Tousu_area, Integer> tousu_area = null;
	/** 新闻详情下的相关新闻 */
	private RuntimeExceptionDao<Related_news, Integer> related_news = null;

	/**
	 * Function: 本地数据存储基类的构造函数
	 * 
	 * @param context
	 *            环境
	 */
	public DBHelper(Context context) {
		// The null argument selects the default cursor factory. When DATABASE_VERSION is higher
		// than the version stored in an installed database, the framework calls onUpgrade the next
		// time the database is opened.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connecionSource) {
		try {
			// Creates all twenty tables in one pass. An entity added to the helper needs a line
			// here and a matching drop in onUpgrade; otherwise an upgrade would keep its old
			// schema or fail when createTable meets a table that already exists.
			TableUtils.createTable(connecionSource, Welcome_ad.class);
			TableUtils.createTable(connecionSource, Home_ad.class);
			TableUtils.createTable(connecionSource, News_tab.class);
			TableUtils.createTable(connecionSource, News_ad.class);
			TableUtils.createTable(connecionSource, News_list.class);
			TableUtils.createTable(connecionSource, News_detail.class);
			TableUtils.createTable(connecionSource, Zhuanti_list.class);
			TableUtils.createTable(connecionSource, Zhuanti_one_list.class);
			
			TableUtils.createTable(connecionSource, Framhouse_ad.class);
			TableUtils.createTable(connecionSource, Framhouse_list.class);
			TableUtils.createTable(connecionSource, Framhouse_detail.class);

			TableUtils.createTable(connecionSource, Baoliao_send.class);
			TableUtils.createTable(connecionSource, Baoliao_send_file.class);

			TableUtils.createTable(connecionSource, Tuji.class);
			TableUtils.createTable(connecionSource, IMG.class);
			
			TableUtils.createTable(connecionSource, Dingyue_list.class);
			
			TableUtils.createTable(connecionSource, Tousu_list.class);
			TableUtils.createTable(connecionSource, Tousu_zhuti.class);
			TableUtils.createTable(connecionSource, Tousu_area.class);
			
			// Related_news is the last table created here and the last dropped in onUpgrade;
			// keeping the two lists in step matters more than their order.
			TableUtils.createTable(connecionSource, Related_news.class);
		} catch (SQLException e) {
			// A failure is logged and rethrown unchecked, so opening the database fails instead of
			// continuing with some tables missing.
			Log.e(DBHelper.class.getName(), "创建数据库失败", e);
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// oldVersion and newVersion are not read: every upgrade is a full drop and rebuild,
		// whatever the two version numbers are.
		try {
			// The true flag makes dropTable ignore errors, so a table missing from the old schema
			// does not abort the upgrade.
			TableUtils.dropTable(connectionSource, Welcome_ad.class, true);
			TableUtils.dropTable(connectionSource, Home_ad.class, true);
			TableUtils.dropTable(connectionSource, News_tab.class, true);
			TableUtils.dropTable(connectionSource, News_ad.class, true);
			TableUtils.dropTable(connectionSource, News_list.class, true);
			TableUtils.dropTable(connectionSource, News_detail.class, true);
			TableUtils.dropTable(connectionSource, Zhuanti_list.class, true);
			TableUtils.dropTable(connectionSource, Zhuanti_one_list.class, true);

			TableUtils.dropTable(connectionSource, Framhouse_ad.class, true);
			TableUtils.dropTable(connectionSource, Framhouse_list.class, true);
			TableUtils.dropTable(connectionSource, Framhouse_detail.class, true);
			
			// The submission tables are dropped like the cached content tables, so rows in
			// Baoliao_send and Baoliao_send_file are also lost on an upgrade.
			TableUtils.dropTable(connectionSource, Baoliao_send.class, true);
			TableUtils.dropTable(connectionSource, Baoliao_send_file.class, true);

			TableUtils.dropTable(connectionSource, Tuji.class, true);
			TableUtils.dropTable(connectionSource, IMG.class, true);
			
			TableUtils.dropTable(connectionSource, Dingyue_list.class, true);
			
			TableUtils.dropTable(connectionSource, Tousu_list.class, true);
			TableUtils.dropTable(connectionSource, Tousu_zhuti.class, true);
			TableUtils.dropTable(connectionSource, Tousu_area.class, true);
			
			TableUtils.dropTable(connectionSource, Related_news.class, true);
			// Tables are recreated only after every drop has run, since createTable fails on a
			// table that still exists.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(DBHelper.class.getName(), "更新数据库失败", e);
			throw new RuntimeException(e);
		}
	}

	/** 欢迎页广告的数据接口 */
	public RuntimeExceptionDao<Welcome_ad, Integer> get_welcome_ad_dao() {
		// The DAO is built on the first call and kept in the field, so later calls return the same
		// object until close() clears it; every getter below follows this pattern.
		if (welcome_ad == null) {
			welcome_ad = getRuntimeExceptionDao(Welcome_ad.class);
		}
		return welcome_ad;
	}

	/** 首页大图广告的数据接口 */
	public RuntimeExceptionDao<Home_ad, Integer> get_home_ad_dao() {
		if (home_ad == null) {
			home_ad = getRuntimeExceptionDao(Home_ad.class);
		}
		return home_ad;
	}

	/** 分类列表的数据接口 */
	public RuntimeExceptionDao<News_tab, Integer> get_news_tab_dao() {
		if (news_tab == null) {
			news_tab = getRuntimeExceptionDao(News_tab.class);
		}
		return news_tab;
	}

	/** 分类列表大图广告的数据接口 */
	public RuntimeExceptionDao<News_ad, Integer> get_news_ad_dao() {
		if (news_ad == null) {
			news_ad = getRuntimeExceptionDao(News_ad.class);
		}
		return news_ad;
	}
	/* 农房宜居数据保存相关 */
	/** 农房版块广告标语数据接口 */
	public RuntimeExceptionDao<Framhouse_ad, Integer> get_framhouse_ad_dao() {
		if (framhouse_ad == null) {
			framhouse_ad = getRuntimeExceptionDao(Framhouse_ad.class);
		}
		return framhouse_ad;
	}
	/** 农房版块列表数据接口 */
	public RuntimeExceptionDao<Framhouse_list, Integer> get_framhouse_list_dao() {
		if (framhouse_list == null) {
			framhouse_list = getRuntimeExceptionDao(Framhouse_list.class);
		}
		return framhouse_list;
	}
	/** 农房版块详情数据接口 */
	public RuntimeExceptionDao<Framhouse_detail, Integer> get_framhouse_detail_dao() {
		if (framhouse_detail == null) {
			framhouse_detail = getRuntimeExceptionDao(Framhouse_detail.class);
		}
		return framhouse_detail;
	}

	/** 新闻列表的数据接口 */
	public RuntimeExceptionDao<News_list, Integer> get_news_list_dao() {
		if (news_list == null) {
			news_list = getRuntimeExceptionDao(News_list.class);
		}
		return news_list;
	}

	/** 新闻详情的数据接口 */
	public RuntimeExceptionDao<News_detail, Integer> get_news_detail_dao() {
		if (news_detail == null) {
			news_detail = getRuntimeExceptionDao(News_detail.class);
		}
		return news_detail;
	}

	/** 专题分类的数据接口 */
	public RuntimeExceptionDao<Zhuanti_list, Integer> get_zhuanti_list_dao() {
		if (zhuanti_list == null) {
			zhuanti_list = getRuntimeExceptionDao(Zhuanti_list.class);
		}
		return zhuanti_list;
	}

	/** 专题列表的数据接口 */
	public RuntimeExceptionDao<Zhuanti_one_list, Integer> get_zhuanti_one_list_dao() {
		if (zhuanti_one_list == null) {
			zhuanti_one_list = getRuntimeExceptionDao(Zhuanti_one_list.class);
		}
		return zhuanti_one_list;
	}

	/** 新的抢先爆料数据接口 */
	public RuntimeExceptionDao<Baoliao_send, Integer> get_baoliao_send_dao() {
		if (baoliao_send == null) {
			baoliao_send = getRuntimeExceptionDao(Baoliao_send.class);
		}
		return baoliao_send;
	}

	/** 新的抢先爆料单个文件数据接口 */
	public RuntimeExceptionDao<Baoliao_send_file, Integer> get_baoliao_send_file_dao() {
		if (baoliao_send_file == null) {
			baoliao_send_file = getRuntimeExceptionDao(Baoliao_send_file.class);
		}
		return baoliao_send_file;
	}

	/** 图集的数据接口 */
	public RuntimeExceptionDao<Tuji, Integer> get_tuji_dao() {
		if (tuji == null) {
			tuji = getRuntimeExceptionDao(Tuji.class);
		}
		return tuji;
	}

	/** 图片的数据接口 */
	public RuntimeExceptionDao<IMG, Integer> get_img_dao() {
		if (img == null) {
			img = getRuntimeExceptionDao(IMG.class);
		}
		return img;
	}

	/** 订阅的数据接口 */
	public RuntimeExceptionDao<Dingyue_list, Integer> get_dingyue_list_dao() {
		if (dingyue_list == null) {
			dingyue_list = getRuntimeExceptionDao(Dingyue_list.class);
		}
		return dingyue_list;
	}

	/** 投诉列表的数据接口 */
	public RuntimeExceptionDao<Tousu_list, Integer> get_tousu_list_dao() {
		if (tousu_list == null) {
			tousu_list = getRuntimeExceptionDao(Tousu_list.class);
		}
		return tousu_list;
	}

	/** 投诉主题的数据接口 */
	public RuntimeExceptionDao<Tousu_zhuti, Integer> get_tousu_zhuti_dao() {
		if (tousu_zhuti == null) {
			tousu_zhuti = getRuntimeExceptionDao(Tousu_zhuti.class);
		}
		return tousu_zhuti;
	}

	/** 投诉地区的数据接口 */
	public RuntimeExceptionDao<Tousu_area, Integer> get_tousu_area_dao() {
		if (tousu_area == null) {
			tousu_area = getRuntimeExceptionDao(Tousu_area.class);
		}
		return tousu_area;
	}

	/** 新闻详情下的相关新闻数据接口 */
	public RuntimeExceptionDao<Related_news, Integer> get_related_news_dao() {
		if (related_news == null) {
			related_news = getRuntimeExceptionDao(Related_news.class);
		}
		return related_news;
	}

	@Override
	public void close() {
		// The superclass closes the connection first. Clearing every cached DAO afterwards makes
		// the next getter call build a new DAO instead of returning one created on the closed
		// connection.
		super.close();
		welcome_ad = null;
		home_ad = null;
		news_tab = null;
		news_ad = null;
		framhouse_ad = null;
		framhouse_list = null;
		framhouse_detail = null;
		news_list = null;
		news_detail = null;
		zhuanti_list = null;
		zhuanti_one_list = null;
		baoliao_send = null;
		baoliao_send_file = null;
		tuji = null;
		img = null;
		dingyue_list = null;
		tousu_list = null;
		tousu_zhuti = null;
		tousu_area = null;
		related_news = null;
	}
}
