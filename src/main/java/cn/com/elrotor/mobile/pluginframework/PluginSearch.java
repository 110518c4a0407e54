/*
 * Finds plugins as the installed packages that share a fixed user ID with the host, leaving out
 * the host itself. For each match it builds a Plugin holding the package info and label, then
 * fills its description through PluginBuilder.
 */
package cn.com.elrotor.mobile.pluginframework;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.elrotor.mobile.pluginframework.beans.Plugin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 查找plugin的类，查找所有已安装的同一UID的应用包作为plugin
 */
public class PluginSearch {

	/*****
	 * 获取plugin方法
	 * @param context
	 * @return
	 * @throws NameNotFoundException 
	 */
	public List<Plugin> getPlugins(Context context)
			throws PackageManager.NameNotFoundException {
		List<Plugin> plugins = new ArrayList<Plugin>();
		PluginBuilder pbuilder = new PluginBuilder(context);
		PackageManager pkgManager = context.getPackageManager();
		
		String pkgName = context.getPackageName();
		// Only packages whose sharedUserId equals this value are treated as plugins.
		String sharedUID ="cn.com.elrotor.mobile.wxhn.plugin.android"; 
	
		List<PackageInfo> pkgs = pkgManager.getInstalledPackages(
				PackageManager.GET_UNINSTALLED_PACKAGES);  //获取所有安装的包
		for (PackageInfo pkg : pkgs) {

			// Excludes the host app, which may carry the same shared user ID.
			if (sharedUID.equals(pkg.sharedUserId)
					&& !pkgName.equals(pkg.packageName)) {
		
				try {
					Plugin plugin = new Plugin(context);
					plugin.setPkgInfo(pkg);
					plugin.setPluginLable(pkgManager.getApplicationLabel(
							pkg.applicationInfo).toString());
					
				
					// The returned object replaces the one built above, so the list holds whatever
					// the builder gives back.
					plugin = pbuilder.buildPluginDescrition(plugin);
					plugins.add(plugin);
				} catch (IOException e) {
					// A package whose description cannot be read is skipped, and the search goes
					// on with the rest.
					e.printStackTrace();
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				}
			}
		}

		return plugins;
	}
	
	
}
