/*
 * Shows a settings screen as a four-row list: a push on/off switch, a cache-clearing row that
 * displays the current cache size, a row that opens a recommendation page in the in-app browser,
 * and a feedback row. The adapter reads the activity's isPush and cache_size fields each time it
 * draws a row. Whenever cache_size changes, notifyDataSetChanged follows. The switch already shows
 * its own new position. Cache clearing runs on a worker thread and reports back through
 * cleanHandler, which refreshes the size on the UI thread. The push choice is stored in the "push"
 * preferences file and read back in init on each creation.
 */
package cn.com.elrotor.mobile.wxhn.activity.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.XApplication;
import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.browser.BrowserActivity;
import cn.com.elrotor.mobile.wxhn.activity.feedback.FeedbackActivity;
import cn.com.elrotor.mobile.wxhn.util.DataCleanManager;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.SlipSwitch;

import com.baidu.android.pushservice.PushManager;
import com.evnedor.wxhn.activity.R;

public class SettingActivity extends BaseActivity {
	private ListView mListView;

	private SettingAdapter adapter;

	private Dialog cleanDialog;

	/**
	 * Text shown in the cache row; empty until getCacheSize fills it in init, and recomputed after
	 * each successful clean.
	 */
	private String cache_size = "";

	// 推送相关的变量
	private SharedPreferences pushPreferences;
	private SharedPreferences.Editor pushEditor;
	/**
	 * Mirrors the stored "isPush" preference; defaults to true when nothing is stored, so push
	 * counts as on for a fresh install.
	 */
	private boolean isPush = true;
	
