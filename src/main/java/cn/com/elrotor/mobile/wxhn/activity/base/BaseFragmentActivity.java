/*
 * Base activity that gives subclasses a database helper opened on demand and released in
 * onDestroy, the screen size read in onCreate, two kinds of title bar setup, a progress dialog, a
 * share action and data calls. Several data calls return cached rows from the helper and start
 * HttpService with an integer api code, parameters and the caller's Messenger, so fresher data
 * arrives later through that Messenger. The favorite and comment calls only start the service, and
 * the image set and image lookups only read the cache. initActionBar depends on the inflater
 * created in onCreate, so it must run after onCreate.
 */
package cn.com.elrotor.mobile.wxhn.activity.base;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.XApplication;
import cn.com.elrotor.mobile.wxhn.db.DBHelper;
import cn.com.elrotor.mobile.wxhn.db.table.IMG;
import cn.com.elrotor.mobile.wxhn.db.table.News_detail;
import cn.com.elrotor.mobile.wxhn.db.table.News_tab;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_area;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_zhuti;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.service.HttpService;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.CustomProgressDialog;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.UMShare;

import com.evnedor.wxhn.activity.R;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {
	public XApplication app;
	public DBHelper dataHelper;
	private LayoutInflater mInflater;

	public int screenWidth, screenHeight;

	public TextView tvTitle, tvCity;
	public Button btn_left, btn_right;
	public ImageView ivLocation;

	// ==========new_actionbar============
	public ActionBar mActionBar;
	public ImageView ivMenu;
	public ImageView ivPerson;


	public boolean isShare = false;
	public CustomProgressDialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// app is set before super.onCreate so it is already available if the framework recreates
		// fragments during that call; it is null when the application is not an XApplication.
		app = getApplication() instanceof XApplication ? (XApplication) getApplication() : null;
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(this);
		
		// Pixel size of the display at creation time, kept in public fields for subclasses.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	@SuppressLint({ "NewApi", "InflateParams" })
	public void initActionBar() {
		// Uses the platform action bar, so the activity's theme must provide one or the calls
		// below fail.
		mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(false);
		mActionBar.setDisplayShowTitleEnabled(false);
		View customNav = mInflater.inflate(R.layout.new_title, null);
		ivMenu = (ImageView) customNav.findViewById(R.id.title_menu);
		ivPerson = (ImageView) customNav.findViewById(R.id.title_person);

		ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		// The custom title view fills the bar and is centered; the default home icon and title are
		// turned off first so only this view shows.
		mActionBar.setCustomView(customNav, lp);
		mActionBar.setDisplayShowCustomEnabled(true);
	}

	public DBHelper getHelper() {
		if (dataHelper == null){
			// Each acquisition is matched by one releaseHelper in onDestroy; the null check keeps
			// this activity holding at most one reference.
			dataHelper = OpenHelperManager.getHelper(this, DBHelper.class);
		}
		return dataHelper;
	}

	public void initTopLayout2() {
		// Must run after setContentView with a layout that contains these ids; otherwise the
		// fields are left null.
		btn_left = (Button) findViewById(R.id.top_title_back);
		btn_right = (Button) findViewById(R.id.top_title_search);
		tvTitle = (TextView) findViewById(R.id.top_title_title);
		ivLocation = (ImageView) findViewById(R.id.top_title_location);
		tvCity = (TextView) findViewById(R.id.top_title_city);
	}

	
	@Override
	protected void onDestroy() {
		dismissCustomDialog();
		super.onDestroy();

		if (dataHelper != null) {
			OpenHelperManager.releaseHelper();
			dataHelper = null;
		}
	}

	public void showCustomDialog(int strId){
		if(dialog == null){
			dialog = CustomProgressDialog.createDialog(this);
			dialog.setMessage(getString(strId));
		}
		dialog.show();
	}
	
	public void dismissCustomDialog(){
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}

	//分享UMshare
	public void showShare(String title,String content,String url,String img_url){
		// A null or empty url shows a toast instead of opening the share panel; title, content and
		// image may still be empty.
		if(url!=null && !"".equals(url)){
			UMShare share = new UMShare(BaseFragmentActivity.this, title,
					content, url, img_url);
			share.showShare();
		} else {
			MyToast.show(this, "无数据分享");
		}
	}
	
	//获取新闻tab
		public ArrayList<News_tab> get_news_tab(Context con, Messenger msg){
			// Returns all cached tabs and also asks the service to refresh them.
			ArrayList<News_tab> datas = (ArrayList<News_tab>) getHelper().get_news_tab_dao().queryForAll();
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 35);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsMainActivity.EXTRA_MESSAGER.tab", msg);
			con.startService(intent);
			return datas;
		}
		
		//获取新闻内容图集
		public List<Tuji> get_tuji(String newsID){
			return getHelper().get_tuji_dao().queryForEq("ForID", newsID);
		}
		
		//获取新闻图片
		public List<IMG> get_img(String newsID){
			// Starts as an empty list, so an IllegalStateException from the query returns empty
			// instead of null; other exceptions still propagate.
			List<IMG> list = new ArrayList<IMG>();
			try {
				list = getHelper().get_img_dao().queryForEq("forID", newsID);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			return list;
		}
		
		//获取投诉详细
		public Tousu_list get_tousu_detail(Context con, String id, Messenger msg){
			Tousu_list data = null;
			List<Tousu_list> list = getHelper().get_tousu_list_dao().queryForEq("tousuID", id);
			// The first cached complaint with this tousuID, or null when none is cached; the
			// service request is sent either way.
			if(list.size() != 0){ //判断缓存是否有数据
				data = list.get(0);
			}
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 203);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.tousu.TousuDetailFragment.EXTRA_MESSAGER.get", msg);
			intent.putExtra("id", id);
			con.startService(intent);
			return data;
		}
		
		//获取投诉主题
		public List<Tousu_zhuti> get_tousu_zhuti(Context con, Messenger msg){
			List<Tousu_zhuti> list = getHelper().get_tousu_zhuti_dao().queryForAll();
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 204);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.tousu.write.EXTRA_MESSAGER.zhuti", msg);
			con.startService(intent);
			return list;
		}
		
		//获取投诉地区
		public List<Tousu_area> get_tousu_area(Context con, Messenger msg){
			List<Tousu_area> list = getHelper().get_tousu_area_dao().queryForAll();
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 205);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.tousu.write.EXTRA_MESSAGER.area", msg);
			con.startService(intent);
			return list;
		}
		
		//删除收藏
		public void del_shoucang(Context con, String oauth_token, String id, String zt, Messenger msg){
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 33);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.del", msg);
			intent.putExtra("oauth_token", oauth_token);
			intent.putExtra("id", id);
			intent.putExtra("zt", zt);
			con.startService(intent);
		}
		
		//添加收藏
		public void add_shoucang(Context con, String oauth_token, String id, String zt, Messenger msg){
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 31);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.add", msg);
			intent.putExtra("oauth_token", oauth_token);
			intent.putExtra("id", id);
			intent.putExtra("zt", zt);
			con.startService(intent);
		}
		
		//新闻：获取新闻详情数据内容
		public News_detail get_news_detail(Context con, String id, String zt, Messenger msg){
			// id must be a decimal integer string: Integer.parseInt throws before the service is
			// started otherwise, and queryForId returns null when nothing is cached.
			News_detail data = getHelper().get_news_detail_dao().queryForId(Integer.parseInt(id));
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 8);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER", msg);
			intent.putExtra("id", id);
			intent.putExtra("zt", zt);
			// The token comes from the stored user info, not from a parameter, unlike the favorite
			// and comment calls.
			intent.putExtra("oauth_token", Tools.getUserInfo(con, "oauth_token"));
			con.startService(intent);
			return data;
		}
		
		//添加评论
		public void add_pinglun(Context con, String tid, String content, String oauth_token, String zt, Messenger msg){
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 10);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.pinglun.add", msg);
			intent.putExtra("tid", tid);
			intent.putExtra("content", content);
			intent.putExtra("oauth_token", oauth_token);
			intent.putExtra("zt", zt);
			con.startService(intent);
		}
		
}
