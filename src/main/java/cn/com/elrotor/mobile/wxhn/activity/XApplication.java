/*
 * Sets up app-wide services at startup: manual page tracking for the analytics agent, Frontia, a
 * multi-select photo picker and the Baidu map SDK. It also restores the login flag from a saved
 * oauth_token. One lazily created ORMLite DBHelper is shared by the synchronized methods that
 * update Baoliao_send records and their file rows, and it is released on termination. add_tousu
 * passes a complaint record to HttpService as Intent extras, together with the caller's Messenger.
 * of() lets code holding a different Application still reach an XApplication.
 */
package cn.com.elrotor.mobile.wxhn.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Messenger;

import cn.com.elrotor.mobile.wxhn.adapter.TousuSendAdapter;
import cn.com.elrotor.mobile.wxhn.db.DBHelper;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send_file;
import cn.com.elrotor.mobile.wxhn.service.HttpService;
import cn.com.elrotor.mobile.wxhn.util.Content;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.Tools;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;
import com.chute.android.photopickerplus.PhotoPickerPlusApp;
import com.chute.android.photopickerplus.config.PhotoPicker;
import com.chute.android.photopickerplus.config.PhotoPickerConfiguration;
import com.chute.android.photopickerplus.models.enums.LocalMediaType;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class XApplication extends PhotoPickerPlusApp {

	public DBHelper databaseHelper = null;

	public List<Baoliao_send> baoliaoList;// 投诉报料发送
	public TousuSendAdapter tousuListAdapter;
	public String oauth_token = null;

	public String userName = null;

	/** Stands over the program's Application when the manifest names a newer one. */
	private static XApplication over;

	/** The app's XApplication: the Application itself, or one XApplication over it. */
	public static XApplication of(Application application) {
		// When the running Application already is an XApplication, it is returned as is; otherwise
		// one instance is built over it and cached in over.
		if (application instanceof XApplication) {
			return (XApplication) application;
		}
		// A new wrapper is made only when none exists or the cached one wraps a different
		// Application, so repeated calls with the same Application share one instance and its
		// fields.
		if (over == null || over.getBaseContext() != application) {
			over = new XApplication();
			over.attachBaseContext(application);
		}
		return over;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
		FrontiaApplication.initFrontiaApplication(getApplicationContext());

		PhotoPickerConfiguration config;
		config = new PhotoPickerConfiguration.Builder(getApplicationContext()).isMultiPicker(true).accountList().localMediaList(LocalMediaType.TAKE_PHOTO, LocalMediaType.CAMERA_PHOTOS, LocalMediaType.ALL_PHOTOS).build();
		PhotoPicker.getInstance().init(config);

		oauth_token = Tools.getUserInfo(getApplicationContext(), "oauth_token");

		// An empty stored token counts as logged out, the same as null.
		if (oauth_token != null && !"".equals(oauth_token)) {
			Global.isLoginSuccess = true;
		}

		SDKInitializer.initialize(this);// 百度地图

	}

	@Override
	public void onTerminate() {
		// Releases only if getHelper() obtained a helper, so the single lazy acquisition is paired
		// with one release.
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
		super.onTerminate();
	}

	/**
	 * Lazily obtains the ORMLite database helper.
	 */
	private DBHelper getHelper() {
		// The first call acquires the helper from OpenHelperManager, and later calls reuse the
		// cached field.
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(this, DBHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * Synchronized on this application, like the other update methods, so progress writes from
	 * different threads happen one at a time.
	 */
	public synchronized int updata_baoliao_send_file(Baoliao_send_file file) {
		if (Content.DEBUG) {
			System.out.println("更新文件进程：ID:" + file.id + "---" + file.img_nStart + " 进度条： " + file.img_progress);
		}
		return getHelper().get_baoliao_send_file_dao().update(file);
	}

	public synchronized Baoliao_send updata_baoliao_send(long upSize,
			int baoliao_send_id){
		RuntimeExceptionDao<Baoliao_send, Integer> baoliao_dao = getHelper()
				.get_baoliao_send_dao();
		Baoliao_send baoliao = baoliao_dao.queryForId(baoliao_send_id);
		// Adds the bytes just uploaded to the running total; for example, lengthUp 1000 plus
		// upSize 500 gives 1500, printed against length.
		baoliao.lengthUp += upSize;
		// update returns the number of rows changed, and any result other than one row makes the
		// method return null instead of the record.
		if (baoliao_dao.update(baoliao) == 1) {
			if (Content.DEBUG) {
				System.out.println("更新爆料数据进程："+baoliao.lengthUp+" / "+baoliao.length);
			}
		} else {
			baoliao = null;
		}
		return baoliao;
	}
	public synchronized int updata_baoliao_send(Baoliao_send data){
		RuntimeExceptionDao<Baoliao_send, Integer> baoliao_dao = getHelper()
				.get_baoliao_send_dao();
		return baoliao_dao.update(data);
	}
	public synchronized Baoliao_send end_baoliao_send(int id) {
		RuntimeExceptionDao<Baoliao_send, Integer> baoliao_dao = getHelper()
				.get_baoliao_send_dao();
		Baoliao_send temp = baoliao_dao.queryForId(id);
		// Clears the uploading flag; the returned record carries that change, which has also been
		// written back.
		temp.isUping = false;
		baoliao_dao.update(temp);
		return temp;
	}

	

	public List<Baoliao_send_file> get_baoliao_send_file(int forID) {
		// Returns every file row whose forID column equals the given send id, or an empty list
		// when none match.
		return getHelper().get_baoliao_send_file_dao().queryForEq("forID",
				forID);
	}

	
	public void add_baoliao(Context con, Baoliao_send data,int index, String[] imgs,
			Messenger msg){
		
	}
	
	
	/**
	 * 
	 * @param data
	 *            投诉爆料含id
	 */
	public void add_tousu(Context con, Baoliao_send data, int index,
			String[] imgs, Messenger msg) {

		Intent intent = new Intent(con, HttpService.class);
		// The api code 208 and the caller's Messenger travel with the record fields, so the
		// service can send replies back to the caller.
		intent.putExtra("api", 208);
		intent.putExtra(
				"cn.com.elrotor.mobile.wxhn.activity.tousu.send.EXTRA_MESSAGER.add",
				msg);
		intent.putExtra("id", data.id);

		intent.putExtra("index", index);// 图片需要index进度索引

		// tousu_type and category are stored as strings and parsed here, so a non-numeric value
		// throws NumberFormatException before the service is started.
		intent.putExtra("type", Integer.parseInt(data.tousu_type));
		intent.putExtra("category", Integer.parseInt(data.category));
		intent.putExtra("tname", data.tname);
		intent.putExtra("memo", data.memo);
		intent.putExtra("title", data.title);
		intent.putExtra("content", data.content);
		intent.putExtra("xindex", data.xindex);
		intent.putExtra("yindex", data.yindex);
		intent.putExtra("imgs", imgs);
		con.startService(intent);

	}

	
}
