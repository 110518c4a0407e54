/*
 * Hosts the farmhouse home screen: a top bar, plus a ViewPager with a tab indicator whose pages
 * are FarmhoseFragment instances, one for each entry in tabList. onCreate builds the bar, then the
 * tab list, then the pager; the tab list must exist first because the pager adapter reads it. The
 * chosen city is kept in the static tempcity, which is filled from the CURRENTCITY preferences on
 * resume if it is empty. Each fragment receives the city as an argument and compares it with
 * tempcity in its own onResume. The top bar opens the city picker, the favorites screen or the
 * login screen.
 */
package cn.com.elrotor.mobile.wxhn.activity.farmhouse;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseFragmentActivity;
import cn.com.elrotor.mobile.wxhn.activity.bus.TianqiChooseOtherCityNew;
import cn.com.elrotor.mobile.wxhn.activity.favorite.FavoritesActivity;
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity;
import cn.com.elrotor.mobile.wxhn.db.table.Video_tab;
import cn.com.elrotor.mobile.wxhn.util.Global;

import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 农家乐首页
 */
public class FarmhouseMainActivity extends BaseFragmentActivity {
	private ViewPager viewPager;
	private TabPageIndicator indicator;
	private ArrayList<Video_tab> tabList = new ArrayList<Video_tab>();
	private FarmhouseTabAdapter adapter;
	/**
	 * Shared with FarmhoseFragment, which reloads its data when this value differs from its own
	 * city. The empty string means no city has been read yet.
	 */
	public static String tempcity = ""; // 当前城市
	private SharedPreferences preferences;

	/**
	 * 监听器
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = null;
			switch (v.getId()) {
			case R.id.top_title_back: // 返回
				finish();
				break;
			case R.id.top_title_location: // 跳转到城市选择界面
			case R.id.top_title_city:
				intent = new Intent(FarmhouseMainActivity.this,
						TianqiChooseOtherCityNew.class);
				intent.putExtra("q_type", "farmhose_city");
				break;
			case R.id.top_title_search:
				if (Global.isLoginSuccess) {// 已登录则进入收藏
					intent = new Intent(FarmhouseMainActivity.this,
							FavoritesActivity.class);
					intent.putExtra("zt", 3);
				} else {// 没有登录先登录
					intent = new Intent(FarmhouseMainActivity.this,
							LoginActivity.class);
				}
				break;
			default:
				break;
			}
			if (intent != null)
				startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.farmhouse_main_activity);
		preferences = getSharedPreferences("CURRENTCITY",
				MODE_PRIVATE);
		initTopLayout();
		initTabData();
		initWidget();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Only an empty value is filled from preferences, falling back to 长沙, so a city already
		// set while the app runs is kept.
		if ("".equals(tempcity)) {
			tempcity = preferences.getString("CITY", "长沙");
		}
		tvCity.setText(tempcity);
		MobclickAgent.onResume(this);
	}

	/**
	 * 初始化顶部栏。
	 */
	private void initTopLayout() {
		initTopLayout2();

		btn_left.setBackgroundResource(R.drawable.icon_home);
		btn_right.setBackgroundResource(R.drawable.icon_fav_w);
		ivLocation.setVisibility(View.VISIBLE);
		tvCity.setVisibility(View.VISIBLE);
		btn_left.setOnClickListener(mOnClickListener);
		btn_right.setOnClickListener(mOnClickListener);
		tvCity.setOnClickListener(mOnClickListener);
		ivLocation.setOnClickListener(mOnClickListener);

		tvTitle.setText("农家乐");
	}

	/**
	 * 初始化栏目数据
	 */
	private void initTabData() {
		// Two tabs in this order; the fragments read their titles to choose sort order 1 and 2.
		Video_tab tab1 = new Video_tab();
		tab1.title = "人气";
		tabList.add(tab1);
		Video_tab tab2 = new Video_tab();
		tab2.title = "距离";
		tabList.add(tab2);
	}

	@SuppressWarnings("deprecation")
	private void initWidget() {
		indicator = (TabPageIndicator) findViewById(R.id.custom_fragment_indicator);
		viewPager = (ViewPager) findViewById(R.id.custom_fragment_pager);
		// The adapter and indicator are set up only when there are tabs.
		if (tabList != null && tabList.size() > 0) {
			indicator.setVisibility(View.VISIBLE);
			adapter = new FarmhouseTabAdapter(getSupportFragmentManager());
			viewPager.setAdapter(adapter);
			indicator.setViewPager(viewPager);
			indicator.setOnPageChangeListener(mOnPageChangeListener);
		}
	}

	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so each
	 * fragment gets the city current at its creation. Later changes reach it through tempcity.
	 */
	public class FarmhouseTabAdapter extends FragmentPagerAdapter {

		public FarmhouseTabAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			FarmhoseFragment fragment = new FarmhoseFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("tab", tabList.get(position));
			bundle.putString("city", tempcity);
			fragment.setArguments(bundle);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count follows tabList, so adding a Video_tab there adds a page.
			return tabList.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The tab title shown by the indicator is the same title the fragment uses to choose
			// its behaviour.
			String name = tabList.get(position).title;
			return name;
		}
	}
}
