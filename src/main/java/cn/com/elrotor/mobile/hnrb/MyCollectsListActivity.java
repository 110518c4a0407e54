/*
 * Shows the signed-in user's collected news items as a paged pull-to-refresh list and lets each
 * one be opened or removed. onCreate builds the list and requests page 0. Pulling down reloads
 * from page 0, and pulling up requests the next page while pageId + 1 < totalPages.
 * getCollectListData fills mListData, which CustomAdapter shares. A row's cancel button calls
 * cancelCollectNews, which deletes the item on the server and then removes it from the same list.
 * Tapping a row opens its Url externally or opens NewsDetailActivity with the item's fields.
 */
package cn.com.elrotor.mobile.hnrb;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.mobile.hnrb.unit.AQueryAjaxCallback;
import cn.com.elrotor.mobile.hnrb.unit.NewsItemInfo;
import cn.com.elrotor.mobile.hnrb.unit.Tools;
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

public class MyCollectsListActivity extends BaseActivity {
	/**
	 * Created with the activity on the main thread, so posted runnables run on the UI thread; it
	 * is used only for the delayed end-of-list toast.
	 */
	private Handler handler = new Handler();

	private CustomAdapter mAdapter;
	/**
	 * The same instance is handed to CustomAdapter, so additions and removals here appear after
	 * notifyDataSetChanged.
	 */
	ArrayList<NewsItemInfo> mListData = new ArrayList<NewsItemInfo>();

	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Page count from the last successful response; it stays 0 until one arrives.
	 */
	private int totalPages = 0;
	/**
	 * Zero-based index of the last page requested; it is sent as the "page" parameter.
	 */
	private int pageId = 0;
	private String id_2;

