/*
 * Shows a paged list of past issues for the classid passed in the launching intent and returns the
 * tapped one to the caller. onCreate reads classid, builds the pull-to-refresh list and requests
 * page 0. Pulling down reloads from page 0, and pulling up fetches the next page while pageId + 1
 * < totalPages. Each successful response refills or extends mListData, which CustomAdapter shares
 * and renders as a formatted date and a title. Tapping a row returns that row's raw PublishTime
 * with RESULT_OK and finishes the activity.
 */
package cn.com.elrotor.mobile.hnrb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.mobile.hnrb.unit.AQueryAjaxCallback;
import cn.com.elrotor.mobile.hnrb.unit.TimeConvert;
import cn.com.elrotor.mobile.hnrbplugin.R;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsHistoryListActivity extends BaseActivity {
	/**
	 * Created on the main thread; used only to post the delayed end-of-list toast.
	 */
	private Handler handler = new Handler();

	private CustomAdapter mAdapter;
	/**
	 * The same instance is shared with CustomAdapter, so changes show after notifyDataSetChanged.
	 */
	ArrayList<HistoryItem> mListData = new ArrayList<HistoryItem>();

	private View contextView;

	private PullToRefreshListView mPullRefreshListView;
	private int totalPages = 0;
	/**
	 * Zero-based page index sent with each request; totalPages stays 0 until the first successful
	 * response.
	 */
	private int pageId = 0;

	/**
	 * Defaults to 0 when the intent has no "classid" extra, and is sent unchanged with every page
	 * request.
	 */
	private int classid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classid=this.getIntent().getIntExtra("classid", 0);
		setContentView(R.layout.newshistorylist);
		// initView must come first because the response callback uses mAdapter and
		// mPullRefreshListView.
		initView();
		gethistoryListData();
	}

	
	private void initView() {
		titletv.setText(R.string.newshistorylist_title);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Update the LastUpdatedLabel
						String label = DateUtils.formatDateTime(
								NewsHistoryListActivity.this,
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Page 0 makes the callback clear the list before adding.
						pageId = 0;
						gethistoryListData();
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With totalPages 2 and pageId 1, the check 2 > 2 fails, so the toast
						// shows instead of a request.
						if (totalPages > pageId + 1) {// 加载下一页
							pageId++;
							gethistoryListData();
						} else {
							// Nothing is fetched, but the pull-up indicator still has to close, so
							// this happens 300 ms later on the UI thread.
							handler.postDelayed(new Runnable() {
								public void run() {
									Toast.makeText(NewsHistoryListActivity.this, "没有内容了！", Toast.LENGTH_SHORT)
											.show();
									mAdapter.notifyDataSetChanged();
									mPullRefreshListView.onRefreshComplete();

								}
							}, 300);
						}
					}

				});
		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					public void onLastItemVisible() {
					}
				});

		mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// id is the adapter's data position from getItemId, so it indexes mListData
				// directly; ids outside the list are ignored.
				if (mListData != null && mListData.size() > 0 && id >= 0
						&& id < mListData.size()) {
					Intent data = new Intent();
					// The caller gets the unformatted PublishTime string, not the formatted date
					// shown in the row.
					data.putExtra("PublishTime", mListData.get((int) id).date);
					setResult(RESULT_OK, data);
					finish();
				}
			}
		});

		ListView actualListView = mPullRefreshListView.getRefreshableView();
		mAdapter = new CustomAdapter(this, mListData);
		actualListView.setAdapter(mAdapter);
	}

	/**
	 * Requests page pageId, 10 per page, for this classid.
	 */
	private void gethistoryListData() {
		String url = "http://cms.news.example/voccgi/app/mobile/wxhnpush.php?version=2.0&action=get_baokan_history";
		AQuery aq = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", pageId);
		params.put("limit", 10);
		params.put("classid", classid);

		aq.ajax(url, params, JSONObject.class,
				new AQueryAjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						if (json != null) {
							try {
								int StateCode = json.getInt("statecode");

								// On a state code other than 1, pageId is rolled back without a
								// toast, unlike the null-response branch.
								if (StateCode == 1) {
									// Clearing only after success keeps the current rows when a
									// refresh fails.
									if (pageId == 0) {
										mListData.clear();
									}
									JSONObject data = json
											.getJSONObject("data");
									totalPages = data.getInt("totalpages");

									JSONArray value = data
											.getJSONArray("value");
									// A missing key throws and ends the loop, so rows added before
									// it stay and the rest of the page is skipped.
									for (int i = 0; i < value.length(); i++) {
										JSONObject tmp = value.getJSONObject(i);
										HistoryItem info = new HistoryItem();
										info.date = tmp.getString("PublishTime");
										info.title = tmp.getString("title");
										mListData.add(info);
									}
								} else if (pageId > 0) {
									pageId--;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// A null json means the request failed, so the pull-up increment is
							// undone and the next pull retries the same page.
							if (pageId > 0) {
								pageId--;
							}
							// Ajax error, show error code
							Toast.makeText(NewsHistoryListActivity.this,
									"Error:" + status.getCode(),
									Toast.LENGTH_LONG).show();
						}
						// Runs on every outcome so the refresh indicator always closes.
						mAdapter.notifyDataSetChanged();
						mPullRefreshListView.onRefreshComplete();
					}
				});
	}

	class HistoryItem {
		public String date;
		public String title;
		
	};

	/**
	 * Binds each HistoryItem to a row with a date view and a title view.
	 */
	private class CustomAdapter extends BaseAdapter {

		Context mContext;
		private ArrayList<HistoryItem> mListData;

		int screenWidth = 0;

		public CustomAdapter(Context context, ArrayList<HistoryItem> List) {
			this.mContext = context;
			this.mListData = List;
			// 屏幕宽度
			DisplayMetrics dm = new DisplayMetrics();
			// Measured once when the adapter is built, from the activity's default display.
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			screenWidth = dm.widthPixels;
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id that onItemClick uses as the list index.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HistoryItem info = mListData.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.newshistoryitem, null);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.title = (TextView) convertView
						.findViewById(R.id.content);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The raw PublishTime goes to TimeConvert.getStrTime with a year-month-day pattern; an
			// empty date or title leaves that view's text unchanged.
			if (!TextUtils.isEmpty(info.date)) {
				holder.date.setText(TimeConvert.getStrTime(info.date, "yyyy年MM月dd日"));
			}
			if (!TextUtils.isEmpty(info.title)) {
				holder.title.setText(info.title);
			}

			return convertView;
		}

		public class ViewHolder {
			public TextView date;
			public TextView title;
		}
	}

}
