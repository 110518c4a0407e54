/*
 * Shows the user's push message history in a pull-to-refresh list and opens the tapped item.
 * Loading starts in init and on each pull: get_push_list gets the page size defaultTop and a page
 * index, and its reply comes back through a Messenger to listHandler, which reads arg1 as the
 * outcome. The flags isXiala (pull-down, page 0) and isShangla (pull-up, next page) tell the
 * handler whether to replace or append to pushList, and pageId is stepped back when a page cannot
 * be used. Every reply ends in setFavData, which binds or refreshes the adapter over the shared
 * pushList and stops the refresh animation.
 */
package cn.com.elrotor.mobile.wxhn.activity.personalcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.browser.ChildBrowser_activity;
import cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity;
import cn.com.elrotor.mobile.wxhn.adapter.PushListAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Push_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity;

import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送列表
 */
public class PushListActivity extends BaseActivity{
	
	private PushListAdapter adapter;
	private PullToRefreshListView mListView;
	/**
	 * Shared list that the adapter displays, so it is changed in place rather than replaced.
	 */
	private List<Push_list> pushList = new ArrayList<Push_list>();
	
	@SuppressLint("HandlerLeak")
	private Handler listHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissCustomDialog();
			// arg1 carries the outcome code of the request made with this handler's Messenger.
			switch (msg.arg1) {
			case 1://成功
				if(isXiala){//下拉
					@SuppressWarnings("unchecked")
					List<Push_list> tempList =  (List<Push_list>) msg.getData().getParcelableArrayList("list").get(0);
					pushList.clear();
					pushList.addAll(tempList);
					// A pull-down reloads from page 0, so paging restarts there.
					pageId = 0;
				}else if(isShangla){//上拉
					@SuppressWarnings("unchecked")
					List<Push_list> tempList =  (List<Push_list>) msg.getData().getParcelableArrayList("list").get(0);
					pushList.addAll(tempList);
				}
				break;
			case 2://没有更多列表
				// The pull-up had already advanced pageId to a page that turned out empty, so it
				// steps back and that page count is kept as totalPages.
				pageId = pageId-1;
				totalPages = pageId;
				MyToast.show(PushListActivity.this, "没有更多了！");
				break;
			case -1://失败
			case 3://请求异常
				if(isShangla){//上拉
					// A failed pull-up steps pageId back so the next pull-up asks for the same
					// page again; a failed pull-down leaves paging alone.
					pageId = pageId-1;
				}
				MyToast.show(PushListActivity.this, (String)msg.obj);
				break;
			case -99:
				if(isShangla){//上拉
					// Steps back only if the page's items have not arrived. For example, with
					// defaultTop 10 and pageId advanced to 2, a list of 20 items gives 20 <= 20,
					// so pageId returns to 1.
					if(pushList.size() <= pageId*defaultTop)
						pageId = pageId-1;
				}
				MyToast.show(PushListActivity.this, (String)msg.obj);
				break;
			}
			if(isShangla||isXiala){//刷新
				isShangla = false;
				isXiala = false;
			}
			// Runs for every arg1, including unmatched codes, so the refresh indicator is always
			// stopped.
			setFavData();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.push_list_activity);
		init();
	}
	
	private void init(){
		initTopLayout();
		backLayout.setOnClickListener(mOnClickListener);
		btn_left.setOnClickListener(mOnClickListener);
		tvTitle.setText("推送消息记录");
		btn_right.setVisibility(View.GONE);
		
		mListView = (PullToRefreshListView)findViewById(R.id.pull_refresh_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// Removes the overscroll footer drawn under the list.
		mListView.getRefreshableView().setOverscrollFooter(null);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setOnItemClickListener(mListViewOnItemClickListener);
		showCustomDialog(R.string.loading_hint);
		// Marks the first load as a pull-down so the handler replaces the list and resets pageId.
		isXiala = true;
		get_push_list(PushListActivity.this, defaultTop, 0, new Messenger(listHandler));
	}
	
	private void setFavData() {
		// The adapter is created on the first reply and only notified after that, since it wraps
		// the same pushList.
		if(adapter==null){
			adapter = new PushListAdapter(PushListActivity.this,pushList);
			mListView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
		mListView.onRefreshComplete();
	}
	
	/**事件监听*/
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_back_layout:
			case R.id.top_title_back:
				finish();
				break;
			}
		}
	};
	
	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener =new PullToRefreshBase.OnRefreshListener2<ListView>() {
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(PushListActivity.this, System.currentTimeMillis(), 
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			isXiala = true;
			get_push_list(PushListActivity.this, defaultTop, 0, new Messenger(listHandler));
		}
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// pageId is advanced before the request; listHandler steps it back if the page is
			// empty or fails.
			pageId++;
			isShangla = true;
			get_push_list(PushListActivity.this, defaultTop, pageId, new Messenger(listHandler));
		}
	};
	
	private AdapterView.OnItemClickListener mListViewOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(pushList!=null&&pushList.size()>0){
				// Indexes pushList by the row id passed to the listener, not by position.
				Push_list map = pushList.get((int)id);
				String linkurl = map.linkurl;
				// An empty linkurl means the item is routed by IsAtlas: 1 opens a gallery, 0 a
				// news page, 6 a web page, and any other value does nothing.
				if("".equals(linkurl)){
					int isAtlas = map.IsAtlas;
					if(isAtlas==1){//图集
						Intent intent = new Intent(PushListActivity.this, ImageDetailActivity.class);
						List<Tuji> tjList = get_tuji(String.valueOf(map.ID));
						// The gallery opens only when get_tuji returns at least one image.
						if(tjList!=null&&tjList.size()>0){
							String[] imgs = new String[tjList.size()];
							String[] txts = new String[tjList.size()];
							// Only image URLs are filled; txts keeps its null entries, matching
							// imgs in length.
							for(int i=0;i<tjList.size();i++){
								imgs[i] = tjList.get(i).ImageUrl;
							}
							intent.putExtra("imgs", imgs);
							intent.putExtra("txts", txts);
							intent.putExtra("title", map.Title1);
							intent.putExtra("ID", String.valueOf(map.ID));
							intent.putExtra("other1", map.pushcontent);
							intent.putExtra("url", map.Url);
							intent.putExtra("pic", map.pic);
							startActivity(intent);
						}
					}else if(isAtlas==0){//新闻
						Intent intent = new Intent(PushListActivity.this, NewsDetailActivity.class);
						intent.putExtra("newsID", String.valueOf(map.ID));
						intent.putExtra("classid", map.classid);
						intent.putExtra("title", map.Title1);
						intent.putExtra("pic", map.pic);
						intent.putExtra("Url", map.Url);
						intent.putExtra("zt", isAtlas);
						startActivity(intent);
					}else if(isAtlas==6){//网页
						Intent intent=new Intent(PushListActivity.this,ChildBrowser_activity.class);
						intent.putExtra("PageUrl", map.Url);  
						intent.putExtra("Show_btn_Share", "true");
						intent.putExtra("back_style", "false");
						intent.putExtra("TitleName", map.Title1);
						startActivity(intent);
					}
				}else{
					// A non-empty linkurl is opened directly in the browser, with sharing off.
					Intent intent=new Intent(PushListActivity.this,ChildBrowser_activity.class);
					intent.putExtra("PageUrl", map.linkurl);
					intent.putExtra("Show_btn_Share", "false");
					intent.putExtra("back_style", "false");
					intent.putExtra("TitleName", map.Title1);
					startActivity(intent);
				}
			}
		}
	};
	
	public void onResume() {
		super.onResume();
		// Page start and end are reported in pairs in onResume and onPause under the same page
		// name.
		MobclickAgent.onPageStart("推送列表");
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("推送列表");
		MobclickAgent.onPause(this);
	}
}
