/*
 * Shows one plugin's detail screen and drives its single action button through uninstall, download
 * and install. onCreate reads the extras, whose set depends on the isInstall flag, binds
 * DownloadFileService and then fills the views in init. Once the binding connects, the activity
 * registers itself as the service's callback listener and calls checkUrlInDownloadService to show
 * the current state of pluginAppUrl on the button. From then on, onProgress keeps the button's
 * text, background, progress and enabled state in step with the service's reports. The
 * hasDownloadedNotInstall flag and the fileUri passed in through setPluginInstallPath make the
 * next click start installation instead of a new download.
 */
package cn.com.elrotor.mobile.wxhn.activity.plugin;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.pluginframework.OnCallbackListener;
import cn.com.elrotor.mobile.pluginframework.downlloadfilebythreadpoint.DownloadFileService;
import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.view.ProButton;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;

import java.util.ArrayList;

public class PluginAppDetail extends BaseActivity implements
		OnCallbackListener {

	private ImageView img_plugin_icon;
	private TextView plugin_detail_app_name, plugin_detail_app_desc,
			plugin_detail_app_isinstall, plugin_detail_app_size;
	private AQuery aq;
	private String title, description, pluginIconUrl, pluginAppUrl,
			pluginPackageName;
	private ProButton btnOK;
	/**
	 * isInstall picks which extras are read and what the button does. hasDownloadedNotInstall is
	 * set only by checkUrlInDownloadService, when the service returns result 3, and it turns the
	 * next button click into install().
	 */
	private boolean isInstall = false, hasDownloadedNotInstall = false;
	private double pluginSize;
	private Bitmap pluginIconBitmap;
	private Intent pluginStartIntent;
	private Uri fileUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_app_detail);
		aq = new AQuery(this);

		title = getIntent().getStringExtra("title");
		description = getIntent().getStringExtra("description");
		// The installed branch reads a package name, an icon bitmap and a start intent. The other
		// branch reads the size, the icon URL and the download URL, so the fields of the branch
		// not taken stay null or zero.
		isInstall = getIntent().getBooleanExtra("isInstall", false);
		if (isInstall) {
			pluginPackageName = getIntent().getStringExtra("pluginPackageName");
			pluginIconBitmap = getIntent().getParcelableExtra(
					"pluginIconBitmap");
			pluginStartIntent = getIntent().getParcelableExtra(
					"pluginStartIntent");
		} else {
			// A missing size defaults to 0.0, and init then shows it as 大小：0.0MB.
			pluginSize = getIntent().getDoubleExtra("pluginSize", 0.0f);
			pluginIconUrl = getIntent().getStringExtra("pluginIconUrl");
			pluginAppUrl = getIntent().getStringExtra("pluginAppUrl");
		}

		// BIND_AUTO_CREATE creates the service if it is not running. downloadService stays null
		// until onServiceConnected runs, so a click before then starts no download.
		Intent intent = new Intent(this, DownloadFileService.class);
		bindService(intent, connection, BIND_AUTO_CREATE);
		init();
	}

	/**
	 * Unbinding here pairs with the bindService call in onCreate; without it the service
	 * connection would outlive the destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		// 解除Service绑定
		unbindService(connection);
		super.onDestroy();
	}

	private void init() {
		// 设置标题栏
		initTopLayout();
		btn_left.setOnClickListener(mOnClickListener);
		btn_right.setVisibility(View.GONE);
		// 初始化控件
		img_plugin_icon = (ImageView) this.findViewById(R.id.img_plugin_icon);
		plugin_detail_app_name = (TextView) this
				.findViewById(R.id.plugin_detail_app_name);
		plugin_detail_app_desc = (TextView) this
				.findViewById(R.id.plugin_detail_app_desc);
		plugin_detail_app_isinstall = (TextView) this
				.findViewById(R.id.plugin_detail_app_isinstall);
		plugin_detail_app_size = (TextView) this
				.findViewById(R.id.plugin_detail_app_size);

		btn_left.setOnClickListener(mOnClickListener);
		btn_right.setVisibility(View.GONE);

		btnOK = (ProButton) this.findViewById(R.id.plugin_detail_ok);
		btnOK.setOnClickListener(mOnClickListener);

		if (!TextUtils.isEmpty(title)) {
			tvTitle.setText(title);
			plugin_detail_app_name.setText(title);
		}
		if (!TextUtils.isEmpty(description)) {
			plugin_detail_app_desc.setText(description);
		}
		// For an installed plugin the button uninstalls, and with no package name there is nothing
		// to uninstall, so the button is greyed and disabled. For a plugin not installed, the
		// button stays hidden until checkUrlInDownloadService makes it visible.
		if (isInstall) {
			plugin_detail_app_isinstall.setText("已安装");
			btnOK.setText("卸载");
			plugin_detail_app_size.setVisibility(View.INVISIBLE);
			if (pluginIconBitmap != null) {
				img_plugin_icon.setImageBitmap(pluginIconBitmap);
			}
			if (!TextUtils.isEmpty(pluginPackageName)) {
				btnOK.setOnClickListener(mOnClickListener);
			} else {
				btnOK.setBackgroundColor(getResources().getColor(R.color.gray_light));
				btnOK.setEnabled(false);
			}
		} else {
			plugin_detail_app_isinstall.setText("未安装");
			plugin_detail_app_size.setVisibility(View.VISIBLE);
			plugin_detail_app_size.setText("大小：" + pluginSize + "MB");
			// AQuery loads the icon from pluginIconUrl with memory and file caching, and shows the
			// launcher icon as the fallback.
			aq.id(img_plugin_icon).image(pluginIconUrl, true, true, 0,
					cn.sw.ui.R.drawable.ic_launcher);

			btnOK.setVisibility(View.INVISIBLE);
		}

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.top_title_back:
				PluginAppDetail.this.finish();
				break;
			// The action depends on state. It uninstalls when the plugin is installed, and it
			// installs when a finished download is waiting. Otherwise it starts a download, but
			// only if the service is bound and a URL exists.
			case R.id.plugin_detail_ok:
				if (isInstall) {
					uninstallApp(pluginPackageName);
				} else {
					if (hasDownloadedNotInstall) {
						install();
					} else {
						if (downloadService != null && !TextUtils.isEmpty(pluginAppUrl)) {
							downloadService.startDownload(pluginAppUrl, R.drawable.ic_launcher);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	DownloadFileService downloadService;
	/**
	 * On connect, the activity registers as the service's listener and at once syncs the button
	 * with the service's record of the URL.
	 */
	ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			downloadService.setOnCallbackListener(null);
			downloadService = null;
			Logcat.I("---------------Service中断---------------");
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Logcat.I("---------------Service已连接---------------");
			downloadService = ((DownloadFileService.DownBinder) service)
					.getService();
			Logcat.I("---------DownloadFileService : "
					+ String.valueOf(downloadService + "--------------"));
			downloadService.setOnCallbackListener(PluginAppDetail.this);
			checkUrlInDownloadService();
		}
	};

	// 卸载应用
	private void uninstallApp(String packageName) {
		// For example, package com.example.app becomes the URI package:com.example.app, which
		// ACTION_DELETE hands to the system uninstaller. Request code 1000 lets onActivityResult
		// recognise the return.
		Uri packageUri = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);

		if (uninstallIntent != null) {
			startActivityForResult(uninstallIntent, 1000);
		}
	}

	// 判断应用是否已安装
	private boolean isAppInstalled(Context context, String uri) {

		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {

			// getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
			// next line means the package exists.
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not used. The package is queried again instead, so a cancelled
		// uninstall leaves the screen unchanged.
		if (requestCode == 1000) {
			isInstall = isAppInstalled(this, pluginPackageName);
			if (!isInstall) {
				plugin_detail_app_isinstall.setText("未安装");
				btnOK.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onProgress(int state, float progress, String url,
			ArrayList<String> waitDownloadList) {
		// Reports for other URLs matter only when this plugin's URL is in the waiting list; then
		// the button shows 等候中 and is disabled. The state codes come from the service: -1 resets
		// the button to downloadable, 0 means finished and 1 means downloading.
		if (!TextUtils.isEmpty(pluginAppUrl)) {
			if (url.equals(pluginAppUrl)) {
				switch (state) {
				case -1:// 恢复为可下载状态
					btnOK.setEnabled(true);
					btnOK.setText("下载");
					btnOK.setProgess(0);
					btnOK.setBackgroundResource(R.drawable.btn_selector);
					btnOK.setProgess(progress);
					break;
				case 0:// 下载成功
					btnOK.setText("下载完成");
					btnOK.setProgess(0);
					// After a successful download the service is queried again, so the button can
					// switch to an install prompt and set hasDownloadedNotInstall.
					checkUrlInDownloadService();
					break;
				case 1:// 下载中
					Logcat.I("========下载中========="+progress+"--------"+url+"\n------"+pluginAppUrl);
					if (!isInstall) {
						if (btnOK != null) {
							// progress is a float, so 42.5, for example, is shown as 下载中42.5%.
							btnOK.setText("下载中" + progress + "%");
							btnOK.setBackgroundResource(R.drawable.btn_bg_pressed);
							btnOK.setProgess(progress);
							btnOK.setEnabled(false);
						}
					}
					break;
				default:
					break;
				}
			} else {
				if (waitDownloadList != null && waitDownloadList.size() > 0) {
					for (int i = 0; i < waitDownloadList.size(); i++) {
						if (pluginAppUrl.equals(waitDownloadList.get(i))) {
							btnOK.setText("等候中");
							btnOK.setBackgroundResource(R.drawable.btn_bg_pressed);
							btnOK.setEnabled(false);
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Maps the service's check result to the button's text and state. Results 0 and 3 leave the
	 * button enabled, 1 and 2 disable it, and only 3 sets hasDownloadedNotInstall. Any other
	 * result leaves the button as it was, which is hidden for a plugin not yet installed.
	 */
	private void checkUrlInDownloadService() {
		// 判断当前下载链接状况
		if (!TextUtils.isEmpty(pluginAppUrl) && downloadService != null) {
			int checkResult = downloadService.checkDownloadUrl(pluginAppUrl);
			Logcat.I("downloadService.checkDownloadUrl = " + checkResult);
			switch (checkResult) {
			case 0:
				btnOK.setText("安装");
				btnOK.setVisibility(View.VISIBLE);
				btnOK.setBackgroundResource(R.drawable.btn_selector);
				btnOK.setEnabled(true);
				break;
			case 1:
				btnOK.setText("下载中");
				btnOK.setVisibility(View.VISIBLE);
				btnOK.setBackgroundResource(R.drawable.btn_bg_pressed);
				btnOK.setEnabled(false);
				break;
			case 2:
				btnOK.setText("等候中");
				btnOK.setVisibility(View.VISIBLE);
				btnOK.setBackgroundResource(R.drawable.btn_bg_pressed);
				btnOK.setEnabled(false);
				break;
			case 3:
				btnOK.setText("下载完成，点击安装");
				btnOK.setVisibility(View.VISIBLE);
				btnOK.setBackgroundResource(R.drawable.btn_selector);
				btnOK.setEnabled(true);
				hasDownloadedNotInstall = true;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The service supplies the downloaded file's URI here. install() needs it and does nothing
	 * while it is null.
	 */
	@Override
	public void setPluginInstallPath(Uri fileUri) {
		this.fileUri = fileUri;
	}

	public void install() {
		if (fileUri != null && !TextUtils.isEmpty(pluginAppUrl)) {
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The MIME type comes from the URL's last path segment; for example,
			// .../files/plugin.apk gives plugin.apk, so the installer receives the type registered
			// for apk.
			installIntent.setDataAndType(fileUri, getMIMEType(pluginAppUrl.substring(pluginAppUrl.lastIndexOf("/")+1)));
			startActivity(installIntent);
		}
	}

	/** 
	 * 获取文件MimeType 
	 *  
	 * @param fName 
	 * @return 
	 */  
	@SuppressLint("DefaultLocale")
	private String getMIMEType(String fName) {  
	    String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();  

	    MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();  
	    String type = mimeTypeMap.getMimeTypeFromExtension(end);  

	    if (type == null) {  
	        type = "*/*";  
	    }  
	    return type;  
	}  

}