	/**
	 * Dialog for a running cancel request; showProgress and dismissProgress keep at most one
	 * showing.
	 */
	private ProgressDialog progress;
	Animation operatingAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycollectslist);
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);// 加载动画
		LinearInterpolator lin = new LinearInterpolator();// 设置插补器
		operatingAnim.setInterpolator(lin);
		// initView must run first because the response callback uses mAdapter and
		// mPullRefreshListView.
		initView();
		getCollectListData();
	}

	@SuppressLint("InflateParams")
	private void initView() {
		titletv.setText(R.string.str_collect);
		View emptyview = LayoutInflater.from(this).inflate(
				R.layout.bigloadingview, null, false);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The loading view shows while mListData is empty, including before the first page
		// arrives.
		mPullRefreshListView.setEmptyView(emptyview);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Update the LastUpdatedLabel
						String label = DateUtils.formatDateTime(
								getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Page 0 makes the callback clear the list before adding, so the list is
						// replaced rather than appended to.
						pageId = 0;
						getCollectListData();
					}

					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// With totalPages 3, pageId 1 passes (3 > 2) and loads page 2, while
						// pageId 2 fails (3 > 3) and shows the toast instead.
						if (totalPages > pageId + 1) {// 加载下一页
							pageId++;
							getCollectListData();
						} else {
							// No request is sent, but the pull-up indicator still has to close, so
							// the toast and onRefreshComplete are posted 300 ms later.
							handler.postDelayed(new Runnable() {
								public void run() {
									Toast.makeText(MyCollectsListActivity.this,
											"没有内容了！", Toast.LENGTH_SHORT).show();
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
				// id comes from CustomAdapter.getItemId, which is the data position, so it indexes
				// mListData directly; ids outside the list are ignored.
				if (mListData != null && mListData.size() > 0 && id >= 0
						&& id < mListData.size()) {
					// Items with IsTitle 1 open their Url in whatever app handles ACTION_VIEW, and
					// all others go to NewsDetailActivity.
					if (mListData.get((int) id).IsTitle == 1) {
						// 跳转至自定义连接
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						Uri content_url = Uri.parse(mListData.get((int) id).Url);
						intent.setData(content_url);
						startActivity(intent);
					} else {
						Intent i = new Intent(MyCollectsListActivity.this,
								NewsDetailActivity.class);
						i.putExtra("ID", mListData.get((int) id).ID);
						i.putExtra("reply", mListData.get((int) id).reply);
						i.putExtra("title", mListData.get((int) id).title);
						// The picture is passed only when IsPic is 1; otherwise the detail screen
						// gets an empty string.
						if (mListData.get((int) id).IsPic == 1)
							i.putExtra("pic", mListData.get((int) id).pic);
						else
							i.putExtra("pic", "");
						i.putExtra("zt", mListData.get((int) id).zt);
						i.putExtra("Url", mListData.get((int) id).Url);

						i.putExtra("newspaper", 1);
						startActivity(i);
					}
				}
			}
		});

		ListView actualListView = mPullRefreshListView.getRefreshableView();
		registerForContextMenu(actualListView);
		mAdapter = new CustomAdapter(this, mListData);
		actualListView.setAdapter(mAdapter);
	}

	// 取消收藏
	private void cancelCollectNews(final String id, final View v) {
		// Asks the server to delete collected item id. v is the tapped button, and its animation
		// is cleared when any response arrives.
		String url = "https://cms.news.example/voccgi/app/mobile/wxhnpush.php?version=2.0&action=del_news_store";
		AQuery aq = new AQuery(this);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("oauth_token",
				Tools.getUserInfo(MyCollectsListActivity.this, "oauth_token"));
		params.put("id", id);
		params.put("zt", 6);

		showProgress();

		aq.ajax(url, params, JSONObject.class,
				new AQueryAjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						if (v != null) {
							v.clearAnimation();
						}
						// Runs before the json check, so the dialog closes on both success and
						// network failure.
						dismissProgress();
						if (json != null) {
							int StateCode = 0;
							String msg = "";
							try {
								StateCode = json.getInt("statecode");
								msg = json.getString("message");

								// Only statecode 1 changes the list. The server message is toasted
								// for any parsed response, and the message is empty if reading it
								// threw.
								if (StateCode == 1) {
									// Removes only the first entry whose ID matches, then stops
									// scanning.
									for (int i = 0; i < mListData.size(); i++) {
										NewsItemInfo info = mListData.get(i);
										if (info.ID.equals(id)) {
											mListData.remove(i);
											mAdapter.notifyDataSetChanged();
											mPullRefreshListView.onRefreshComplete();
											break;
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							Toast.makeText(MyCollectsListActivity.this, msg,
									Toast.LENGTH_LONG).show();
						} else {
							// Ajax error, show error code
							Toast.makeText(MyCollectsListActivity.this,
									"Error:" + status.getCode(),
									Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	class CollectItem {
		public String id;
		public String tid;
		public String title;
		public String addtime;
	};

	/**
	 * Requests page pageId with 10 items. On statecode 1, page 0 replaces mListData, later pages
	 * append, and totalPages is refreshed.
	 */
	private void getCollectListData() {
		String url = "https://cms.news.example/voccgi/app/mobile/wxhnpush.php?version=2.0&action=get_news_store";
		AQuery aq = new AQuery(this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("page", pageId);
		params.put("limit", 10);
		params.put("type", 6);
		params.put("oauth_token",
				Tools.getUserInfo(MyCollectsListActivity.this, "oauth_token"));

		aq.ajax(url, params, JSONObject.class,
				new AQueryAjaxCallback<JSONObject>() {
					@Override
					public void callback(String url, JSONObject json,
							AjaxStatus status) {
						if (json != null) {
							int StateCode = 0;
							String msg = "";
							try {
								StateCode = json.getInt("statecode");
								msg = json.getString("message");

								if (StateCode == 1) {
									// Clearing only after a successful response keeps the old
									// items visible when a refresh fails.
									if (pageId == 0) {
										mListData.clear();
									}
									JSONObject data = json
											.getJSONObject("data");
									totalPages = data.getInt("totalpages");

									JSONArray value = data
											.getJSONArray("value");
									for (int i = 0; i < value.length(); i++) {
										JSONObject tmp = value.getJSONObject(i);
										NewsItemInfo info = new NewsItemInfo();
										// Any missing key throws here and ends the loop. Items
										// already added stay in the list, and the rest of the page
										// is skipped.
										info.Hits = tmp.getString("Hits");
										info.Url = tmp.getString("Url");
										info.ID = tmp.getString("ID");
										info.pic = tmp.getString("pic");
										info.ypic = tmp.getString("ypic");
										info.title = tmp.getString("title");
										info.PublishTime = tmp
												.getString("PublishTime");
										info.IsAtlas = tmp.getString("IsAtlas");
										info.reply = tmp.getString("reply");
										info.IsPic = tmp.getInt("IsPic");
										info.zt = tmp.getInt("zt");

										info.IsTitle = tmp.getInt("IsTitle");
										mListData.add(info);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Undoes the increment from onPullUpToRefresh so the next pull-up
							// retries the same page; for example, pageId goes 1 to 2, the response
							// is statecode 0, and pageId returns to 1.
							if (StateCode != 1 && pageId > 0) {
								pageId--;
							}
							// Only statecode 0 shows the server message; other non-1 codes fail
							// silently.
							if (StateCode == 0) {
								Toast.makeText(MyCollectsListActivity.this,
										msg, Toast.LENGTH_LONG).show();
							}
						} else {
							// A null json means the request or parsing failed, so the page
							// increment is rolled back in the same way.
							if (pageId > 0) {
								pageId--;
							}
							// Ajax error, show error code
							Toast.makeText(MyCollectsListActivity.this,
									"Error:" + status.getCode(),
									Toast.LENGTH_LONG).show();
						}
						// Runs on every outcome so the refresh indicator always closes.
						mAdapter.notifyDataSetChanged();
						mPullRefreshListView.onRefreshComplete();
					}
				});
	}

	/**
	 * Renders each collected item as its title plus a cancel button, reading from the activity's
	 * shared list.
	 */
	private class CustomAdapter extends BaseAdapter {

		Context mContext;
		private ArrayList<NewsItemInfo> mListData;

		public CustomAdapter(Context context, ArrayList<NewsItemInfo> List) {
			this.mContext = context;
			this.mListData = List;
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
			// The position doubles as the id that onItemClick uses to index mListData.
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			NewsItemInfo info = mListData.get(position);
			ViewHolder holder = null;
			// A recycled row reuses the views cached in its tag instead of inflating again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.collectlistitem, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.cancel = (Button) convertView.findViewById(R.id.cancel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final int pos = position;
			// The listener is replaced on every bind because a recycled row may now show a
			// different position; the item is read from the list at click time.
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					NewsItemInfo info = mListData.get(pos);
					cancelCollectNews(info.ID, v);
				}
			});
			if (!TextUtils.isEmpty(info.title)) {
				holder.title.setText(info.title);
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView title;
			public Button cancel;
		}
	}

	private void showProgress() {
		// Dismisses any dialog already showing so that repeated cancel taps don't stack dialogs.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		progress = null;
		// The two true flags make the dialog indeterminate and cancelable with back.
		progress = ProgressDialog.show(this, null, this.getResources()
				.getString(R.string.proress), true, true);
	}

	private void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		// Cleared even when nothing was showing, so the next showProgress starts fresh.
		progress = null;
	}
}
