package cn.com.elrotor.mobile.pluginframework.beans;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.elrotor.mobile.pluginframework.PluginDescript;

import java.util.HashMap;
import java.util.Map;

/**
 * One installed plugin: an app package sharing the host's plugin user id (see PluginSearch), its
 * label, the description read from it (PluginBuilder) and its named start intents ("main").
 * Two plugins are equal when they are the same package at the same version, so PluginManager
 * sees an installed, removed or updated plugin as a change.
 */
public class Plugin {
    private final Context context;
    private PackageInfo pkgInfo;
    private String pluginLable;
    private PluginDescript description;
    private final Map<String, PluginIntent> intents = new HashMap<>();
    private Context pluginContext;

    public Plugin(Context context) {
        this.context = context;
    }

    public PackageInfo getPkgInfo() {
        return pkgInfo;
    }

    public void setPkgInfo(PackageInfo pkgInfo) {
        this.pkgInfo = pkgInfo;
    }

    public String getPluginLable() {
        return pluginLable;
    }

    public void setPluginLable(String pluginLable) {
        this.pluginLable = pluginLable;
    }

    public PluginDescript getDescription() {
        return description;
    }

    public void setDescription(PluginDescript description) {
        this.description = description;
    }

    public Map<String, PluginIntent> getIntents() {
        return intents;
    }

    /** The plugin package's own context, so its resource ids resolve against its resources. */
    public Context getPluginContext() {
        if (pluginContext == null && pkgInfo != null) {
            try {
                pluginContext = context.createPackageContext(pkgInfo.packageName,
                        Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return pluginContext;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Plugin)) {
            return false;
        }
        PackageInfo other = ((Plugin) o).pkgInfo;
        if (pkgInfo == null || other == null) {
            return pkgInfo == other;
        }
        return pkgInfo.packageName.equals(other.packageName) && pkgInfo.versionCode == other.versionCode;
    }

    @Override
    public int hashCode() {
        return pkgInfo == null ? 0 : pkgInfo.packageName.hashCode() * 31 + pkgInfo.versionCode;
    }
}
