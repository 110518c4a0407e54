/*
 * Shows one tab of the farmhouse home screen: a pull-to-refresh list of farmhouses with an ad
 * carousel as its header, or the user's favorites when the tab title is 收藏. onCreateView reads the
 * tab and city arguments, picks the sort order from the title and makes the first getListData
 * call. Pull gestures, and a city change seen in onResume, call it again. Each request passes a
 * Messenger that wraps one of three Handlers. Those handlers merge replies into farmhoseList,
 * farmAdList or scList according to msg.arg1 and refresh the adapters. The paging state (pageId,
 * plus the isXiala and isShangla flags for pull-down and pull-up) is shared by the refresh
 * listener, getListData and the handlers, and the handlers clear the flags once a reply is
 * handled.
 */
package cn.com.elrotor.mobile.wxhn.activity.farmhouse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ListView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseFragment;
import cn.com.elrotor.mobile.wxhn.adapter.FarmhoseAdAdapter;
import cn.com.elrotor.mobile.wxhn.adapter.FarmhoseListAdapter;
import cn.com.elrotor.mobile.wxhn.adapter.FavoritesAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_ad;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_list;
import cn.com.elrotor.mobile.wxhn.db.table.Shoucang;
import cn.com.elrotor.mobile.wxhn.db.table.Video_tab;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FarmhoseFragment extends BaseFragment {
	/**
	 * Set from the "tab" argument; its title decides the sort order and whether this tab shows
	 * favorites.
	 */
	private Video_tab tabMap;
	// 是否收藏，初始化为否
	private boolean isFavorites = false;
	private String Latitude, Longitude;
	private String city, name;
	private FarmhoseListAdapter farmhoseAdapter;
	private FarmhoseAdAdapter adAdapter;
	private FavoritesAdapter adapter;
	private List<Shoucang> scList = new ArrayList<Shoucang>();
	/**
	 * Sort order passed to get_framhouse_list: 1 for the 人气 tab and 2 for 距离. Any other title
	 * keeps the default of 1.
	 */
	private int order = 1;
	/**
	 * Moves the ad carousel forward one item by sending it a right D-pad key press, so the move
	 * runs on this handler's thread.
	 */
	private Handler taskHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			vpAdPager.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	};

	/**
	 * Handles ad replies by arg1. -1 and -99 carry an error text in obj. 1 replaces the ads. 0
	 * replaces them only on the 距离 tab and only while the list is still empty. 3 clears the ads
	 * and removes the ad header from the list.
	 */
	private Handler farmHoseAdHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply can arrive after the fragment is detached; getActivity() then returns null
			// and the reply is dropped.
			if (getActivity() != null) {
				progressBar.setVisibility(View.GONE);
				switch (msg.arg1) {
				case -99:
				case -1:
					String error = (String) msg.obj;
					MyToast.show(getActivity(), error);
					break;
				case 0:
					if ("距离".equals(name) && farmAdList.size() == 0) {
						@SuppressWarnings("unchecked")
						ArrayList<Framhouse_ad> tempList2 = (ArrayList<Framhouse_ad>) msg.getData()
								.getParcelableArrayList("list").get(0);
						farmAdList.clear();
						farmAdList.addAll(tempList2);
						if (adAdapter != null)
							adAdapter.notifyDataSetChanged();
						// 广告下半部
						if (farmAdList != null && farmAdList.size() > 0) {
							// The dots and the title are reset to the first ad because the list
							// may have changed size.
							initDots(farmAdList.size());
							setAdTitle(0);
						}
					}

					break;
				case 1:
					@SuppressWarnings("unchecked")
					ArrayList<Framhouse_ad> tempList = (ArrayList<Framhouse_ad>) msg.getData()
							.getParcelableArrayList("list").get(0);
					farmAdList.clear();
					farmAdList.addAll(tempList);
					if (adAdapter != null)
						adAdapter.notifyDataSetChanged();
					// 广告下半部
					if (farmAdList != null && farmAdList.size() > 0) {
						initDots(farmAdList.size());
						setAdTitle(0);
					}
					break;
				case 3:
					farmAdList.clear();
					if (adListView != null && adView != null) {
						adListView.removeHeaderView(adView);
					}
					adAdapter.notifyDataSetChanged();
					break;
				default:
					break;
				}
			}
		}
	};
	// 广告选项选中事件
	private OnItemSelectedListener adItemSelectedListener = new OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			if (farmAdList != null && farmAdList.size() > 0) {
				final int i = position % farmAdList.size();
				setCurDot(i, farmAdList.size());
				setAdTitle(i);
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};

	// 广告选项点击选中事件
	private OnItemClickListener adOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (farmAdList != null && farmAdList.size() > 0) {
				final int i = position % farmAdList.size();
				// Opens the detail screen through a Framhouse_list stub that carries only reply
				// "10" and the ad's ID as framhouseID.
				Framhouse_ad adMap = farmAdList.get(i);
				Framhouse_list listMap = new Framhouse_list();
				listMap.reply = "10";
				listMap.framhouseID = String.valueOf(adMap.adID);
				Intent intent = new Intent(getActivity(),
						FarmHoseDetailActivity.class);
				intent.putExtra("map", listMap);
				startActivity(intent);
			}
		}
	};

	// 收藏数据消息处理
	private Handler favHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getActivity() != null) {
				switch (msg.arg1) {
				case -99:
				case -1:
					if (isShangla)
						pageId--;
					MyToast.show(getActivity(), (String) msg.obj);
					break;
				case 1:
					if (isXiala) {
						@SuppressWarnings("unchecked")
						List<Shoucang> tempList = (List<Shoucang>) msg.getData()
								.getParcelableArrayList("list").get(0);
						scList.clear();
						scList.addAll(tempList);
						pageId = 0;
					} else {
						@SuppressWarnings("unchecked")
						List<Shoucang> tempList = (List<Shoucang>) msg.getData()
								.getParcelableArrayList("list").get(0);
						scList.addAll(tempList);
					}
					break;
				case 2:
					pageId--;
					totalPages = pageId;
					MyToast.show(getActivity(), "没有更多了！");
					break;
				case 3:
					if (isShangla)
						pageId--;
					MyToast.show(getActivity(), (String) msg.obj);
					break;
				default:
					break;
				}
				// The flags are cleared after every reply so the next gesture starts from a clean
				// state. setFavData then refreshes the rows and ends the pull animation.
				if (isShangla || isXiala) {
					isShangla = false;
					isXiala = false;
				}
				setFavData();
			}
		}
	};

	// 广告列表
	private ArrayList<Framhouse_ad> farmAdList;
	// 声明农家乐列表对象
	private List<Framhouse_list> farmhoseList = new ArrayList<Framhouse_list>();

	// 农家乐列表消息处理
	private Handler farmListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (getActivity() != null) {
				super.handleMessage(msg);
				switch (msg.arg1) {
				case -99:
				case -1:
					// A failed pull-up rolls pageId back only when the list does not already reach
					// the requested page. For example, with maxId 10 and pageId 2, 20 rows or
					// fewer means page 2 never arrived.
					if (isShangla && farmhoseList.size() <= pageId * maxId) {
						pageId--;
					}
					MyToast.show(getActivity(), (String) msg.obj);
					break;
				case 1:
					if (isXiala) {
						@SuppressWarnings("unchecked")
						List<Framhouse_list> tempList = (List<Framhouse_list>) msg.getData()
								.getParcelableArrayList("list").get(0);
						farmhoseList.clear();
						farmhoseList.addAll(tempList);
						pageId = 0;
					} else {
						@SuppressWarnings("unchecked")
						List<Framhouse_list> tempList = (List<Framhouse_list>) msg.getData()
								.getParcelableArrayList("list").get(0);
						// 上拉加载处理
						for (int j = 0; j < tempList.size(); j++) {
							farmhoseList.add(pageId * maxId + j,
									tempList.get(j));
							if (farmhoseList.size() > pageId * maxId + j + 1) {
								farmhoseList.remove(pageId * maxId + j + 1);
							}
						}
					}
					farmhoseAdapter.notifyDataSetChanged();
					break;
				case 2:
					pageId--;
					totalPages = pageId;
					MyToast.show(getActivity(), "没有更多了！");
					break;
				default:
					break;
				}
				// The pull animation is ended only when a pull gesture or a reload started the
				// request.
				if (isShangla || isXiala) {
					isShangla = false;
					isXiala = false;
					mPullRefreshListView.onRefreshComplete();
				}
			}
		}
	};

	// 监听器
	private OnRefreshListener2<ListView> mOnRefreshListener = new OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity()
					.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			isXiala = true;
			getListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			pageId++;
			isShangla = true;
			getListData();
		}

	};

	// ListView 子项点击事件
	private OnItemClickListener mListViewOnItemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = null;
			// The adapter id is used rather than the position. Header rows report id -1 and fail
			// the pos > -1 check, so the ad header does not shift the index into farmhoseList.
			final int pos = (int) id;
			// On the favorites tab, taps open nothing here.
			if (!isFavorites && pos > -1 && farmhoseList != null
					&& farmhoseList.size() > 0) {
				Framhouse_list map = farmhoseList.get(pos);
				intent = new Intent(getActivity(), FarmHoseDetailActivity.class);
				intent.putExtra("map", map);
			}
			if (intent != null)
				getActivity().startActivity(intent);
		}
	};

	public void onStart() {
		super.onStart();
	}

	public void onStop() {
		super.onStop();
	}

	// 获取定位坐标
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Latitude = Tools.getLocation(getActivity())[0];
		Longitude = Tools.getLocation(getActivity())[1];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built and loaded only once, then kept in contentView. When the pager asks
		// for the view again, the cached view is detached from its old parent and returned.
		if (contentView == null) {
			Bundle bundle = getArguments();
			// The arguments must carry "tab" and "city", as FarmhouseTabAdapter.getItem supplies
			// them.
			tabMap = (Video_tab) bundle.getSerializable("tab");
			city = bundle.getString("city");
			name = tabMap.title;
			if ("人气".equals(name)) {
				order = 1;
			} else if ("距离".equals(name)) {
				order = 2;
			}
			isFavorites = name.equals("收藏");
			contentView = inflater.inflate(R.layout.fragment_item, container,
					false);
			// 下拉刷新控件
			mPullRefreshListView = (PullToRefreshListView) contentView
					.findViewById(R.id.pull_refresh_list);
			// BOTH enables pull-down to refresh and pull-up to load the next page.
			mPullRefreshListView.setMode(Mode.BOTH);
			((ListView) mPullRefreshListView.getRefreshableView())
					.setOverscrollFooter(null);
			mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
			// 单条选项点击事件
			mPullRefreshListView
					.setOnItemClickListener(mListViewOnItemClickListener);
			// Only the non-favorites tabs get the ad header.
			if (!isFavorites) {
				adListView = mPullRefreshListView.getRefreshableView();
				adListView.addHeaderView(createAdView());
				registerForContextMenu(adListView);
			}
			// The first load is treated as a pull-down, so page 0 is requested and the handler
			// replaces the rows.
			isXiala = true;
			getListData();
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	// 请求广告数据
	private void getAdData() {

		farmAdList = get_framhouse_ad(getActivity(), new Messenger(
				farmHoseAdHandler));
		if (farmAdList != null && farmAdList.size() > 0) {
			progressBar.setVisibility(View.GONE);
			initDots(farmAdList.size());
			setAdTitle(0);
		}
		adAdapter = new FarmhoseAdAdapter(getActivity(), farmAdList);
		vpAdPager.setAdapter(adAdapter);
		vpAdPager.setOnItemSelectedListener(adItemSelectedListener);
		vpAdPager.setOnItemClickListener(adOnItemClickListener);
		vpAdPager.setSelection(farmAdList.size() * 10);
	}

	// 设置相应的广告标题
	private void setAdTitle(int position) {
		// position must lie within farmAdList; the callers pass 0 or a value already reduced
		// modulo the size.
		Framhouse_ad ad = farmAdList.get(position);
		if (ad != null) {
			tvZT.setVisibility(View.GONE);
			tvAdTitle.setText(ad.ADName);
		}
	}

	// 请求列表数据
	private void getListData() {

		// The favorites tab has no ad header: it loads the user's farmhouse favorites (type 3),
		// whose replies arrive at favHandler.
		if (isFavorites) {
			// A pull-down always asks for page 0; otherwise the current pageId is requested.
			get_shoucang(getActivity(), Tools.getUserInfo(getActivity(), "oauth_token"), maxId,
					isXiala ? 0 : pageId, 3, Latitude, Longitude, new Messenger(favHandler));
			return;
		}
		getAdData();
		if (isXiala) {
			if (farmhoseList != null && farmhoseList.size() > 0) {
				// 请求第一页数据，结果通过消息返回
				get_framhouse_list(
						getActivity(), maxId, 0, Latitude, Longitude,
						city, order, new Messenger(farmListHandler));

			} else {
				farmhoseList = new ArrayList<Framhouse_list>();
				farmhoseList
						.addAll(get_framhouse_list(getActivity(), maxId, 0,
								Latitude, Longitude, city, order,
								new Messenger(farmListHandler)));
				farmhoseAdapter = new FarmhoseListAdapter(getActivity(),
						farmhoseList);
				mPullRefreshListView.setAdapter(farmhoseAdapter);
				farmhoseAdapter.notifyDataSetChanged();

			}
		} else {

			List<Framhouse_list> temp = get_framhouse_list(getActivity(),
					maxId, pageId, Latitude, Longitude, city, order,
					new Messenger(farmListHandler));
			if (temp != null) {
				if (farmhoseList.size() < maxId * (pageId + 1)) {
					if (farmhoseList.size() < maxId * (pageId + 1)) {
						farmhoseList.addAll(temp);
					}
				}
			}
		}
	}

	// 设置收藏数据的方法
	private void setFavData() {
		// The favorites adapter is created on the first reply; later replies only notify it.
		if (adapter == null) {
			adapter = new FavoritesAdapter(getActivity(), scList, 3, null);
			mPullRefreshListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		mPullRefreshListView.onRefreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("农家乐-" + name);
		Logcat.D(FarmhouseMainActivity.tempcity);
		// The city is chosen in FarmhouseMainActivity. If it changed while this page was hidden,
		// everything is dropped and page 0 is reloaded. The favorites tab does not depend on the
		// city and has no ads.
		if (!isFavorites && !city.equals(FarmhouseMainActivity.tempcity)) {
			city = FarmhouseMainActivity.tempcity;
			farmhoseList.clear();
			farmAdList.clear();
			pageId = 0;
			isXiala = true;
			getListData();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("农家乐-" + name);
	}

	/**
	 * Asks taskHandler to advance the carousel, but only when ads are loaded. The check runs while
	 * holding vpAdPager's monitor.
	 */
	private class ScrollTask implements Runnable {

		@Override
		public void run() {
			synchronized (vpAdPager) {
				if (farmAdList != null && farmAdList.size() > 0)
					taskHandler.obtainMessage().sendToTarget();
			}
		}

	}
}
