/*
 * Wraps one SharedPreferences store with typed getters and single-key setters, and each subclass
 * picks the file through getSPFileName. An empty name selects the app's default preferences. The
 * store is resolved once in the constructor. Every write opens its own editor and hands it to
 * EditorUtils.fastCommit, so values set one after another are committed separately rather than as
 * one batch.
 */
package cn.com.elrotor.mobile.base.preferencefile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cn.com.elrotor.mobile.base.util.EditorUtils;
import cn.com.elrotor.mobile.base.util.Utils;

import java.util.Map;

/**
 * SharedPreferences 的基类
 */
public abstract class BasePreferencesUtil {

    /**
     * Shared by all subclasses and filled from BaseApplication.INSTANCE on the first construction,
     * so that instance must exist before any subclass is created.
     */
    protected static Application sApplication;

    protected SharedPreferences mPreference;

    public BasePreferencesUtil() {
        if (sApplication == null) sApplication = cn.com.elrotor.mobile.base.application.BaseApplication.INSTANCE;
        // getSPFileName is called from this constructor before subclass instance fields are
        // initialized, so implementations must return a constant or a static value.
        if (Utils.isEmpty(getSPFileName())) {
            mPreference = PreferenceManager.getDefaultSharedPreferences(sApplication);
        } else {
            mPreference = sApplication.getSharedPreferences(getSPFileName(), Context.MODE_PRIVATE);
        }
    }

    protected abstract String getSPFileName();

    public void clearAll() {
        final SharedPreferences.Editor editor = mPreference.edit();
        editor.clear();
        EditorUtils.fastCommit(editor);
    }

    public boolean contains(String key) {
        return mPreference.contains(key);
    }

    public Map<String, ?> getAll() {
        return mPreference.getAll();
    }

    public Boolean getBoolean(String key, boolean defValue) {
        return mPreference.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPreference.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPreference.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return mPreference.getString(key, defValue);
    }

    public void remove(String key) {
        // Skipping an empty or absent key avoids opening an editor and committing when nothing
        // would change.
        if (!TextUtils.isEmpty(key) && mPreference.contains(key)) {
            final SharedPreferences.Editor editor = mPreference.edit();
            editor.remove(key);
            EditorUtils.fastCommit(editor);
        }
    }

    public void setBoolean(String key, boolean value) {
        final SharedPreferences.Editor editor = mPreference.edit();
        editor.putBoolean(key, value);
        EditorUtils.fastCommit(editor);
    }

    public void setInt(String key, int value) {
        final SharedPreferences.Editor editor = mPreference.edit();
        editor.putInt(key, value);
        EditorUtils.fastCommit(editor);
    }

    public void setLong(String key, long value) {
        final SharedPreferences.Editor editor = mPreference.edit();
        editor.putLong(key, value);
        EditorUtils.fastCommit(editor);
    }

    public void setString(String key, String value) {
        final SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(key, value);
        EditorUtils.fastCommit(editor);
    }

    /**
     * Falls back to the empty string, not null, when the key is absent.
     */
    public String getString(String key) {
        return mPreference.getString(key, "");
    }

}
