/*
 * Shows a pull-to-refresh list of topics whose rows arrive two ways: as a direct return value and
 * as later messages. init sets up the title bar and the list, then getListData calls the inherited
 * get_zhuanti_list with a Messenger around mHandler. Rows returned at once fill the list. Later
 * results reach mHandler, which replaces or extends topicList, rolls pageId back on failure and
 * ends the refresh. The inherited flags isXiala (pull down) and isShangla (pull up) are set before
 * getListData, and mHandler clears both after any message. Tapping a row opens a topic list or a
 * browser page, depending on IsAtlas.
 */
package cn.com.elrotor.mobile.wxhn.activity.zhuanti;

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
import cn.com.elrotor.mobile.wxhn.activity.favorite.FavoritesActivity;
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity;
import cn.com.elrotor.mobile.wxhn.adapter.ZhuantiMainAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_list;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiMainActivity extends BaseActivity {
	private PullToRefreshListView mListView;
	private ZhuantiMainAdapter adapter;
	private List<Zhuanti_list> topicList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_topic_activity);
		init();
	}

	private void init() {
		// The loading dialog shown here is closed by getListData when rows come back at once, or
		// otherwise by mHandler on its first message.
		showCustomDialog(R.string.loading_hint);
		initTopLayout();
		btn_left.setBackgroundResource(R.drawable.icon_home);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvTitle.setText("专题");
		// The favorites button is hidden but its handler is still wired: logged-in users go to
		// FavoritesActivity with zt set to 1, and others go to LoginActivity.
		btn_right.setVisibility(View.GONE);
		btn_right.setBackgroundResource(R.drawable.favorite);
		btn_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = null;
				if (Global.isLoginSuccess) {
					intent = new Intent(ZhuantiMainActivity.this, FavoritesActivity.class);
					intent.putExtra("zt", 1);
				} else {
					intent = new Intent(ZhuantiMainActivity.this, LoginActivity.class);
				}
				if (null != intent) {
					startActivity(intent);
				}
			}
		});
		
		mListView = (PullToRefreshListView) findViewById(R.id.special_topic_list);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setOnItemClickListener(mOnItemClickListener);
		
		// The first load takes the pull-down path, so a later server result in mHandler case 1
		// replaces the list instead of appending to it.
		isXiala = true;
		getListData();
	}
	
	private void getListData() {
		if (isXiala) {
			// When rows are already shown, a pull-down only issues the request, and the rows are
			// swapped in by mHandler case 1.
			if (topicList != null && topicList.size() > 0) {
				get_zhuanti_list(ZhuantiMainActivity.this, maxId, 0,
						new Messenger(mHandler));
				
			} else {
				// On the first load the adapter is created once around topicList, so later handler
				// updates only change this same list and call notifyDataSetChanged.
				topicList = new ArrayList<Zhuanti_list>();
				List<Zhuanti_list> temp = get_zhuanti_list(
						ZhuantiMainActivity.this, maxId, 0, new Messenger(mHandler));
				// The dialog closes early only when rows come back at once; with none it stays
				// open until mHandler receives a message.
				if (null != temp && temp.size()>0) {
					dismissCustomDialog();
				}
				topicList.addAll(temp);
				adapter = new ZhuantiMainAdapter(ZhuantiMainActivity.this, topicList);
				mListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		} else {
			// For load-more, the pageId page is requested, and rows returned at once are appended
			// only while the list holds fewer than maxId*(pageId+1) rows. With maxId 10 and pageId
			// 1, they are appended when topicList has under 20 rows.
			List<Zhuanti_list> temp = get_zhuanti_list(ZhuantiMainActivity.this, maxId, pageId,
					new Messenger(mHandler));
			if ((null != temp) && !(topicList.size() >= (maxId*(pageId+1)))) {
				topicList.addAll(temp);
			}
		}
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (null != topicList && topicList.size()>0) {
				// The row id indexes topicList. IsAtlas 2 opens ZhuantiListActivity with the whole
				// entry; 6 opens the in-app browser with its URL, its title and sharing shown; any
				// other value does nothing.
				Zhuanti_list map = topicList.get((int)id);
				if (map.IsAtlas == 2) {
					Intent intent = new Intent(ZhuantiMainActivity.this,
							ZhuantiListActivity.class);
					intent.putExtra("map", map);
					startActivity(intent);
				} else if (map.IsAtlas == 6) {
					Intent intent = new Intent(ZhuantiMainActivity.this,
							ChildBrowser_activity.class);
					intent.putExtra("PageUrl", map.Url);
					intent.putExtra("Show_btn_Share", "true");
					intent.putExtra("back_style", "false");
					intent.putExtra("TitleName", map.title);
					startActivity(intent);
				}
			}
		}
	};

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Stamps the pull-down header with the current abbreviated date and time before
			// reloading.
			String label = DateUtils.formatDateTime(
					ZhuantiMainActivity.this, System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);

			refreshView.getLoadingLayoutProxy()
					.setLastUpdatedLabel(label);
			isXiala = true;
			getListData();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// pageId is advanced before the request so that a failure or an empty result can step
			// it back in mHandler.
			pageId = pageId + 1;
			isShangla = true;
			getListData();
		}
	};
	/**
	 * 更新显示效果
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Every message closes the dialog, and arg1 selects the outcome.
			dismissCustomDialog();
			switch (msg.arg1) {
			case -99: {
				// On -99 the page is rolled back only when the load-more added nothing past the
				// earlier pages. With maxId 10, pageId 2 and 20 rows, pageId returns to 1.
				if (isShangla
						&& topicList.size() <= (pageId * maxId)) {
					pageId = pageId - 1;
				}
				MyToast.show(ZhuantiMainActivity.this, (String) msg.obj);
			}
				break;
			case -1: {
				// On -1, a load-more always rolls pageId back.
				if (isShangla) {
					pageId = pageId - 1;
				}
				MyToast.show(ZhuantiMainActivity.this, (String) msg.obj);
			}
				break;
			// 查询到条目，刷新显示
			case 1:
				if (isXiala) {
					// The rows arrive as element 0 of the parcelable list stored under list. A
					// pull-down replaces everything and restarts paging at 0.
					List<?> tempList = msg.getData().getParcelableArrayList("list");
					List<Zhuanti_list> entityList = (List<Zhuanti_list>) tempList.get(0);		
					
					topicList.clear();
					topicList.addAll(entityList);
					pageId = 0;
				} else {
					List<?> tempList = msg.getData().getParcelableArrayList("list");
					List<Zhuanti_list> entityList = (List<Zhuanti_list>) tempList.get(0);		
					
					// Replaces any rows of this page that were already appended from the local cache.
					if (topicList.size() > pageId * maxId) {
						// With maxId 10 and pageId 1, rows from index 10 onward are removed before
						// the server page is appended.
						topicList.subList(pageId * maxId, topicList.size()).clear();
					}
					topicList.addAll(entityList);
				}
				adapter.notifyDataSetChanged();
				break;
				// 加载更多时没有更多数据
			case 2:
				// When there is no more data, the page counter steps back and the last valid page
				// is stored in totalPages.
				pageId = pageId - 1;
				totalPages = pageId;
				MyToast.show(ZhuantiMainActivity.this, "没有更多了！");
				break;
			}
			// Both flags are cleared after any handled message, and onRefreshComplete stops the
			// pull indicator.
			if (isShangla || isXiala) {
				isShangla = false;
				isXiala = false;
				mListView.onRefreshComplete();
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Page tracking for 专题 is started here and ended in onPause, so the two calls stay paired.
		MobclickAgent.onPageStart("专题");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("专题");
		MobclickAgent.onPause(this);
	}
}
