/*
 * Shows the articles of one topic in a pull-to-refresh list, with a header image taken from the
 * first item. The topic arrives as a Serializable extra named map, and init sets up the list and
 * requests page 0. get_zhuanti_one_list returns rows that are used at once and is also given a
 * Messenger of topicHandler. The handler's replies replace the list on pull-down, append or
 * overwrite a page on pull-up, and roll pageId back on errors or end of data. The isXiala and
 * isShangla flags are set before each request and cleared after a reply, and they tell the handler
 * which kind of refresh is pending. Taps open a gallery, an article or a web page depending on
 * IsAtlas.
 */
package cn.com.elrotor.mobile.wxhn.activity.zhuanti;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.browser.ChildBrowser_activity;
import cn.com.elrotor.mobile.wxhn.activity.news.NewsDetailActivity;
import cn.com.elrotor.mobile.wxhn.adapter.ZhuantiListAdatper;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_list;
import cn.com.elrotor.mobile.wxhn.db.table.Zhuanti_one_list;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZhuantiListActivity extends BaseActivity {
	private ImageView headImageView;
	private PullToRefreshListView mListView;
	private AQuery aq;
	private String ID;
	private String headImgUrl;

	/**
	 * Topic passed in by the caller; if it is null, ID and headImgUrl stay unset.
	 */
	private Zhuanti_list map;
	/**
	 * Backing list shared with the adapter and changed in place so the adapter sees the changes.
	 * Page n occupies indexes n*defaultTop onward.
	 */
	private List<Zhuanti_one_list> ztLists = new ArrayList<Zhuanti_one_list>();

	private ZhuantiListAdatper ztAdatper;

	/**
	 * Header image size in px, set in init before createAdView uses it.
	 */
	private int width = 0;
	private int height = 0;

	private Handler topicHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply closes the loading dialog shown by init.
			dismissCustomDialog();
			switch (msg.arg1) {
			case 1:
				// Pull-down: the first element of the parcelable list is itself the page list. It
				// replaces all rows and resets paging to page 0.
				if (isXiala) {
					List<Zhuanti_one_list> templist = (List<Zhuanti_one_list>) msg.getData()
							.getParcelableArrayList("list").get(0);
					ztLists.clear();
					ztLists.addAll(templist);

					// The header image reloads only when the first item's picture differs from the
					// one shown.
					if (!templist.get(0).picurl.equals(headImgUrl)) {
						headImgUrl = templist.get(0).picurl;
						aq.id(headImageView).image(headImgUrl, false, false,
								0, R.drawable.default_ad);
					}
					pageId = 0;
				} else {
					List<Zhuanti_one_list> templist = (List<Zhuanti_one_list>) msg.getData()
							.getParcelableArrayList("list").get(0);
					// Pull-up: if the list does not yet reach the end of page pageId, the rows are
					// appended. Otherwise each row overwrites its slot; e.g. with defaultTop 10
					// and pageId 2, row i is inserted at 20+i and the old row, pushed to 21+i, is
					// removed.
					if (ztLists.size() < (pageId + 1) * defaultTop)
						ztLists.addAll(templist);
					else
						for (int i = 0; i < templist.size(); i++) {
							ztLists.add(pageId * defaultTop + i,
									templist.get(i));
							ztLists.remove(pageId * defaultTop + i + 1);
						}
				}
				ztAdatper.notifyDataSetChanged();
				break;
			// 2 means there is no more data: the page counter steps back and totalPages records
			// the last page.
			case 2:
				pageId--;
				totalPages = pageId;
				MyToast.show(ZhuantiListActivity.this, "没有更多了！");
				break;
			// -1: a failed pull-up undoes the pageId increment from onPullUpToRefresh; msg.obj
			// holds the text to show.
			case -1:
				if (isShangla) {
					pageId--;
				}
				String hint = (String) msg.obj;
				MyToast.show(ZhuantiListActivity.this, hint);
				break;
			case -99:
				// -99 rolls back only if the list holds nothing beyond page pageId-1; e.g.
				// defaultTop 10, pageId 2 and 20 rows rolls back to page 1.
				if (isShangla && ztLists.size() <= pageId * defaultTop) {
					pageId--;
				}
				MyToast.show(ZhuantiListActivity.this, (String) msg.obj);
				break;
			default:
				break;
			}
			// Clears both flags and stops the refresh spinner, so the next pull starts fresh.
			if (isShangla || isXiala) {
				isShangla = false;
				isXiala = false;
				mListView.onRefreshComplete();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.special_topic_list_activity);
		init();
	}

	private void init() {
		aq = new AQuery(this);

		initTopLayout();
		tvTitle.setText("专题");
		btn_right.setVisibility(View.GONE);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The topic ID is kept as a string for the list request.
		map = (Zhuanti_list) getIntent().getSerializableExtra("map");
		if (map != null) {
			ID = String.valueOf(map.zhuantiID);
			headImgUrl = "";
		}
		width = Tools.get_screenWidth(this);
		height = Tools.get_zhuanti_height(this, 10);
		mListView = (PullToRefreshListView) findViewById(R.id.special_topic_list);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(mOnRefreshListener);
		mListView.setOnItemClickListener(mListViewOnItemClickListener);

		ListView adListView = mListView.getRefreshableView();
		// Header rows report id -1 through the list's header adapter, so the click listener's pos
		// > -1 check skips the header.
		adListView.addHeaderView(createAdView());
		registerForContextMenu(adListView);

		showCustomDialog(R.string.loading_hint);
		// The initial load is handled like a pull-down.
		isXiala = true;
		getListData();

	}

	private View createAdView() {
		headImageView = new ImageView(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,
				height);
		headImageView.setLayoutParams(params);
		headImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return headImageView;
	}

	private void getListData() {
		if (isXiala == true) {
			// Pull-down with rows already shown only sends the request; topicHandler then replaces
			// the rows.
			if (ztLists != null && ztLists.size() > 0) {
				get_zhuanti_one_list(this, ID, defaultTop, 0, new Messenger(
						topicHandler));
			} else {
				ztLists = new ArrayList<Zhuanti_one_list>();
				// First load: rows returned directly are shown at once, and the adapter is created
				// here bound to ztLists.
				List<Zhuanti_one_list> temp = get_zhuanti_one_list(this, ID,
						defaultTop, 0, new Messenger(topicHandler));

				if (temp != null && temp.size() > 0) {
					dismissCustomDialog();
					if (!temp.get(0).picurl.equals(headImgUrl)) {
						headImgUrl = temp.get(0).picurl;
						aq.id(headImageView).image(headImgUrl, false, false, 0,
								R.drawable.default_ad);
					}
				}
				ztLists.addAll(temp);
				ztAdatper = new ZhuantiListAdatper(this, ztLists,
						mDeleteAdListener);
				mListView.setAdapter(ztAdatper);
				ztAdatper.notifyDataSetChanged();
			}
		} else {
			// Pull-up appends directly returned rows only if page pageId is not yet present; e.g.
			// pageId 1, defaultTop 10 and 10 rows appends to 20, and topicHandler's reply then
			// overwrites those same slots.
			List<Zhuanti_one_list> temp = get_zhuanti_one_list(this, ID,
					defaultTop, pageId, new Messenger(topicHandler));
			if (temp != null && ztLists.size() < defaultTop * (pageId + 1))
				ztLists.addAll(temp);

		}

	}

	private PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Shows the current date and time as the last-updated label before reloading.
			String label = DateUtils.formatDateTime(
					ZhuantiListActivity.this,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

			isXiala = true;
			getListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page is advanced before the request, and topicHandler steps it back on failure
			// or end of data.
			pageId = pageId + 1;
			isShangla = true;
			getListData();
		}
	};

	private AdapterView.OnItemClickListener mListViewOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, android.view.View view,
				int position, long id) {
			// The item id is used as the index into ztLists, which lines up rows with the list,
			// unlike the position, which counts header rows.
			int pos = (int) id;
			if (ztLists != null && ztLists.size() > 0 && pos > -1) {
				Zhuanti_one_list map = ztLists.get(pos);
				Logcat.Log("点击的列表：" + map.Title);
				// IsAtlas 1 opens the image gallery from get_tuji, but only if it has images. 0
				// opens the article view, and 6 opens the in-app browser.
				switch (map.IsAtlas) {
				case 1:
					Intent intent = new Intent(ZhuantiListActivity.this,
							ImageDetailActivity.class);
					List<Tuji> tjList = get_tuji(map.newsID);

					if (tjList != null && tjList.size() > 0) {
						// imgs and txts are parallel arrays with one entry per gallery image.
						String[] imgs = new String[tjList.size()];
						String[] txts = new String[tjList.size()];
						for (int i = 0; i < tjList.size(); i++) {
							imgs[i] = tjList.get(i).ImageUrl;
							txts[i] = tjList.get(i).Content;
						}

						intent.putExtra("imgs", imgs);
						intent.putExtra("txts", txts);
						intent.putExtra("title", map.Title);
						intent.putExtra("ID", map.newsID);
						intent.putExtra("other1", map.Other1);
						intent.putExtra("url", map.Url);
						intent.putExtra("zt", 1);
						intent.putExtra("pic", map.SmallPicUrl);
						startActivity(intent);
					}
					break;
				case 0:
					Intent intent2 = new Intent(ZhuantiListActivity.this,
							NewsDetailActivity.class);
					intent2.putExtra("newsID", map.newsID);
					intent2.putExtra("title", map.Title);
					intent2.putExtra("pic", map.SmallPicUrl);
					intent2.putExtra("Url", map.Url);
					intent2.putExtra("zt", 1);
					intent2.putExtra("reply", map.reply);
					startActivity(intent2);
					break;
				case 6:
					Intent intent3 = new Intent(ZhuantiListActivity.this,
							ChildBrowser_activity.class);
					intent3.putExtra("PageUrl", map.Url);
					intent3.putExtra("Show_btn_Share", "true");
					intent3.putExtra("back_style", "false");
					intent3.putExtra("TitleName", map.Title);
					startActivity(intent3);

				default:
					break;
				}
			}
		}

	};

	private ZhuantiListAdatper.DeleteAdListener mDeleteAdListener = new ZhuantiListAdatper.DeleteAdListener() {

		@Override
		public void deleteAdOnClick(int position, boolean isShow) {
			if (ztLists != null && ztLists.size() > 0) {
				// Stores the show flag on the row, saves it through updata_zt_list, and redraws
				// the list.
				ztLists.get(position).isShow = isShow;
				updata_zt_list(ztLists.get(position));

				if (ztAdatper != null)
					ztAdatper.notifyDataSetChanged();
			}
		}
	};

	public void onResume() {
		super.onResume();
		MobclickAgent
				.onPageStart("\u4e13\u9898-\u5217\u8868");
		MobclickAgent.onResume(this);

	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u4e13\u9898-\u5217\u8868");

		MobclickAgent.onPause(this);

	}

}
