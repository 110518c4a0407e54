/*
 * Base fragment that gives subclasses a database helper opened on demand, an ad header with a dot
 * indicator, a progress dialog and a set of data calls. Most data calls read matching rows from
 * the local cache through the helper and, in the same call, start HttpService with an integer api
 * code, the request parameters and the caller's Messenger under a per-call extra key. The cached
 * rows come back at once, and fresher results reach the caller later through that Messenger. The
 * helper is acquired in onCreate and released in onDestroy, so data calls belong between those
 * two. createAdView must run before initDots, because initDots fills the indicator layout that
 * createAdView looks up.
 */
package cn.com.elrotor.mobile.wxhn.activity.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.XApplication;
import cn.com.elrotor.mobile.wxhn.db.DBHelper;
import cn.com.elrotor.mobile.wxhn.db.table.Dingyue_list;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_ad;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_list;
import cn.com.elrotor.mobile.wxhn.db.table.News_ad;
import cn.com.elrotor.mobile.wxhn.db.table.News_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_list;
import cn.com.elrotor.mobile.wxhn.service.HttpService;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.AdGallery;
import cn.com.elrotor.mobile.wxhn.view.CustomProgressDialog;

import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class BaseFragment extends Fragment {
	public XApplication app;
	public ScheduledExecutorService scheduledExecutorService;
	
	public PullToRefreshListView mPullRefreshListView;
	public DBHelper dataHelper;
	public ListView adListView = null;
	public View itemView, contentView;
	public int totalPages = -1;
	public int pageId = 0;
	public Handler handler = new Handler();
	public int maxId = 10;
	public boolean isShangla = false;
	public boolean isXiala = false;
	
	public View adView = null;
	private RelativeLayout adLayout;
	public LinearLayout viewGroup;
	public AdGallery vpAdPager;
	public List<View> viewList;
	public TextView tvAdTitle, tvZT;
	private ImageView ivLogo;
	public ImageView[] dots;
	public ImageView imageView;
	public int currentIndex = 0;
	private int padding = 8;
	public ProgressBar progressBar;
	public CustomProgressDialog dialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// app stays null when the application object is not an XApplication, so subclasses must
		// check it before use.
		app = getActivity().getApplicationContext() instanceof XApplication ? (XApplication) getActivity().getApplicationContext() : null;
		// Acquires the helper as soon as the fragment is created, so later data calls find
		// dataHelper already set.
		getHelper();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public DBHelper getHelper(){
		if(dataHelper == null){
			// ORMLite's OpenHelperManager counts each getHelper call, so every acquisition here
			// needs the single matching releaseHelper in onDestroy; the null check keeps this
			// fragment holding at most one reference.
			dataHelper = OpenHelperManager.getHelper(getActivity(),DBHelper.class);
		}
		return dataHelper;
	}
	
	@Override
	public void onDestroy() {
		// Closes the dialog while the fragment is still being torn down, so it does not outlive
		// the window it belongs to.
		dismissCustomDialog();
		super.onDestroy();
		
		// Releases only if a helper was acquired; resetting the field to null means a later
		// getHelper call acquires a fresh reference.
		if(dataHelper != null){
			OpenHelperManager.releaseHelper();
			dataHelper= null;
		}
	}
	
	//广告頭部――广告布局
	public View createAdView(){
		// The header is sized to the full screen width and to the ad height computed by Tools,
		// both in pixels for the current activity.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(Tools.get_screenWidth(getActivity()), Tools.get_ad_height(getActivity()));
		// Inflated with no parent, so the layout params set on adLayout below decide its size.
		adView = LayoutInflater.from(getActivity()).inflate(R.layout.ad_view_layout, null);
		adLayout = (RelativeLayout) adView.findViewById(R.id.ad_layout);
		adLayout.setLayoutParams(lp);
		vpAdPager = (AdGallery) adView.findViewById(R.id.ad_viewpager);
		ivLogo = (ImageView) adView.findViewById(R.id.ad_logo);
		// The logo view is always hidden in this header.
		ivLogo.setVisibility(View.GONE);
		tvZT = (TextView) adView.findViewById(R.id.ad_zt);
		tvAdTitle = (TextView) adView.findViewById(R.id.ad_title);
		viewGroup = (LinearLayout) adView.findViewById(R.id.ad_indicator);
		progressBar = (ProgressBar) adView.findViewById(R.id.ad_progress);
		return adView;
	}
	
	public void initDots(int dotSize){
		// Skips all work when the fragment is detached, since new ImageViews need an activity
		// context.
		if(getActivity() != null){
			dots = new ImageView[dotSize];
			// Clears the dots left by an earlier call, so rebuilding for a new ad count does not
			// append to the old row.
			viewGroup.removeAllViews();
			for (int i = 0; i < dotSize; i++) {
				imageView = new ImageView(getActivity());
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				imageView.setAdjustViewBounds(true);
				imageView.setPadding(padding, 0, padding, 0);
				imageView.setImageResource(R.drawable.main_dot);
				dots[i] = imageView;
				dots[i].setEnabled(false);// 都设为未选中状态
				dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
				viewGroup.addView(dots[i]);
			}
			currentIndex = 0;
			// dotSize must be at least 1, because the first dot is selected unconditionally;
			// currentIndex is reset so it matches the new row.
			dots[currentIndex].setEnabled(true);// 设置为选中状态
		}
		
	}
	
	public void setCurDot(int position, int dotSize) {
		// Rejects out-of-range positions and repeats; with dotSize 3, positions -1 and 3 are
		// ignored, and so is the position already selected.
		if (position < 0 || position > dotSize - 1 || currentIndex == position) {
			return;
		}
		if(dots != null){
			// The new dot is enabled and then the old one disabled; the two indexes always differ
			// here because of the check above.
			dots[position].setEnabled(true);
			dots[currentIndex].setEnabled(false);
			
			currentIndex = position;
		}
		
	}

	public void showCustomDialog(int strId){
		// The dialog is reused while it exists, so the message is set only when it is created; a
		// later call with a different strId keeps the first message.
		if(dialog == null){
			dialog = CustomProgressDialog.createDialog(getActivity());
			dialog.setMessage(getString(strId));
		}
		dialog.show();
	}
	
	public void dismissCustomDialog(){
		// A dialog that exists but is not showing is kept and not nulled, so the next
		// showCustomDialog reuses it.
		if(dialog!=null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
	}

	//新闻：获取该模块广告
	public ArrayList<News_ad> get_news_ad(Context con, String mid, Messenger msg){
		// Cached ads whose mid column equals mid; these are returned right away, before the
		// service request has any result.
		ArrayList<News_ad> datas = (ArrayList<News_ad>) getHelper().get_news_ad_dao().queryForEq("mid", mid);
		Intent intent = new Intent(con,HttpService.class);
		intent.putExtra("api", 30);
		intent.putExtra("mid", mid);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsMainActivity.EXTRA_MESSAGER.ad", msg);
		con.startService(intent);
		return datas;
	}
	
	//房产：获取房产广告
	public ArrayList<Framhouse_ad> get_framhouse_ad(Context con, Messenger msg){
		// Returns every cached house ad, with no filter.
		ArrayList<Framhouse_ad> ads = (ArrayList<Framhouse_ad>) getHelper().get_framhouse_ad_dao().queryForAll();
		Intent intent = new Intent(con,HttpService.class);
		intent.putExtra("api", 18);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.framhouse.farmhoseFragment.EXTRA_MESSAGER.ad", msg);
		con.startService(intent);
		return ads;
	}
	
	//房产：获取筛选列表
	public List<Framhouse_list> get_framhouse_list(Context con,int limit, int page, String Latitude, String Longitude, String area,int order, Messenger msg) {
		List<Framhouse_list> datas = null;
		// The cache is read only when offline or on the first page; online requests for later
		// pages return an empty list and rely on the service reply.
		if(!Tools.isNetworkConnected(getActivity()) || page == 0){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("order", order);
			map.put("area", area);
			// Matches rows whose order and area columns both equal the arguments.
			datas  = getHelper().get_framhouse_list_dao().queryForFieldValues(map);
			
		} 
		// Slices one page out of the cached rows: with limit 10 and page 1, rows 10 to 19 are
		// taken, so 15 cached rows give subList(10, 15), while 10 cached rows give an empty list.
		if(datas == null || datas.size() <= limit*page){
			datas = new ArrayList<Framhouse_list>();
		}else{
			datas = datas.subList(limit*page, (page+1)*limit > datas.size()?datas.size():(page+1)*limit);
		}
		
		Intent intent = new Intent(con,HttpService.class);
		intent.putExtra("api", 19);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.framhouse.farmhoseFragment.EXTRA_MESSAGER.list", msg);
		intent.putExtra("classid", "2343");
		intent.putExtra("limit", limit);
		intent.putExtra("area", area);
		intent.putExtra("page", page);
		intent.putExtra("Latitude", Latitude);
		intent.putExtra("Longitude", Longitude);
		intent.putExtra("order", order);
		con.startService(intent);
		return datas;
	}
	
	
	//新闻：根据id获取该模块列表
	public List<News_list> get_news_list(Context con, String classid, int limit, int page, Messenger msg) {
		List<News_list> datas = null;
		if(!Tools.isNetworkConnected(getActivity()) || page == 0){
			// Cached news rows whose ColId column equals classid; they are paged below in the same
			// way as the house list.
			datas = getHelper().get_news_list_dao().queryForEq("ColId", classid);
		}
		if(datas == null || datas.size() <= limit*page){
			datas = new ArrayList<News_list>();
		}else{
			datas = datas.subList(limit*page, (page+1)*limit > datas.size()?datas.size():(page+1)*limit);
		}

		Intent intent = new Intent(con,HttpService.class);
		intent.putExtra("api", 6);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsMainActivity.EXTRA_MESSAGER.list", msg);
		intent.putExtra("classid", classid);
		intent.putExtra("limit", limit);
		intent.putExtra("page", page);
		con.startService(intent);
		return datas;
	}
	
	//新闻：（登录用户）获取收藏列表
	public void get_shoucang(Context con, String oauth_token, int limit, int page, int type, String Latitude, String Longitude, Messenger msg){
		// Reads no cache; the favorites list arrives only through the Messenger.
		Intent intent = new Intent(con,HttpService.class);
		intent.putExtra("api", 34);
		intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity.EXTRA_MESSAGER.shoucang.get", msg);
		intent.putExtra("oauth_token", oauth_token);
		intent.putExtra("limit", limit);
		intent.putExtra("page", page);
		intent.putExtra("type", type);
		intent.putExtra("Latitude", Latitude);
		intent.putExtra("Longitude", Longitude);
		con.startService(intent);
	}
	
	//更新news——list 表单内容
		public int updata_News_list(News_list data){
			// ORMLite update matches the row by its id field and returns the number of rows
			// changed.
			RuntimeExceptionDao<News_list, Integer> dao = getHelper().get_news_list_dao();
			return dao.update(data);
		}
		
		//获取订阅列表缓存，并请求更新
		public ArrayList<Dingyue_list> get_dingyue_list(Context con, Messenger msg) {
			ArrayList<Dingyue_list> datas = null;
			try {
				// Sorted ascending by the orders column; on SQLException datas stays null and is
				// returned as null, but the service is still started.
				datas =  (ArrayList<Dingyue_list>) getHelper().get_dingyue_list_dao().queryBuilder().orderBy("orders", true).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 200);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.index.HomeFragment.EXTRA_MESSAGER.DINGYUE", msg);
			con.startService(intent);
			return datas;
		}
		
		//获取订阅列表缓存
		public ArrayList<Dingyue_list> get_dingyue_list_cache() {
			ArrayList<Dingyue_list> datas = null;
			try {
				// The same ordered query without any network request, for callers that want only
				// the cached list.
				datas =  (ArrayList<Dingyue_list>) getHelper().get_dingyue_list_dao().queryBuilder().orderBy("orders", true).query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			return datas;
		}
		
		//提交订阅
		public void add_dingyue(Context con, String idstr, Messenger msg) {
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 201);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.index.HomeFragment.EXTRA_MESSAGER.DINGYUE.ADD", msg);
			intent.putExtra("idstr", idstr);
			con.startService(intent);
		}
		
		//获取新闻首页广告位
		public ArrayList<News_ad> get_home_ad(Context con, String classid, Messenger msg) {
			// Ads are filtered by the classid column here, unlike get_news_ad, which filters by
			// mid.
			ArrayList<News_ad> ads = (ArrayList<News_ad>) getHelper().get_news_ad_dao().queryForEq("classid", classid);
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 2);
			intent.putExtra("classid", classid);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.main.MainActivity.EXTRA_MESSAGER", msg);
			con.startService(intent);
			return ads;
		}
		//获取投诉列表
		public List<Tousu_list> get_tousu_list(Context con, int limit, int page, Messenger msg) {
			List<Tousu_list> datas = null;
			// Checks the network with the passed Context rather than the fragment's activity; the
			// paging rule matches the other list calls.
			if(!Tools.isNetworkConnected(con) || page == 0){
				datas = getHelper().get_tousu_list_dao().queryForAll();
			}
			if(datas == null || datas.size() <= limit*page){
				datas = new ArrayList<Tousu_list>();
			}else{
				datas = datas.subList(limit*page, (page+1)*limit > datas.size()?datas.size():(page+1)*limit);
			}
			
			Intent intent = new Intent(con,HttpService.class);
			intent.putExtra("api", 202);
			intent.putExtra("cn.com.elrotor.mobile.wxhn.activity.tousu.TousuListFragment.EXTRA_MESSAGER.list", msg);
			intent.putExtra("limit", limit);
			intent.putExtra("page", page);
			con.startService(intent);
			return datas;
		}

}
