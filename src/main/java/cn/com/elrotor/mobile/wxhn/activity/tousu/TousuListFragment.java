/*
 * Shows a pull-to-refresh list of Tousu_list rows, paged by the inherited pageId and maxId, and
 * opens the write or detail screen on tap. The first load and each pull-down set isXiala; each
 * pull-up advances pageId and sets isShangla. getListData then asks get_tousu_list for a page, and
 * the result comes back later through tsHandler, which replaces or appends rows, rolls pageId back
 * on end of data or failure, and clears both flags. The flags, pageId and lists are shared between
 * the listeners, getListData and the handler.
 */
package cn.com.elrotor.mobile.wxhn.activity.tousu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseFragment;
import cn.com.elrotor.mobile.wxhn.adapter.TousuListAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Tousu_list;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TousuListFragment extends BaseFragment {

	private TousuListAdapter adapter; // 投诉列表适配器
	
	private List<Tousu_list> lists = new ArrayList<Tousu_list>();
	
	/**
	 * Receives the get_tousu_list replies through a Messenger, and arg1 picks the outcome: 1 is a
	 * page in the "list" bundle entry, 2 means no more rows, and -1 and -99 are failures with the
	 * toast text in obj.
	 */
	private Handler tsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Returns early when the fragment has no activity, so a reply arriving after detach
			// neither touches the list nor shows a toast.
			if (getActivity() == null) {
				return;
			} else {
				super.handleMessage(msg);
			}
			switch (msg.arg1) {
			case 1:
				// The fetched page replaces the list only on pull-down, which also resets paging
				// to 0. On pull-up it is appended unless this page's rows are already in the list.
				if (isXiala) {
					// The first element of the parcelable array list is itself the whole page of
					// rows.
					List<Tousu_list> tempList = (List<Tousu_list>) msg.getData().getParcelableArrayList("list").get(0);
					lists.clear();
					lists.addAll(tempList);
					pageId = 0;
				} else {
					List<Tousu_list> tempList = (List<Tousu_list>) msg.getData().getParcelableArrayList("list").get(0);
					// With maxId 10 and pageId 2, the page is added only while the list holds at
					// most 20 rows, so rows already appended from getListData's return value keep
					// it from being added twice.
					if (lists.size() <= maxId * pageId) {
						lists.addAll(tempList);
					}
				}
					adapter.notifyDataSetChanged();
				break;
			case 2: // 没有更多
				// The pull-up already advanced pageId to the empty page, so it steps back, and
				// that count is kept in totalPages.
				pageId--;
				totalPages = pageId;
				MyToast.show(getActivity(), "没有更多了！");
				break;
			case -1:
				if (isShangla) {
					pageId--;
				}
				MyToast.show(getActivity(), (String) msg.obj);
				break;
			case -99:
				// Rolls back only if the list has not already grown past the requested page; with
				// maxId 10 and pageId 3, that is only while it holds 30 rows or fewer.
				if (isShangla && lists.size() <= maxId * pageId) {
						pageId--;
				}
				MyToast.show(getActivity(), (String) msg.obj);
				break;
			}

			// Runs after every outcome, so the spinner stops and the next pull starts with both
			// flags cleared.
			if (isShangla || isXiala) {
				isShangla = false;
				isXiala = false;
				mPullRefreshListView.onRefreshComplete();
			}
		}
	};

	private LinearLayout btn_write;

	private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			if (getActivity() != null) {
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 加载下拉刷新数据
				isXiala = true;
				getListData();
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// Advances the page before the request; the handler steps it back if the page is empty
			// or fails.
			pageId++;
			isShangla = true;
			// 加载上拉加载更多的数据
			getListData();
		}
	};
	
	

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			// 发布投诉
			case R.id.btn_write:

				Intent intent = new Intent(getActivity(), TousuWriteActivity.class);
				startActivity(intent);
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(lists != null && lists.size() > 0){
				// Indexes lists by the row id rather than by position; the guard only skips an
				// empty list.
				Tousu_list map= lists.get((int) id);
				// 点击列表以后
				Logcat.I("投诉列表Title= " + map.title);
				Intent intent = new Intent(getActivity(), TousuDetailActivity.class);
				intent.putExtra("tousuID", map.tousuID);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	};

	private int bannerAndMenuHeight = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across calls, so the list and its listeners survive the
		// fragment's view being recreated.
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.tousu_list_fragment, container, false);
			btn_write = (LinearLayout) contentView.findViewById(R.id.btn_write);
			btn_write.setOnClickListener(mOnClickListener);
			mPullRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.tousu_list);
			// BOTH enables pull-down refresh and pull-up load-more on the same list.
			mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
			mPullRefreshListView.getRefreshableView().setOverscrollFooter(null);
			mPullRefreshListView.setOnRefreshListener(mOnRefreshListener);
			mPullRefreshListView.setOnItemClickListener(mOnItemClickListener);
		}
		ViewGroup parent = (ViewGroup) contentView.getParent();
		// A retained view still attached to an old parent must be detached, since a View can have
		// only one parent.
		if (parent != null) {
			parent.removeView(contentView);
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The first load is treated as a pull-down, so getListData takes the replace path with
		// page 0.
		isXiala = true;
		// Pixel offset for the initial refresh, 48 dp plus 16 sp; if both conversions scale by 2,
		// this is 96 + 32 = 128.
		bannerAndMenuHeight = Tools.dip2px(getActivity(), 48.0F)+Tools.sp2px(getActivity(), 16.0F);
		Logcat.I("bannerAndMenuHeight = "+bannerAndMenuHeight);
		mPullRefreshListView.setRefreshing(bannerAndMenuHeight);
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 加载列表数据 判断加载上拉加载更多数据还是加载下拉刷新要求数据
	 */
	private void getListData() {
		// 加载下拉刷新数据
		if (isXiala) {
			// When rows are already shown, the return value is ignored and the page 0 reply in
			// tsHandler replaces them. Otherwise the returned rows seed a new list, and a new
			// adapter is bound to it.
			if (lists != null && lists.size() > 0) {
				get_tousu_list(getActivity(), maxId, 0, new Messenger(tsHandler));
			} else {
				lists = new ArrayList<Tousu_list>();
				lists.addAll(get_tousu_list(getActivity(), maxId, 0, new Messenger(tsHandler)));
				adapter = new TousuListAdapter(getActivity(), lists);
				mPullRefreshListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}else{//上拉加载
			// Appends the returned page only while the list is below the end of this page, for
			// example under 30 rows for maxId 10 and pageId 2.
			List<Tousu_list> temp = get_tousu_list(getActivity(), maxId, pageId, new Messenger(tsHandler));
			if(temp != null && lists.size() < maxId*(pageId+1)){
				lists.addAll(temp);
			}
		}
	}

	/**
	 * 滚动条置顶
	 */
	public void backTop() {
		if(lists.size() > 0) mPullRefreshListView.setSelection(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onPageStart here and onPageEnd in onPause stay paired, so the page is timed only while
		// it is visible.
		MobclickAgent.onPageStart("投诉列表");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("投诉列表");
	}

}
