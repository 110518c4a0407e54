/*
 * Keeps the list of installed plugins for a host activity and starts install, uninstall and
 * download requests for them. onStart fills the list through PluginSearch, and each onResume
 * searches again and compares the result with the stored list. When the result has changed and a
 * refresh callback is set, the stored list is refilled in place and the callback is told. Because
 * it is refilled in place, a list fetched earlier from getPlugins shows the new entries. Installs
 * and uninstalls are handed to system activities, and downloads go to DownloadFileService.
 */
package cn.com.elrotor.mobile.pluginframework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import cn.com.elrotor.mobile.pluginframework.beans.Plugin;
import cn.com.elrotor.mobile.pluginframework.downlloadfilebythreadpoint.DownloadFileService;

import java.io.File;
import java.util.ArrayList;

/**PLUGIN管理器，考虑有删除，添加等操作，这些功能都由此类完成,请创建一个PluginManager，并在main Activity 中的onStart, onResume, onDestroy回调
 *
 */
public class PluginManager {
	private Context mContext;
	private pluginRefresh mRefresh;        //plugin刷新
	/**
	 * Stays null until onStart runs; onResume does nothing while it is null.
	 */
	private ArrayList<Plugin> plugins;   //plugin列表

	public PluginManager(Context ct) {
		this.mContext = ct;
	}

	// Function:该函数负责初始化操作（如列表初始化）
	public void onStart() {
		plugins = searchPluginList();
	}

	
	// Function:该函数负责重新读取已安装的plugin，同时与已有的plugins作比较，如果plugins改变了，则更新列表UI
	public void onResume() {
		// 获取最新的Plugin列表
		ArrayList<Plugin> pls = searchPluginList();
		
		//两个均不为空
		if (plugins != null && pls != null) {
			// 数量相同时逐个比较；数量不一样肯定有变化，直接更新UI
			if (plugins.size() == pls.size()) {
				// With equal sizes, each stored plugin is looked up in the new list through
				// Plugin's equals, so a single missing entry counts as a change.
				for (int i = 0; i < plugins.size(); i++) {
					if (!pls.contains(plugins.get(i))) {
						Log.i("debug", "!pls.contains(plugins.get(i))");
						if (mRefresh != null) {
							// The stored list is refilled only when a callback is set; with no
							// callback, a changed list is left as it was.
							plugins.clear();           //谨记要清空原有plugins列表中的各项
							plugins.addAll(pls);  //让插件列表重新赋值      插件更新UI列表
							mRefresh.onRefresh();  //回调,让activity的plugins列表更新
						}
					}
				}
			} else {
				// A different count always means a change, so no item-by-item check is needed.
				if (mRefresh != null) {
					plugins.clear();           //谨记要清空原有plugins列表中的各项
					plugins.addAll(pls);  //让插件列表重新赋值      插件更新UI列表
					mRefresh.onRefresh();
				}
			}
		}
	}

	 
	// Funcion:plugin管理，在activity 的onDestroy运行，注意释放资源
	public void onDestroy() {

	}

	/**
	 * Set this before onResume, or changes are neither applied nor reported.
	 */
	public void setOnRefreshCallBack(pluginRefresh callback) {
		mRefresh = callback;
	}

	public interface pluginRefresh {
		public void onRefresh();
	}

	/**
	 * 安装plugin的应用
	 * 
	 * @param pluginpath
	 * 
	 */
	public void installPlugin(String pluginpath) {
		File file = new File(pluginpath);
		// From Android 7 on a file:// URI may not leave the app: the installer reads it through the FileProvider.
		Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// Needed so the installer can start when mContext is not an Activity.
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Lets the installer read the content URI that the FileProvider hands out.
		installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		installIntent.setDataAndType(uri,
				getMIMEType(file.getName()));

		mContext.startActivity(installIntent);
	}

	/*****
	 * 
	 * @param fName
	 *            :文件的名字
	 * @return 该文件的格式
	 */
	@SuppressLint("DefaultLocale")
	private String getMIMEType(String fName) {
		// The extension is the text after the last dot, lowercased, so "Plugin.APK" looks up
		// "apk". A name with no dot uses the whole name.
		String type = "";
		// 获取后缀
		String end = fName
				.substring(fName.lastIndexOf(".") + 1, fName.length())
				.toLowerCase();
		MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
		type = mimeTypeMap.getMimeTypeFromExtension(end);
		if (null == type) {
			type = "*/*";
		}
		return type;
	}

	/**
	 * 删除应用
	 * 
	 * @param pakeagename
	 *            要删除的plugin应用包名
	 */
	public void unInstallPlugin(String pakeagename) {
		// An ACTION_DELETE intent with a "package:" URI asks the system to uninstall that package.
		Uri uri = Uri.parse("package:" + pakeagename);
		Intent intent = new Intent(Intent.ACTION_DELETE, uri);
		mContext.startActivity(intent);
	}

	/***
	 * get Current PluginManage's all plugins
	 * 
	 * @return
	 */
	public ArrayList<Plugin> getPlugins() {
		return plugins;
	}

	// 搜索目前安装的所有plugins，通过同一UID
	private ArrayList<Plugin> searchPluginList() {
		// Null here tells onResume to skip the comparison.
		if (mContext == null) {
			return null;
		} else {
			ArrayList<Plugin> plugs = new ArrayList<Plugin>();

			PluginSearch ps = new PluginSearch();
			try {
				plugs = (ArrayList<Plugin>) ps.getPlugins(mContext);
			} catch (PackageManager.NameNotFoundException e1) {
				// If the search fails, the empty list is returned, so callers can iterate the
				// result without a null check.
				e1.printStackTrace();
			}

			return plugs;
		}

	}
	
	//下载文件
	public void downloadPlugin(String url){
		Intent i =new Intent(mContext,DownloadFileService.class);
		// The service reads the address from the "url" extra.
		i.putExtra("url", url);
		Log.i("debug", "downloadPlugin url="+url);
		mContext.startService(i);
	}

}
