/*
 * Builds the plugin center screen from two lists: the plugins that PluginManager reports as
 * installed and a fixed list of downloadable ones. init sets up the title bar and creates the
 * manager. It then registers a refresh callback that rebuilds both lists, starts the manager and
 * fills both layouts once. Each entry is a LeftMenu record shown by a PluginWidget. onCreate also
 * starts DownloadFileService, and onResume forwards to the manager.
 */
package cn.com.elrotor.mobile.wxhn.activity.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.pluginframework.PluginDescript;
import cn.com.elrotor.mobile.pluginframework.PluginManager;
import cn.com.elrotor.mobile.pluginframework.beans.Plugin;
import cn.com.elrotor.mobile.pluginframework.beans.PluginIntent;
import cn.com.elrotor.mobile.pluginframework.downlloadfilebythreadpoint.DownloadFileService;
import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.db.table.LeftMenu;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.view.PluginWidget;

import com.evnedor.wxhn.activity.R;

import java.util.ArrayList;

/**
 * 
 * 类描述：插件管理（加载已安装和未安装插件）
 * 
 * @ClassName: PluginManagerActivity
 * 
 */
public class PluginManagerActivity extends BaseActivity {

	private ArrayList<LeftMenu> installList = new ArrayList<LeftMenu>();
	private ArrayList<LeftMenu> notInstallList = new ArrayList<LeftMenu>();

	protected PluginManager pManager;

	private LinearLayout installLayout, notInstallLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plugin_manager);
		init();
		Intent intent = new Intent(this, DownloadFileService.class);
		// Starting the service, not only binding to it, keeps it running after a detail screen
		// unbinds.
		startService(intent);
	}

	private void init() {
		initTopLayout();
		btn_right.setVisibility(View.GONE);
		tvTitle.setText("插件中心");
		btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		installLayout = (LinearLayout) this.findViewById(R.id.install_layout);
		notInstallLayout = (LinearLayout) this.findViewById(R.id.not_install_layout);

		pManager = new PluginManager(this);
		// Both the refresh callback and the direct calls after onStart rebuild the lists. Each
		// rebuild clears its layout and list first, so repeated refreshes do not duplicate
		// widgets.
		pManager.setOnRefreshCallBack(new PluginManager.pluginRefresh() {
			@Override
			public void onRefresh() {
				Logcat.I("PluginManagerActivity -- pManager pluginRefresh");
				addInstallApp();
				addNotInstallApp();
			}
		});
		pManager.onStart();
		addInstallApp();
		addNotInstallApp();
	}

	private void addInstallApp() {
		if (installLayout != null) {
			installLayout.removeAllViews();
			installList.clear();
			ArrayList<Plugin> listPlugin = pManager.getPlugins();
			LeftMenu pluginData ;
			int i=0;
			for (i=0; i < listPlugin.size(); i++) {
				Plugin plugin = listPlugin.get(i);
				PluginDescript pluginDec = plugin.getDescription();
				pluginData = new LeftMenu();
				pluginData.isInstall = true;
				pluginData.type = 1;

				pluginData.title = pluginDec.getSubTitle();
				pluginData.description = pluginDec.getDescription();
				pluginData.pluginPackageName = plugin.getPkgInfo().packageName;
				pluginData.pluginIconDrawable = pluginDec.getIconDrawable(plugin);
				// installList grows by one for each successful entry, so sort is i plus the count
				// added so far. When every entry succeeds, the values run 0, 2, 4.
				pluginData.sort = installList.size() + i;

				// A plugin whose intent lookup throws NullPointerException is skipped and not
				// listed. A plugin with no main intent is still listed, with a null start intent.
				try {
					PluginIntent pluginIntent = plugin.getIntents().get(
							"main");
					if (pluginIntent != null) {
						pluginData.pluginStartIntent = plugin
								.getIntents().get("main")
								.getIntent();
					}
					
					installList.add(pluginData);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}

			if (installList != null && installList.size() > 0) {
				for (i = 0; i < installList.size(); i++) {
					installLayout.addView(new PluginWidget(this, installList.get(i)));
				}
			}
		}
	}

	private void addNotInstallApp() {
		if (notInstallLayout != null) {
			notInstallLayout.removeAllViews();
			notInstallList.clear();
			// The not-installed entries are fixed in code, not read from the manager, and each
			// refresh rebuilds them the same way.
			LeftMenu map;
			map = new LeftMenu();
			map.isInstall = false;
			map.title = "美图秀秀";
			map.description = "中国最受欢迎的图像处理软件，3亿用户正在使用！";
			map.pluginAppUrl = "http://xiuxiu.android.dl.meitu.com/xiuxiu.apk";
			map.pluginIconUrl = "http://b.hiphotos.bdimg.com/wisegame/pic/item/28fbfbedab64034f690688b5acc379310b551dbd.jpg";
			map.pluginSize = 9.38;
			notInstallList.add(map);
			map = new LeftMenu();
			map.isInstall=false;
			map.title = "途牛";
			map.description = "途牛旅游APP\n只为给您最好体验！\n每天20+特价线路，限时抢购。\n跟团旅游，自助游，邮轮，门票，自驾游，签证，全面覆盖。\n点评送现金，马上下载，马上优惠。";
			map.pluginAppUrl = "http://images.tuniu.com/android/tuniu.apk";
			map.pluginIconUrl = "http://c.hiphotos.bdimg.com/wisegame/pic/item/ce6eddc451da81cb0ba9f4765166d01609243139.jpg";
			map.pluginSize=34.1;
			notInstallList.add(map);

			if (notInstallList != null && notInstallList.size() > 0) {
				for (int i = 0; i < notInstallList.size(); i++) {
					notInstallLayout.addView(new PluginWidget(this, notInstallList.get(i)));
				}
			}
		}
	}

	@Override
	protected void onResume() {
		pManager.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		pManager = null;
		super.onDestroy();
	}

}
