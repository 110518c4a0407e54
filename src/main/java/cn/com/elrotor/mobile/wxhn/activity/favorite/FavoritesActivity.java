/*
 * Shows the user's saved items of one type (the "zt" intent extra) in a pull-to-refresh list, and
 * opens or deletes them. Requests go out through get_shoucang and del_shoucang with a Messenger.
 * Replies arrive on favHandler or deleteHandler, which update the shared scList that the adapter
 * displays. Pulling down reloads page 0 and replaces the list. Pulling up increments pageId first
 * and appends, so favHandler rolls pageId back on each failure path that follows a pull-up. The
 * isXiala and isShangla flags must be set before a request, because they tell favHandler how to
 * merge the reply.
 */
package cn.com.elrotor.mobile.wxhn.activity.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.browser.ChildBrowser_activity;
import cn.com.elrotor.mobile.wxhn.activity.farmhouse.FarmHoseDetailActivity;
import cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity;
import cn.com.elrotor.mobile.wxhn.activity.news.VotesActivity;
import cn.com.elrotor.mobile.wxhn.adapter.FavoritesAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_list;
import cn.com.elrotor.mobile.wxhn.db.table.Shoucang;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity;

import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FavoritesActivity extends BaseActivity{
	/**
	 * Backing list shared with the adapter. It is only changed in place (cleared, appended to,
	 * removed from) and never reassigned, so the adapter always reads the same object.
	 */
	private List<Shoucang>scList=new ArrayList<Shoucang>();
	private PullToRefreshListView mListView=null;
	private FavoritesAdapter adapter;
	/**
	 * -1 means no type was passed. In that case init skips the first load, and the list stays
	 * empty until the user pulls.
	 */
	private int ztType=-1;
	private String Latitude, Longitude;
	/**
	 * Filled by Tools.getLocation, with latitude at index 0 and longitude at index 1. Both values
	 * are sent with every list request.
	 */
	private String[]location=new String[2];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorites_activity);
		init();
	}
	private void init(){
		initTopLayout();
		btn_left.setOnClickListener(mOnClickListener);
		backLayout.setOnClickListener(mOnClickListener);
		tvTitle.setText("收藏");
		btn_right.setVisibility(View.GONE);
		ztType=getIntent().getIntExtra("zt", -1);
		mListView=(PullToRefreshListView)findViewById(R.id.favorites_list);
		// BOTH enables both pull directions, which lead to onPullDownToRefresh and
		// onPullUpToRefresh respectively.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.getRefreshableView().setOverscrollFooter(null);	
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setOnItemClickListener(mListViewOnItemClickListener);
		location=Tools.getLocation(this);
    	Latitude = location[0];
    	Longitude =location[1];
		if(ztType>-1){
			showCustomDialog(R.string.loading_hint);
			// Marked as a pull-down so that favHandler replaces scList and resets pageId to 0
			// instead of appending.
			isXiala=true;
			get_shoucang(this, Tools.getUserInfo(this, "oauth_token"),defaultTop, 0, ztType,Latitude, Longitude, new Messenger(favHandler));
		}
	}
	/**
	 * Creates the adapter on the first reply and afterwards only notifies it. It also ends the
	 * refresh spinner, which is why favHandler calls it after every result code, failures
	 * included.
	 */
	private void setFavData(){
		if(adapter==null){
			adapter=new FavoritesAdapter(this, scList, ztType,deleteOnClickListener);
			mListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		mListView.onRefreshComplete();
	}
	/**
	 * Position of the row whose delete request is pending; deleteHandler removes that index on
	 * success. A second delete sent before the first reply overwrites it.
	 */
	private int deletePosition=-1;
	private FavoritesAdapter.DeleteOnClickListener deleteOnClickListener=new FavoritesAdapter.DeleteOnClickListener(){
		@Override
		public void deleteOnClick(View v, int position) {
			if(position>-1){
				Shoucang map=scList.get(position);
				int id=map.ID;
				String classid=map.classId;
				Logcat.I("delete id = "+id+"\ntype = " + ztType);
				// IsAtlas 9 entries are sent with type 5 and all others with type 0; ztType keeps the
				// list's own type.
				int type;
				if(map.IsAtlas==9){
					type=5;
				}else{
					type=0;
				}
				deletePosition=position;
				showCustomDialog(R.string.del);
				del_shoucang(FavoritesActivity.this, Tools.getUserInfo(FavoritesActivity.this, "oauth_token"), String.valueOf(id), classid, String.valueOf(type), new Messenger(deleteHandler));
			}
		}
	};
	private Handler deleteHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			dismissCustomDialog();
			switch (msg.arg1) {
			case 1:
				MyToast.show(FavoritesActivity.this, (String) msg.obj);
				if(scList!=null&&scList.size()>0){
					// The bounds check stops a stale position from throwing if the list was
					// reloaded and shrank while the delete was pending.
					if(deletePosition>-1&&deletePosition<scList.size()){
						scList.remove(deletePosition);
						adapter.notifyDataSetChanged();
					}
				}
				break;

			// -99 and -1 are both treated as failure and leave the list untouched.
			case -99:
			case -1:
				MyToast.show(FavoritesActivity.this, "操作失败！");
				break;
			default:
				break;
			}
		};
	};
	private Handler favHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			dismissCustomDialog();
			switch (msg.arg1) {
			case 1:
				// the result list is delivered as the first element of "list"
				if(isXiala){
					List<Shoucang>tempList=(List<Shoucang>)msg.getData().getParcelableArrayList("list").get(0);
					scList.clear();
					scList.addAll(tempList);
					// After a fresh first page, the next pull-up asks for page 1.
					pageId=0;
				}else{
					List<Shoucang>tempList=(List<Shoucang>)msg.getData().getParcelableArrayList("list").get(0);
					scList.addAll(tempList);
				}
				break;
			// Code 2 means the requested page was empty. The increment from onPullUpToRefresh is
			// undone and the last real page is kept in totalPages; for example, pulling for page 3
			// with no data leaves both at 2.
			case 2:
				pageId--;
				totalPages=pageId;
				MyToast.show(FavoritesActivity.this, "没有更多了！");
				break;
			case 3:
			case -1:
				// Only a pull-up incremented pageId, since a pull-down always requests page 0, so
				// only a pull-up is undone.
				if(isShangla){
					pageId--;
				}
				MyToast.show(FavoritesActivity.this, (String) msg.obj);
				break;
			case -99:
				// The page is undone only if the list does not already hold more than pageId full
				// pages. With defaultTop 10 and pageId 2, 20 rows rolls back to 1, while 25 rows
				// keeps 2.
				if(isShangla&&scList.size()<=pageId*defaultTop){
					pageId--;
				}
				MyToast.show(FavoritesActivity.this, (String) msg.obj);
				break;
			default:
				break;
			}
			// Clearing both flags lets the next reply be classified by whichever request sets them
			// again.
			if(isShangla||isXiala){
				isShangla=false;
				isXiala=false;
			}
			setFavData();
		};
	};
	///////////////////////////////////////////////////////////////////
	//RESPONSE MATTER
	//////////////////////////////////////////////////////////////////
	private View.OnClickListener mOnClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back_layout:
			case R.id.top_title_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
	private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener=new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			String label = DateUtils.formatDateTime(FavoritesActivity.this, System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			isXiala=true;
			get_shoucang(FavoritesActivity.this, Tools.getUserInfo(FavoritesActivity.this, "oauth_token"), defaultTop, 0, ztType,Latitude, Longitude, new Messenger(favHandler));
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Incremented before the request goes out; favHandler takes it back on an empty page
			// or an error.
			pageId++;
			isShangla=true;
			get_shoucang(FavoritesActivity.this, Tools.getUserInfo(FavoritesActivity.this, "oauth_token"), defaultTop, pageId, ztType,Latitude, Longitude, new Messenger(favHandler));
		}
	};
	private AdapterView.OnItemClickListener mListViewOnItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(scList!=null&&scList.size()>0){
				// The row is looked up by the adapter item id, not by the position argument.
				Shoucang map=scList.get((int)id);
				int isAtlas=map.IsAtlas;
				// Types 0 and 1 branch on IsAtlas: 1 opens the image viewer, 0 news detail, 6 an
				// in-app web page and 9 a vote. Other values do nothing.
				if(ztType==0||ztType==1){
					if(isAtlas==1){
						Intent intent=new Intent(FavoritesActivity.this,ImageDetailActivity.class);
						// The image viewer opens only when get_tuji returns at least one image.
						// imgs and txts are parallel arrays with one entry per image.
						List<Tuji>tjList=get_tuji(String.valueOf(map.ID));
						if(tjList!=null&&tjList.size()>0){
							String []imgs=new String[tjList.size()];
							String []txts=new String[tjList.size()];
							for(int i=0;i<tjList.size();i++){
								imgs[i]=tjList.get(i).ImageUrl;
								txts[i]=tjList.get(i).Content;
							}
							intent.putExtra("imgs", imgs);
							intent.putExtra("txts", txts);
							intent.putExtra("title", map.title);
							intent.putExtra("ID", String.valueOf(map.ID));
							intent.putExtra("other1", map.absContent);
							intent.putExtra("zt", map.zt);
							intent.putExtra("url", map.Url);
							intent.putExtra("pic", map.pic);
							startActivity(intent);
						}
					}else if(isAtlas==0){
						Intent intent = new Intent(FavoritesActivity.this,NewsDetailActivity.class);
						intent.putExtra("newsID", String.valueOf(map.ID));
						intent.putExtra("classid", String.valueOf(map.classId));
						intent.putExtra("title", map.title);
						intent.putExtra("pic", map.pic);
						intent.putExtra("Url", map.Url);
						intent.putExtra("zt", map.zt);
						intent.putExtra("reply", map.reply);
						startActivity(intent);
					}else if (isAtlas == 6) {
						Intent intent = new Intent(FavoritesActivity.this, ChildBrowser_activity.class);
						intent.putExtra("PageUrl", map.Url);
						intent.putExtra("Show_btn_Share", "true");
						intent.putExtra("back_style", "false");
						intent.putExtra("TitleName", map.title);
						startActivity(intent);
					}else if(isAtlas==9){
						Intent intent = new Intent(FavoritesActivity.this, VotesActivity.class);// 投票
						intent.putExtra("reply", map.reply);
						intent.putExtra("ID", String.valueOf(map.ID));
						intent.putExtra("classid", map.classId);
						// zt is fixed at 5 here, the same type value that deleteOnClick sends for
						// IsAtlas 9 entries.
						intent.putExtra("zt", 5);
						intent.putExtra("title", map.title);
						intent.putExtra("pic", map.pic);
						intent.putExtra("Url", map.Url);
						startActivity(intent);
					}
				}else if(ztType==3){
						Intent intent = new Intent(FavoritesActivity.this, FarmHoseDetailActivity.class);
						Framhouse_list farmMap = new Framhouse_list();
						farmMap.ClassID=map.classId;
						farmMap.framhouseID=String.valueOf(map.ID);
						intent.putExtra("map", farmMap);
						startActivity(intent);
				}
				
			}
		}
	};
	///////////////////////////////////////////////////////////////
	//LIFE MATTER
	///////////////////////////////////////////////////////////////
	@Override
	public void onResume() {
		super.onResume();
		// The page name includes the type name, so each favorites type is tracked separately.
		// onPause ends the same name.
		MobclickAgent.onPageStart("收藏夹-"+Tools.getTypeName(ztType));
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("收藏夹-"+Tools.getTypeName(ztType));
		MobclickAgent.onPause(this);
	}
}
