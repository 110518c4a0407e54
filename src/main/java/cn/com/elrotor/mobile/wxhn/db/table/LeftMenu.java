/*
 * Plain menu entry held only in memory, neither ORMLite-mapped nor Serializable. It carries a
 * title, description, icon, sort key, kind and plugin details such as package name, size and URLs.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class LeftMenu {

    public String title = "";
    public String description = "";
    public int iconID = -1;
    public int sort = 0;
    //0是我订阅的 1是我的报料
    public int type = 0;
    public Drawable pluginIconDrawable = null;
    public Intent pluginStartIntent = null;
    public String pluginPackageName = "";
    public boolean isInstall = false;
    public double pluginSize = 0;
    public String pluginIconUrl = "";
    public String pluginAppUrl = "";

}
