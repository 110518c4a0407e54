/*
 * Base activity that holds shared screen setup, dialogs, sharing and data access for the app's
 * screens. onCreate gets the application object, an AQuery instance, the screen size, the help
 * flag and the shake animation. onDestroy closes the progress dialog and releases the ORMLite
 * helper. Most other methods follow one pattern: optionally read cached rows through the lazily
 * opened DBHelper, then start HttpService with an Intent that carries an integer "api" selector,
 * the request parameters and the caller's Messenger under a caller-specific key. Only that cached
 * snapshot is returned right away, so anything fresher depends on how HttpService uses the
 * Messenger.
 */
package cn.com.elrotor.mobile.wxhn.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.XApplication;
import cn.com.elrotor.mobile.wxhn.db.DBHelper;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send;
import cn.com.elrotor.mobile.wxhn.db.table.Baoliao_send_file;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_detail;
import cn.com.elrotor.mobile.wxhn.db.table.Home_ad;
import cn.com.elrotor.mobile.wxhn.db.table.IMG;
import cn.com.elrotor.mobile.wxhn.db.table.News_detail;
import cn.com.elrotor.mobile.wxhn.db.table.News_list;
import cn.com.elrotor.mobile.wxhn.db.table.Related_news;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_list;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_one_list;
import cn.com.elrotor.mobile.wxhn.service.HttpService;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.CustomProgressDialog;
import cn.com.elrotor.mobile.wxhn.view.DialogView;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.UMShare;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {
	/** 是否显示帮助页面 */
	public boolean showHelp = false;

	/** helpPreferences是存放帮助标志存放文件对象,helpEditor是helpPreferences对象的编辑器 */
	public SharedPreferences helpPreferences;
	public SharedPreferences.Editor helpEditor;
	public DialogView mDialogView;
	/**
	 * Progress dialog created lazily; null until showCustomDialog first builds it, and set back to
	 * null once a showing dialog is dismissed.
	 */
	public CustomProgressDialog dialog = null;
	/** application全局对象 */
	public XApplication app;
	public boolean isShare = false;
	public AQuery aq;
	// top
	public RelativeLayout titleLayout;
	public LinearLayout backLayout;
	public Button btn_left, btn_right;
	public ImageView ivLocation;
	public TextView tvCity, tvTitle;
	public Animation shake;

	public int totalPages = -1;
	public int pageId = 0;
	public int maxId = 10;
	public int defaultTop = 10;
	public boolean isShangla = false;
	public boolean isXiala = false;

	/** 屏幕宽高 */
	public int screenHeight;
	public int screenWidth;
	/**
	 * Created while the activity is constructed, so the no-argument Handler binds to the looper of
	 * that thread, normally the main thread, and posted work runs there.
	 */
	public Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first. No layout is set here, so the title views looked up in
		// initTopLayout do not exist yet.
		super.onCreate(savedInstanceState);
		app = XApplication.of(getApplication());
		aq = new AQuery(this);
		// Pixel size of the display as the resources report it at creation, e.g. 800 x 1280; this
		// class does not refresh it later.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;// 屏幕宽（像素，如：800px）
		screenHeight = dm.heightPixels;// 屏幕高（像素，如：1280px）
		helpPreferences = getSharedPreferences("help", MODE_PRIVATE);
		// Read from the private "help" preferences file under key "showhelp_2_2"; when the key is
		// absent, showHelp stays false.
		showHelp = helpPreferences.getBoolean("showhelp_2_2", false);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake);
	}

	/**
	 * Looks up the shared title bar views by id. It must run after the content view holding them
	 * is set, otherwise findViewById returns null and every field stays null.
	 */
	public void initTopLayout() {
		this.titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
		this.backLayout = (LinearLayout) findViewById(R.id.title_back_layout);
		this.btn_left = (Button) findViewById(R.id.top_title_back);
		this.btn_right = (Button) findViewById(R.id.top_title_search);
		this.tvTitle = (TextView) findViewById(R.id.top_title_title);
		this.ivLocation = (ImageView) findViewById(R.id.top_title_location);
		this.tvCity = (TextView) findViewById(R.id.top_title_city);
	}

	/**
	 * 显示加载动画
	 * 
	 */
	public void showCustomDialog(int strId) {
		// The message is set only when the dialog is first created, so while the same instance is
		// kept a later strId is ignored and the earlier text shows again.
		if (dialog == null) {
			dialog = CustomProgressDialog.createDialog(this);
			dialog.setMessage(getString(strId));

		}
		dialog.show();
	}

	/**
	 * 取消加载动画
	 */
	public void dismissCustomDialog() {
		// The reference is cleared only if the dialog was showing; an existing but hidden dialog
		// is kept and reused by the next showCustomDialog, old message included.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	public void showDialogView() {
		// Built once with the dialog_view style and then reused; show is skipped when it is
		// already visible, so repeated calls do not stack.
		if (mDialogView == null) {
			mDialogView = new DialogView(BaseActivity.this,
					R.style.dialog_view);
		}
		if (!mDialogView.isShowing()) {
			mDialogView.show();
		}
	}

	public void dismissDialogView() {
		// Same rule as dismissCustomDialog: only a visible dialog is dismissed and its reference
		// dropped.
		if (mDialogView != null) {
			if (mDialogView.isShowing()) {
				mDialogView.dismiss();
				mDialogView = null;
			}
		}
	}

	/**
	 * 显示分享
	 * 
	 * @param title
	 *            分享标题
	 * @param content
	 *            分享内容
	 * @param url
	 *            分享链接
	 * @param img_url
	 *            分享图片url
	 */
	public void showShare(String title, String content, String url,
			String img_url) {
		// A null or empty url means there is nothing to share, so a toast is shown instead of the
		// share panel; title, content and img_url are passed on unchecked.
		if (url != null && !"".equals(url)) {
			UMShare share = new UMShare(BaseActivity.this, title, content, url,
					img_url);
			share.showShare();
		} else {
			MyToast.show(this, "无数据分享");
		}

	}

	/**
	 * Cached ORMLite helper; null until getHelper first opens it, and null again after onDestroy
	 * releases it.
	 */
	public DBHelper dataHelper;

	/** get DBHelper(获取dataHelper) */
	public DBHelper getHelper() {
		// Opened lazily, so an activity that never touches the database never acquires the helper;
		// each activity acquires it at most once, matching the single release in onDestroy.
		if (dataHelper == null) {
			dataHelper = OpenHelperManager.getHelper(this, DBHelper.class);
		}

		return dataHelper;
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps a showing dialog from staying attached to a
		// window that is being torn down.
		dismissCustomDialog();
		super.onDestroy();
		// Releases only when this activity actually acquired the helper, which keeps
		// OpenHelperManager's acquire and release counts balanced.
		if (dataHelper != null) {
			OpenHelperManager.releaseHelper();
			dataHelper = null;
		}
	}

	/**
	 * 获取首页广告
	 * 
	 * @param con
	 * @param msg
	 * @return
	 */
	public ArrayList<Home_ad> get_home_ad(Context con, Messenger msg) {
		// Returns every cached ad row at once; the service request started afterwards does not
		// change the list already returned.
		ArrayList<Home_ad> ads = (ArrayList<Home_ad>) getHelper()
				.get_home_ad_dao().queryForAll();
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 2);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.main.MainActivity.EXTRA_MESSAGER", msg);
		con.startService(intent);
		return ads;
	}

	/* ===================新闻信息相关接口======================== */
	/**
	 * 获取新闻详情
	 * 
	 * @param con
	 * @param id
	 * @param classid
	 * @param msg
	 * @return
	 */
	public News_detail get_news_detail(Context con, String id,
			String classid, String zt, Messenger msg) {
		// id must be a decimal integer string: "123" works, while "abc" makes parseInt throw
		// NumberFormatException before the service is started. queryForId gives null when no
		// cached row has that id.
		News_detail data = getHelper().get_news_detail_dao()
				.queryForId(Integer.parseInt(id));
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 8);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER", msg);
		intent.putExtra("id", id);
		intent.putExtra("classid", classid);
		intent.putExtra("zt", zt);
		// The token is read from stored user info rather than taken as a parameter, unlike
		// add_shoucang, where the caller supplies it.
		intent.putExtra("oauth_token", Tools.getUserInfo(con, "oauth_token"));
		con.startService(intent);
		return data;
	}

	/**
	 * 添加收藏
	 * 
	 * @param con
	 * @param oauth_token
	 * @param id
	 * @param classid
	 */
	public void add_shoucang(Context con, String oauth_token, String id,
			String classid, String zt, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 31);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.add", msg);
		intent.putExtra("oauth_token", oauth_token);
		intent.putExtra("id", id);
		intent.putExtra("classid", classid);
		intent.putExtra("zt", zt);
		con.startService(intent);
	}

	/**
	 * 获取用户收藏列表
	 * 
	 * @param con
	 * @param oauth_token
	 *            用户登录凭证
	 * @param limit
	 *            每页要抓取的文章数（正整数）
	 * @param page
	 *            页码数（正整数）
	 * @param type
	 *            请求类型,为3时附带经纬度
	 * @param msg
	 */
	public void get_shoucang(Context con, String oauth_token, int limit,
			int page, int type, String Latitude, String Longitude, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 34);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.get", msg);
		intent.putExtra("oauth_token", oauth_token);
		intent.putExtra("limit", limit);
		intent.putExtra("page", page);
		intent.putExtra("type", type);
		// Coordinates are attached only for type 3; for any other type the Latitude and Longitude
		// arguments are dropped.
		if (type == 3) {
			intent.putExtra("Latitude", Latitude);
			intent.putExtra("Longitude", Longitude);
		}
		con.startService(intent);
	}

	/**
	 * 删除收藏
	 * 
	 * @param con
	 * @param oauth_token
	 * @param id
	 * @param classid
	 * @param msg
	 */
	public void del_shoucang(Context con, String oauth_token, String id,
			String classid, String zt, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 33);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.del", msg);
		intent.putExtra("oauth_token", oauth_token);
		intent.putExtra("id", id);
		intent.putExtra("classid", classid);
		intent.putExtra("zt", zt);
		con.startService(intent);
	}

	/**
	 * 获取新闻评论
	 * 
	 * @param con
	 * @param aid
	 * @param classid
	 * @param limit
	 * @param page
	 * @param msg
	 */
	public void get_pinglun(Context con, String aid, String classid,
			int limit, int page, String zt, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 9);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.pinglun.get", msg);
		intent.putExtra("aid", aid);
		intent.putExtra("classid", classid);
		intent.putExtra("limit", limit);
		intent.putExtra("page", page);
		intent.putExtra("zt", zt);
		intent.putExtra("oauth_token", Tools.getUserInfo(con, "oauth_token"));
		con.startService(intent);
	}

	/**
	 * 提交新闻评论
	 * 
	 * @param con
	 * @param tid
	 * @param classid
	 * @param msg
	 */
	public void add_pinglun(Context con, String tid, String classid,
			String content, String oauth_token, String zt, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 10);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.pinglun.add", msg);
		intent.putExtra("tid", tid);
		intent.putExtra("classid", classid);
		intent.putExtra("content", content);
		intent.putExtra("oauth_token", oauth_token);
		intent.putExtra("zt", zt);
		con.startService(intent);
	}

	/**
	 * 获取新闻列表
	 * 
	 * @param con
	 * @param classid
	 * @param msg
	 * @return
	 */
	public List<News_list> get_news_list(Context con, String classid,
			int page, Messenger msg) {
		List<News_list> datas = null;
		// Page size is fixed at 10 here and sent to the service as limit, so the cached slice and
		// the requested page use the same size.
		int limit = 10;
		// Cached rows for the column are read only when there is no network. When online, datas
		// stays null and the method returns an empty list, leaving the page to the service
		// request.
		if (!Tools.isNetworkConnected(this)) {//本地存储
			datas = getHelper().get_news_list_dao().queryForEq("ColId",
					classid);
		}
		// Pages are zero-based slices of the cached list. With 25 cached rows and page 2, the test
		// 25 > 20 holds and subList(20, 25) is returned, because (2+1)*10 = 30 exceeds 25. With
		// page 3 the test 25 > 30 fails and an empty list is returned. The slice is a view backed
		// by the queried list.
		if (datas != null && datas.size() > limit * page) {
			datas = datas.subList(
					limit * page,
					(page + 1) * limit > datas.size() ? datas.size()
							: (page + 1) * limit);
		} else {
			datas = new ArrayList<News_list>();
		}
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 6);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsMainActivity.EXTRA_MESSAGER.list", msg);
		intent.putExtra("classid", classid);
		intent.putExtra("limit", limit);
		intent.putExtra("page", page);
		con.startService(intent);
		return datas;
	}

	/* ===================新闻信息相关接口======================== */

	/**
	 * 获取频道信息列表
	 * 
	 * @param con
	 * @param msg
	 * @return
	 */
	public List<Zhuanti_list> get_zhuanti_list(Context con, int limit,
			int page, Messenger msg) {
		List<Zhuanti_list> datas = null;
		// Unlike get_news_list, the cache is also read for page 0 while online, so the first page
		// has cached rows at once; later pages fetched online get an empty list.
		if (!Tools.isNetworkConnected(this) || page == 0) {//本地存储
			datas = getHelper().get_zhuanti_list_dao().queryForAll();
		}
		// Same zero-based slicing as get_news_list but with the caller's limit: limit 5, page 1
		// and 8 rows give subList(5, 8). A limit of 0 gives an empty slice for every page.
		if (datas != null && datas.size() > limit * page) {
			datas = datas.subList(
					limit * page,
					(page + 1) * limit > datas.size() ? datas.size()
							: (page + 1) * limit);
		} else {
			datas = new ArrayList<Zhuanti_list>();
		}
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 11);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.zhuanti.MainActivity.EXTRA_MESSAGER", msg);
		intent.putExtra("limit", limit);
		// The classid extra is a fixed value here, whatever the arguments.
		intent.putExtra("classid", "2344");
		intent.putExtra("page", page);
		con.startService(intent);
		return datas;
	}

	/**
	 * 猜你喜欢列表
	 * 
	 * @param con
	 * @param msg
	 */
	public void get_guess_u_like(Context con, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 16);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.guess.GuessActivity.EXTRA_MESSAGER", msg);
		con.startService(intent);
	}

	/**
	 * 获取频道详情列表
	 * 
	 * @param con
	 * @param classid
	 * @param msg
	 * @return
	 */
	public List<Zhuanti_one_list> get_zhuanti_one_list(Context con,
			String classid, int limit, int page, Messenger msg) {
		List<Zhuanti_one_list> datas = null;
		// Cached rows are filtered by ColId and read for page 0 or when offline, then sliced the
		// same way as the other lists.
		if (!Tools.isNetworkConnected(this) || page == 0) {//本地存储
			datas = getHelper().get_zhuanti_one_list_dao().queryForEq("ColId",
					classid);
		}
		if (datas != null && datas.size() > limit * page) {
			datas = datas.subList(
					limit * page,
					(page + 1) * limit > datas.size() ? datas.size()
							: (page + 1) * limit);
		} else {
			datas = new ArrayList<Zhuanti_one_list>();
		}
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 17);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.xiaoqu.MainActivity.EXTRA_MESSAGER.one", msg);
		intent.putExtra("classid", classid);
		intent.putExtra("limit", limit);
		intent.putExtra("page", page);
		con.startService(intent);
		return datas;
	}

	public List<Framhouse_detail> get_framhouse_detail(Context con, String id,
			Messenger msg) {
		// Returns every cached row whose ID matches, which may be an empty list; the request
		// carries the stored token, not a caller-supplied one.
		List<Framhouse_detail> cache = getHelper().get_framhouse_detail_dao()
				.queryForEq("ID", id);
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 20);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.framhouse.farmhoseFragment.EXTRA_MESSAGER.detail", msg);
		intent.putExtra("oauth_token", Tools.getUserInfo(con, "oauth_token"));
		intent.putExtra("id", id);
		con.startService(intent);
		return cache;
	}

	public void add_framhouse_vote(Context con, String oauth_token, String id,
			String score, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 23);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.framhouse.DetailActivity.EXTRA_MESSAGER.vote", msg);
		intent.putExtra("oauth_token", oauth_token);
		intent.putExtra("score", score);
		intent.putExtra("id", id);
		con.startService(intent);
	}

	/**
	 * 获取所有待发送的暴料
	 * 
	 * @param con
	 * @return
	 */
	public List<Baoliao_send> get_baoliao_send_list(Context con) {
		return getHelper().get_baoliao_send_dao().queryForAll();
	}

	/**
	 * 判断暴料上传是否正常 0.没有待发送暴料 1.正在上传中 2.有待上传的暴料
	 * 
	 * @param con
	 * @return
	 */
	public int check_baoliao_send_list(Context con) {
		// Starts at 1 and is lowered when needed: 0 when the table has no rows, 2 when rows exist
		// but none has isUping true. It stays 1 when at least one row is marked uploading, e.g.
		// three rows with one uploading give 1.
		int i = 1;
		RuntimeExceptionDao<Baoliao_send, Integer> dao = getHelper()
				.get_baoliao_send_dao();
		List<Baoliao_send> list_all = dao.queryForAll();
		if (list_all.size() > 0) {
			List<Baoliao_send> list = dao.queryForEq("isUping", true);
			if (list.size() <= 0) {
				i = 2;
			}
		} else {
			i = 0;
		}
		return i;
	}

	/**
	 * 删除所有待发送的暴料
	 * 
	 * @param con
	 */
	public void del_all_baoliao(Context con) {
		RuntimeExceptionDao<Baoliao_send, Integer> dao1 = getHelper()
				.get_baoliao_send_dao();
		RuntimeExceptionDao<Baoliao_send_file, Integer> dao2 = getHelper()
				.get_baoliao_send_file_dao();
		// Both tables are cleared by loading every row and deleting that collection. Send rows and
		// file rows are removed in two separate calls, not in one transaction.
		dao1.delete(dao1.queryForAll());
		dao2.delete(dao2.queryForAll());
	}

	/**
	 * 获取一条带发送暴料的第一张图片的图片url
	 * 
	 * @param con
	 * @param baoliao_send_id
	 * @return
	 */
	public String get_baoliao_send_first_img_url(Context con,
			int baoliao_send_id) {
		RuntimeExceptionDao<Baoliao_send_file, Integer> baoliao_dao_file = getHelper()
				.get_baoliao_send_file_dao();
		// File rows are linked to their send row through forID, and the first row in query order
		// counts as the first image; when there are none, an empty string is returned.
		List<Baoliao_send_file> list = baoliao_dao_file.queryForEq("forID",
				baoliao_send_id); // 获取暴料图片
		return list.size() > 0 ? list.get(0).img : "";
	}

	/**
	 * 用户登录
	 * 
	 * @param con
	 * @param username
	 * @param pwd
	 * @param msg
	 */
	public void user_login(Context con, String username, String pwd,
			Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 90);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity.EXTRA_MESSAGER", msg);
		intent.putExtra("username", username);
		intent.putExtra("pwd", pwd);
		con.startService(intent);
	}
	
	/**
	 * 用户退出登录
	 * @param con
	 * @param oauth_token
	 * @param msg
	 */
	public void user_loginout(Context con, String oauth_token, Messenger msg) {
		// The caller passes the token to end; this method clears nothing locally.
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 98);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.personalcenter.EXTRA_MESSAGER.loginout", msg);
		intent.putExtra("oauth_token", oauth_token);
		con.startService(intent);
	}

	/**
	 * 用户注册
	 * 
	 * @param con
	 * @param username
	 * @param pwd
	 * @param msg
	 */
	public void user_register(Context con, String username, String pwd,
			Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 91);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.personalcenter.Register.EXTRA_MESSAGER", msg);
		intent.putExtra("username", username);
		intent.putExtra("pwd", pwd);
		con.startService(intent);
	}

	/**
	 * 获取用户个人资料
	 * 
	 * @param con
	 * @param oauth_token
	 * @param msg
	 */
	public void get_user_data(Context con, String oauth_token, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 92);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.personalcenter.UserInfo.EXTRA_MESSAGER.data", msg);
		intent.putExtra("oauth_token", oauth_token);
		con.startService(intent);
	}

	/**
	 * 获取用户信息绑定列表
	 * 
	 * @param username
	 * @param msg
	 */
	public void get_user_bind_data(Context context, String username,
			Messenger msg) {
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", 97);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.personalcenter.EXTRA_MESSAGER.bind", msg);
		// The username is sent under the extra key "user", not "username" as in the other account
		// requests.
		intent.putExtra("user", username);
		context.startService(intent);
	}

	/**
	 * 查询对应第三方用户信息是否绑定
	 * 
	 * @param context
	 * @param platform
	 * @param uid
	 */
	public void get_isBind_data(Context context, String platform, String uid,
			Messenger msg) {
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", 100);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.personalcenter.EXTRA_MESSAGER.isbind", msg);
		intent.putExtra("platform", platform);
		intent.putExtra("uid", uid);
		context.startService(intent);
	}

	/**
	 * 修改用户个人信息
	 * 
	 * @param con
	 * @param email
	 * @param phone
	 * @param uname
	 * @param username
	 * @param msg
	 */
	public void modify_user_data(Context con, String email, String phone,
			String uname, String username, Messenger msg) {
		// All four fields are sent as given, nulls included, and no token is attached here.
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 93);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.personalcenter.UserInfo.EXTRA_MESSAGER.data.modify", msg);
		intent.putExtra("email", email);
		intent.putExtra("phone", phone);
		intent.putExtra("uname", uname);
		intent.putExtra("username", username);
		con.startService(intent);
	}

	/**
	 * 修改用户登录密码
	 * 
	 * @param con
	 * @param oauth_token
	 * @param pwdold
	 * @param pwdnew
	 * @param msg
	 */
	public void modify_user_pwd(Context con, String oauth_token,
			String pwdold, String pwdnew, Messenger msg) {
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 94);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.personalcenter.UserInfo.EXTRA_MESSAGER.pwd.modify", msg);
		intent.putExtra("oauth_token", oauth_token);
		intent.putExtra("pwdold", pwdold);
		intent.putExtra("pwdnew", pwdnew);
		con.startService(intent);
	}

	/**
	 * APP意见反馈
	 * 
	 * @param context
	 * @param username
	 * @param content
	 * @param phone
	 * @param msg
	 */
	public void feedBack(Context context, String username, String content,
			String phone, Messenger msg) {
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", 95);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.feedback.EXTRA_MESSAGER.feedback", msg);
		intent.putExtra("username", username);
		intent.putExtra("content", content);
		intent.putExtra("phone", phone);
		context.startService(intent);
	}

	public void get_location(Context context, Messenger msg) {
		Intent intent = new Intent(context, HttpService.class);
		// Only the selector and the Messenger are sent; there are no other parameters.
		intent.putExtra("api", 999);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.location.EXTRA_MESSAGER", msg);
		context.startService(intent);
	}

	public void search(Context context, String tag, int type, Messenger msg) {
		Intent intent = new Intent(context, HttpService.class);
		intent.putExtra("api", 96);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.search.EXTRA_MESSAGER", msg);
		intent.putExtra("type", type);
		// The search term goes under the extra key "key", and type is passed through unchanged.
		intent.putExtra("key", tag);
		context.startService(intent);
	}

	/**
	 * 获取新闻图片
	 * 
	 * @param newsID
	 * @return
	 */
	public List<IMG> get_img(String newsID) {
		// Starts as an empty list, so an IllegalStateException from the helper or the query still
		// yields an empty, non-null result; other runtime exceptions propagate.
		List<IMG> list = new ArrayList<IMG>();
		try {
			list = getHelper().get_img_dao().queryForEq("forID", newsID);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取图集
	 * 
	 * @param newsID
	 * @return
	 */
	public List<Tuji> get_tuji(String newsID) {
		// The column name here is "ForID" with a capital F, unlike the "forID" used for images and
		// related news; queryForEq needs the exact column name of the table.
		return getHelper().get_tuji_dao().queryForEq("ForID", newsID);
	}

	public Tousu_list get_tousu_detail(Context con, String id, Messenger msg) {
		// Holds the first cached row whose tousuID matches, or null when none is cached; the
		// service request is sent either way.
		Tousu_list data = null;
		List<Tousu_list> list = getHelper().get_tousu_list_dao().queryForEq(
				"tousuID", id);
		if (list.size() != 0) {
			data = list.get(0);
		}
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 203);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.tousu.TousuDetailFragment.EXTRA_MESSAGER.get", msg);
		intent.putExtra("id", id);
		con.startService(intent);
		return data;
	}

	public void get_push_list(Context con, int limit, int page, Messenger msg) {

		// Network request only: no cached push data is read or returned.
		Intent intent = new Intent(con, HttpService.class);
		intent.putExtra("api", 209);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.push.PushListActivity.EXTRA_MESSAGER", msg);
		intent.putExtra("limit", limit);
		intent.putExtra("page", page);
		con.startService(intent);

	}

	public List<Related_news> get_related_news(String newsID) {
		return getHelper().get_related_news_dao().queryForEq("forID", newsID);
	}

	/**
	 * 更新专题列表
	 * 
	 * @param data
	 * @return
	 */
	public int updata_zt_list(Zhuanti_one_list data) {
		RuntimeExceptionDao<Zhuanti_one_list, Integer> dao = getHelper()
				.get_zhuanti_one_list_dao();
		// Writes the row matched by its id and returns the number of rows changed: 1 on success, 0
		// when no row has that id.
		return dao.update(data);
	}

	/**
	 * 获取新闻投票数据
	 * 
	 * @param id
	 */
	public void get_votesData(String id, Messenger msg) {
		// Unlike most methods here, this and set_votes use the activity itself as the Context for
		// the Intent and startService, so they take no context argument.
		Intent intent = new Intent(this, HttpService.class);
		intent.putExtra("api", 210);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.VotesActivity.get.EXTRA_MESSAGER", msg);
		intent.putExtra("id", id);
		this.startService(intent);
	}

	public void set_votes(String vid, String oid, String newsid, Messenger msg) {
		Intent intent = new Intent(this, HttpService.class);
		intent.putExtra("api", 211);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.VotesActivity.set.EXTRA_MESSAGER", msg);
		intent.putExtra("vid", vid);
		intent.putExtra("oid", oid);
		intent.putExtra("newsid", newsid);
		this.startService(intent);
	}
}
