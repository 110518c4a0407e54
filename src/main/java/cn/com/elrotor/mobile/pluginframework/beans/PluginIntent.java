package cn.com.elrotor.mobile.pluginframework.beans;

import android.content.Intent;

/** A named way into a plugin (the "main" one starts it), as its description declares it. */
public class PluginIntent {
    private final String name;
    private final Intent intent;

    public PluginIntent(String name, Intent intent) {
        this.name = name;
        this.intent = intent;
    }

    public String getName() {
        return name;
    }

    public Intent getIntent() {
        return intent;
    }
}
