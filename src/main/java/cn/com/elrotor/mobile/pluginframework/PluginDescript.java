/*
 * Loads a plugin's icon, as a Drawable or a Bitmap, from the icon resource ID in its description.
 */
package cn.com.elrotor.mobile.pluginframework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import cn.com.elrotor.mobile.pluginframework.beans.Plugin;
import cn.com.elrotor.mobile.pluginframework.child.GenDescript;

/**
 * 获取Plugin描述信息
 *
 */
public class PluginDescript extends GenDescript {  
	 
	/***
	 * 获取PLUGIN的icon(Drawable类型)
	 * @param plug
	 * @return
	 */
	public Drawable getIconDrawable(Plugin plug){
		// The ID is resolved through the plugin's own context resources, since it belongs to the
		// plugin package and not to the host app.
		Drawable d =plug.getPluginContext().getResources().getDrawable(
				plug.getDescription().getIconResId());
		return d;
	}
	
	/***
	 * 获取PLUGIN的icon(Bitmap类型)
	 * @param plug
	 * @return
	 */
	public Bitmap getIconBitmap(Plugin plug){
		// Decodes the same resource as getIconDrawable, but into a Bitmap.
		return BitmapFactory.decodeResource(
				plug.getPluginContext().getResources(),
				plug.getDescription().getIconResId());
	}

 
}