	private XApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		// Falls back to null rather than throwing a ClassCastException when the application object
		// is of another type.
		application = getApplicationContext() instanceof XApplication ? (XApplication) getApplicationContext() : null;
		init();
	}

	private void init() {
		// Runs before tvTitle, backLayout, btn_left and btn_right are touched below.
		initTopLayout();
		tvTitle.setText("设置");
		backLayout.setOnClickListener(mOnClickListener);
		btn_left.setOnClickListener(mOnClickListener);
		btn_right.setVisibility(View.GONE);
		// 保存配置数据
		pushPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
		// The switch listener writes the same file and key, so the switch position survives
		// restarts.
		isPush = pushPreferences.getBoolean("isPush", true);
		mListView = (ListView) findViewById(R.id.setting_list);
		adapter = new SettingAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
		// Fills cache_size for the cache row, which the adapter reads in getView.
		getCacheSize();
	}

	private void getCacheSize() {
		cache_size = DataCleanManager.getCacheSize(this);
	}

	/** 清除缓存 */
	private void cleanCache() {
		// Asks for confirmation first; the negative button passes a null listener, so cancelling
		// just closes the dialog.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("确定删除？");
		dialog.setMessage("您确定删除所有的缓存吗?");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				showCustomDialog(R.string.please_wait);
				// Clearing happens off the UI thread; the worker touches no views and instead
				// sends what == 1 to cleanHandler once cleanApplicationData returns.
				Thread cleanThread = new Thread(new Runnable() {
					public void run() {
						DataCleanManager.cleanApplicationData(SettingActivity.this);
						cleanHandler.sendEmptyMessage(1);
					}
				});
				cleanThread.start();
				// Drops the reference to the confirmation dialog once the work has started, so the
				// next cleanCache call stores a fresh one.
				if (cleanDialog != null && cleanDialog.isShowing()) {
					cleanDialog.dismiss();
					cleanDialog = null;
				}
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.create();
		cleanDialog = dialog.show();
	}

	private void shared() {

		try {
			String shareTitle;
			String str = "我现在在使用无线湖南，这是一个集新闻资讯+便民服务+行业应用+电子商务为一体的、一站式的湖南第一移动生活综合性平台，下载地址：http://download.portal.example/app/appIndex.html";
			shareTitle = str;

			// Sends the fixed recommendation text as plain text through a chooser titled with the
			// activity title.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, shareTitle);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(intent, getTitle()));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			MyToast.show(this, "推荐失败!");
			return;
		}
		return;
	}

	@SuppressLint("HandlerLeak")
	private Handler cleanHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The progress dialog is closed for every message, whatever its code.
			dismissCustomDialog();
			switch (msg.what) {
			case 1:
				// Recomputes the size after cleaning, then redraws so row 1 shows the new value.
				getCacheSize();
				if (adapter != null) adapter.notifyDataSetChanged();
				break;
			case -1:
			case -99:
				MyToast.show(SettingActivity.this, "清除缓存失败！");
				break;
			default:
				break;
			}
		}
	};

	private class SettingAdapter extends BaseAdapter {
		/**
		 * Row height in pixels, recomputed on every getView call.
		 */
		private int height = 0;
		private LayoutInflater mInflater;

		/**
		 * Row order is fixed: positions 0 to 3 match the branches in getView and in
		 * mOnItemClickListener.
		 */
		public final String[] TITLE = { "开启推送", "清空缓存", "应用推荐", "意见反馈" };

		public SettingAdapter() {
			mInflater = LayoutInflater.from(SettingActivity.this);
		}

		public int getCount() {
			return TITLE.length;
		}

		public Object getItem(int position) {
			return TITLE[position];
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Row 0 holds the switch, so it takes no item clicks; toggling goes through the
			// switch's own listener.
			return position == 0 ? false : super.isEnabled(position);
		}

		private class Holder {
			private TextView tvTitle;
			private TextView tvCache;
			private SlipSwitch slipSwitch;
		}

		/**
		 * Uses the holder pattern: a new row stores its three child views in its tag, and a
		 * recycled row reads them back.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.setting_item, null);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.setting_item_title);
				holder.tvCache = (TextView) convertView.findViewById(R.id.setting_item_cache);
				holder.slipSwitch = (SlipSwitch) convertView.findViewById(R.id.setting_item_slip);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Row 0 is taller: 75 dp against 60 dp for the other rows, both passed through
			// Tools.dip2px.
			height = position == 0 ? Tools.dip2px(SettingActivity.this, 75) : Tools.dip2px(
					SettingActivity.this, 60);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height);
			convertView.setLayoutParams(lp);

			holder.tvTitle.setText(TITLE[position]);
			// Every branch sets the visibility of both the switch and the cache text, because a
			// recycled view may come from another row and would otherwise keep that row's state.
			if (position == 0) {
				holder.slipSwitch.setVisibility(View.VISIBLE);
				holder.tvCache.setVisibility(View.GONE);
				holder.slipSwitch.setSwitchState(isPush);
				holder.slipSwitch.setOnSwitchListener(switchListener);
			} else if (position == 1) {
				holder.slipSwitch.setVisibility(View.GONE);
				holder.tvCache.setVisibility(View.VISIBLE);
				holder.tvCache.setText(cache_size);
			} else {
				holder.slipSwitch.setVisibility(View.GONE);
				holder.tvCache.setVisibility(View.GONE);
			}
			return convertView;
		}

		private SlipSwitch.OnSwitchListener switchListener = new SlipSwitch.OnSwitchListener() {

			@Override
			public void onSwitched(boolean isSwitchOn) {
				// Saves the new state with a synchronous commit before starting or stopping the
				// service, so init reads the same value next time.
				pushEditor = pushPreferences.edit();
				pushEditor.putBoolean("isPush", isSwitchOn);
				pushEditor.commit();
				isPush = isSwitchOn;
				// Turning on registers with the push service, using the value Tools.getMetaValue
				// returns for "api_key"; turning off stops it.
				if (isPush == true) {
					// 0: 以 api_key 方式登录推送服务
					PushManager.startWork(getApplicationContext(),
							0, Tools.getMetaValue(
									SettingActivity.this, "api_key"));
				} else {
					PushManager.stopWork(getApplicationContext());
				}
			}
		};
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both the back area and the left title button close the screen.
			case R.id.title_back_layout:
			case R.id.top_title_back:
				finish();
				break;
			default:
				break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 has no case because that row is disabled; positions 1 to 3 follow the
			// TITLE order.
			switch (position) {
			case 1:
				cleanCache();
				break;
			case 2: {
				// Opens the recommendation page in the in-app browser, passing the page address,
				// the title text and "isBlueBg" set to true.
				Intent _intent = new Intent(SettingActivity.this, BrowserActivity.class);
				_intent.putExtra("PageUrl",
						"http://app.portal.example/3g/api/?action=recommend&source=wxhn");
				_intent.putExtra("TitleName", "应用推荐");
				_intent.putExtra("isBlueBg", true);
				startActivity(_intent);
				break;
			}
			case 3:
				Intent feedbackIntent = new Intent(SettingActivity.this, FeedbackActivity.class);
				startActivity(feedbackIntent);
				break;
			default:
				break;
			}
		}
	};
}
