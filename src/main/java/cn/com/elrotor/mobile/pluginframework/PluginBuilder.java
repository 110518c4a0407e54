/*
 * Fills in a Plugin's description and its named intents. The plugin package's own context supplies
 * its resources. If that context or the plugin XML resource is missing, the code falls back to the
 * package's label, its application icon and its launcher intent. Otherwise it walks the XML events
 * once. Each plugin element sets the description, and each intent element adds an intent addressed
 * to the plugin's package. Description objects come from describe, an anonymous PluginDescript
 * whose fields are set in an instance initializer.
 */
package cn.com.elrotor.mobile.pluginframework;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import cn.com.elrotor.mobile.pluginframework.beans.Plugin;
import cn.com.elrotor.mobile.pluginframework.beans.PluginIntent;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a plugin's description from the plugin package's own resources: res/xml/plugin.xml,
 * {@code <plugin icon="@drawable/.." subtitle=".." description="..">} holding
 * {@code <intent name="main" action=".." class=".."/>} entries. A package without that file is
 * described by its label and application icon, and started by its launcher intent as "main".
 */
public class PluginBuilder {
    /**
     * With a null namespace, attributes are looked up by their bare names.
     */
    private static final String NS = null;
    private final Context context;

    public PluginBuilder(Context context) {
        this.context = context;
    }

    public Plugin buildPluginDescrition(Plugin plugin) throws IOException, XmlPullParserException {
        Context pluginContext = plugin.getPluginContext();
        String pkg = plugin.getPkgInfo().packageName;
        Resources res = pluginContext == null ? null : pluginContext.getResources();
        // getIdentifier returns 0 when the resource does not exist, the same as when there is no
        // context.
        int xmlId = res == null ? 0 : res.getIdentifier("plugin", "xml", pkg);
        if (xmlId == 0) {
            // Icon 0 when the package info has no application info.
            int icon = plugin.getPkgInfo().applicationInfo == null ? 0 : plugin.getPkgInfo().applicationInfo.icon;
            plugin.setDescription(describe(icon, plugin.getPluginLable(), ""));
            // The host's PackageManager finds the plugin's launcher activity. If there is none, no
            // intents are added.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
            if (launch != null) {
                plugin.getIntents().put("main", new PluginIntent("main", launch));
            }
            return plugin;
        }
        XmlResourceParser parser = res.getXml(xmlId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("plugin".equals(parser.getName())) {
                    String subTitle = parser.getAttributeValue(NS, "subtitle");
                    // A missing icon attribute gives 0, and a missing subtitle falls back to the
                    // plugin's label.
                    plugin.setDescription(describe(parser.getAttributeResourceValue(NS, "icon", 0),
                            subTitle == null ? plugin.getPluginLable() : subTitle,
                            parser.getAttributeValue(NS, "description")));
                } else if ("intent".equals(parser.getName())) {
                    String name = parser.getAttributeValue(NS, "name");
                    Intent intent = new Intent();
                    String action = parser.getAttributeValue(NS, "action");
                    String cls = parser.getAttributeValue(NS, "class");
                    if (action != null) {
                        intent.setAction(action);
                    }
                    // With a class attribute the intent names an explicit component in the plugin
                    // package. Without one, it is only limited to that package.
                    if (cls != null) {
                        intent.setClassName(pkg, cls);
                    } else {
                        intent.setPackage(pkg);
                    }
                    // A later intent entry with the same name replaces the earlier one.
                    plugin.getIntents().put(name, new PluginIntent(name, intent));
                }
            }
        } finally {
            // The parser is closed even when parsing throws.
            parser.close();
        }
        // A file holding only intent entries fails here, after its intents were already added to
        // the plugin.
        if (plugin.getDescription() == null) {
            throw new XmlPullParserException("no <plugin> element in the description of " + pkg);
        }
        return plugin;
    }

    private static PluginDescript describe(final int icon, final String subTitle, final String text) {
        final String sub = subTitle;
        // Builds an anonymous PluginDescript and sets its fields in an initializer block. A null
        // description text becomes an empty string.
        return new PluginDescript() {
            {
                iconResId = icon;
                this.subTitle = sub;
                description = text == null ? "" : text;
            }
        };
    }
}
