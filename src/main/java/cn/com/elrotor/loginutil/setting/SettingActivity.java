/*
 * Builds the settings screen: a ListView whose rows come from one of two static label arrays,
 * picked by the app_type string resource ("0" uses the six-entry menuItems, "1" the three-entry
 * reducedMenuItems), plus a footer switch that stores the auto-update flag. onCreate first writes
 * the version and reporter labels into those arrays, then initViews builds the adapter, reads the
 * cache size and text size, and starts an update check whose NewVersionEvent can rewrite the
 * version label. Row clicks dispatch by position to cache clearing, reporter selection, the update
 * check, ARouter web pages or the text-size dialog. Cache clearing runs on a worker thread and
 * reports back through messageHandler, which refreshes the size shown in row 0.
 */
package cn.com.elrotor.loginutil.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.config.Global;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.AudioStopEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.DataCleanManager;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.SafeDialogOper;
import cn.com.elrotor.mobile.base.widget.TextSizeDialog;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.soundlibrary.event.TtsVoicerChangedEvent;
import cn.com.elrotor.mobile.speech.TtsTools;
import cn.com.elrotor.mobile.versionupdate.NewVersionEvent;
import cn.com.elrotor.mobile.versionupdate.UpdateApp;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kyleduo.switchbutton.SwitchButton;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.File;

/**
 * 设置页
 */

public class SettingActivity extends BaseSlideBackActivity implements View.OnClickListener, TextSizeDialog.TextSizeListener {

    private ImageView backImage;
    private ImageButton rightButton;
    private FontTextView titleView;
    private SharedPreferences pushPrefs;
    private SharedPreferences.Editor pushPrefsEditor;
    private SwitchButton autoUpdateSwitch;
    private ListView settingList;
    private SettingAdapter settingAdapter;
    private SharedPreferences updatePrefs;
    private String cacheSize = "";
    private String textSizeLabel = "";
    private TextSizeDialog textSizeDialog;
    /**
     * Key in the "push" preferences file; initViews reads it into pushEnabled, which is true when
     * the key was never stored.
     */
    public final static String PUSH_ENABLE_KEY = "is_push_enable_v2";
    private boolean pushEnabled = true;
    /**
     * Static, so labels written into it (version text, reporter name) outlive this activity within
     * the process; the index order must match both the click switch and getView.
     */
    public static String[] menuItems = {"清空缓存", "新闻播报员", "当前版本", "应用推荐", "版权声明", "正文字号"};
    /**
     * Row order when app_type is "1": index 1 is the version row and index 2 the text-size row.
     */
    public static String[] reducedMenuItems = {"清空缓存", "当前版本", "正文字号"};

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // Every row is disabled for 1000 ms after any click so a quick second tap cannot open
            // a second dialog or page; onResume, dismissClearCacheDialog, updateTtsReporter and
            // onNewVersion can re-enable the rows sooner.
            if (settingAdapter != null) {
                settingAdapter.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        settingAdapter.setEnabled(true);
                    }
                }, 1000);
            }
            // Positions index whichever array getCount used; with app_type "1" only 0 to 2 exist,
            // so cases 1 and 2 branch on app_type to handle the version and text-size rows there.
            switch (position) {
                //清空缓存
                case 0:
                    showClearCacheDialog();
                    Monitor.instance().onEvent("activity_setting_cleancache");
                    break;
                //新闻播报员选择
                case 1:
                    if (getResources().getString(R.string.app_type).equals("0")) {
                        selectTtsReporter();
                        Monitor.instance().onEvent("personal_center_set_select_reporter");
                    } else if (getResources().getString(R.string.app_type).equals("1")) {
                        Monitor.instance().onEvent("activity_personal_center_update");
                    }
                    break;
                //当前版本
                case 2:
                    if (getResources().getString(R.string.app_type).equals("0")) {
                        UpdateApp.getInstance().checkUpdate(SettingActivity.this, Global.isMustUpdate, false, true, true);
                        Monitor.instance().onEvent("activity_personal_center_update");
                    } else if (getResources().getString(R.string.app_type).equals("1")) {
                        // In the reduced list position 2 is the text-size row, so it opens the
                        // same dialog as case 5.
                        Monitor.instance().onEvent("activity_setting_yytj");
                        textSizeDialog = new TextSizeDialog(SettingActivity.this, SettingActivity.this);
                        textSizeDialog.show();
                    }
                    break;
                //应用推荐
                case 3:
                    ARouter.getInstance().build("/xhnnews/web").withBoolean("bAnim", true)
                            .withString("url", "http://app.news.example/3g/api/?action=recommend&source=wxhn")
                            .withString("title", "应用推荐")
                            .navigation();
                    break;
                //版权声明
                case 4:
                    ARouter.getInstance().build("/xhnnews/web").withBoolean("bAnim", true)
                            .withString("url", "http://m.news.example/wxhn/copyright.html")
                            .withString("title", "版权声明")
                            .navigation();
                    break;
                //正文字号
                case 5:
                    textSizeDialog = new TextSizeDialog(SettingActivity.this, SettingActivity.this);
                    textSizeDialog.show();
                    break;
            }
            Tools.setEnableDelay(view);
        }
    };


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Both title-bar buttons close the screen, though initViews hides the right one.
        if (viewId == R.id.common_left) {
            this.finish();
        } else if (viewId == R.id.common_right) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.setting_activity_ll));
        // Runs before initViews so the label arrays already hold version and reporter text when
        // the adapter first draws; settingAdapter is still null here.
        initVersionText();
        initViews();
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.common_left);
        rightButton = (ImageButton) findViewById(R.id.common_right);
        titleView = (FontTextView) findViewById(R.id.common_center);
        titleView.setText("设置");
        titleView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                // Returning false reports the long click as not consumed.
                showBigScreenDialog();
                return false;
            }
        });
        backImage.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        backImage.setImageResource(R.mipmap.icon_back);
        backImage.setOnClickListener(this);
        pushPrefs = getSharedPreferences("push", Context.MODE_PRIVATE);
        pushEnabled = pushPrefs.getBoolean(PUSH_ENABLE_KEY, true);
        settingList = (ListView) findViewById(R.id.setting_list);
        settingAdapter = new SettingAdapter();
        // Inflated without a parent and added as a list footer, so it is outside the adapter's
        // getCount.
        View view = View.inflate(mContext, R.layout.auto_update_footview, null);
        autoUpdateSwitch = (SwitchButton) view.findViewById(R.id.push_switch_btn);
        updatePrefs = getSharedPreferences("update", Context.MODE_PRIVATE);
        // Auto-update defaults to off when it was never stored.
        boolean isAutoUpdate = updatePrefs.getBoolean("auto_update", false);
        autoUpdateSwitch.setChecked(isAutoUpdate);
        autoUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(mContext, "开启后将自动下载并安装新版本", Toast.LENGTH_SHORT).show();
                }
                // commit writes synchronously, so each toggle is stored at once, before the
                // listener returns.
                SharedPreferences.Editor editor = updatePrefs.edit();
                editor.putBoolean("auto_update", isChecked);
                editor.commit();
            }
        });
        settingList.addFooterView(view);
        settingList.setAdapter(settingAdapter);
        settingList.setOnItemClickListener(itemClickListener);
        // Row 0 reads the cacheSize field each time it is drawn, so the value must be set before
        // rows are rebuilt.
        refreshCacheSize();

        // The adapter exists now, so changeTextSize both sets textSizeLabel from the stored level
        // and refreshes the rows.
        int textSize = SharedPreferencesTools.getTextSize(SettingActivity.this);
        this.changeTextSize(textSize);
        // initUpdateCheck overwrites versionText with the installed version name, replacing the
        // version code set in initVersionText.
        initUpdateCheck();
    }

    private void initVersionText() {
        // Tools.getVersionCode() is the numeric code that onNewVersion also compares against the
        // server's code.
        this.versionText = "当前版本号 V" + Tools.getVersionCode();
        if (getResources().getString(R.string.app_type).equals("0")) {
            // settingAdapter is still null here, so this only fills menuItems[1] and posts the
            // voicer event. The voicer list is loaded here, as the older start-up's InitializeService did.
            TtsTools.initVoicer(this);
            updateTtsReporter();
            // Index 2 is the version row in the full list.
            menuItems[2] = versionText;
        } else if (getResources().getString(R.string.app_type).equals("1")) {
            reducedMenuItems[1] = versionText;
        }
    }

    /**
     * Reads app_type on every call to choose its array and keeps no copy, so writing a label into
     * the array and calling notifyDataSetChanged is enough to change a row.
     */
    private class SettingAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        /**
         * One flag for all rows: isEnabled returns it for every position, which is how the click
         * debounce blocks the whole list.
         */
        private boolean enabled = true;

        public SettingAdapter() {
            inflater = LayoutInflater.from(SettingActivity.this);
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public int getCount() {
            if (getResources().getString(R.string.app_type).equals("0")) {
                return menuItems.length;
            } else if (getResources().getString(R.string.app_type).equals("1")) {
                return reducedMenuItems.length;
            }
            // When app_type is neither "0" nor "1" the list has no rows.
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (getResources().getString(R.string.app_type).equals("0")) {
                return menuItems[position];
            } else if (getResources().getString(R.string.app_type).equals("1")) {
                return reducedMenuItems[position];
            }
            return 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return enabled;
        }

        @Override
        public long getItemId(int id) {
            // The row id is its position.
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Recycled rows keep their Holder in the view tag, so the findViewById lookups run
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new Holder();
                convertView = inflater.inflate(R.layout.setting_item, null);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.setting_item);
                holder.titleView = (TextView) convertView.findViewById(R.id.setting_item_title);
                holder.cacheView = (TextView) convertView.findViewById(R.id.setting_item_cache);
                holder.arrowView = (ImageView) convertView.findViewById(R.id.im_right_arrow);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Row 0 gets no selector background; every other row uses the list selector.
            if (position == 0) {
                holder.layout.setBackgroundResource(0);
            } else {
                holder.layout.setBackgroundResource(R.drawable.list_item_color_selector);
            }

            if (getResources().getString(R.string.app_type).equals("0")) {
                holder.titleView.setText(menuItems[position]);
            } else if (getResources().getString(R.string.app_type).equals("1")) {
                holder.titleView.setText(reducedMenuItems[position]);
            }
            // Visibility is set on every bind because a recycled row keeps the state of the row it
            // last showed.
            if (position == 0) {//清空缓存
                holder.cacheView.setVisibility(View.VISIBLE);
                holder.cacheView.setText(cacheSize);
            } else if (position == 1) {//新闻播报员
                holder.cacheView.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.VISIBLE);
            } else if (position == 2) {//当前版本
                // Position 2 is the text-size row only in the reduced list, so it shows
                // textSizeLabel there; in the full list it is the version row with no side text.
                if (getResources().getString(R.string.app_type).equals("1")) {
                    holder.cacheView.setVisibility(View.VISIBLE);
                    holder.cacheView.setText(textSizeLabel);
                } else {
                    holder.cacheView.setVisibility(View.GONE);
                }
            } else if (position == 3) {//应用推荐
                holder.cacheView.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.VISIBLE);
            } else if (position == 5) {//正文字号
                // Position 5 exists only in the full list, where it is the text-size row.
                if (getResources().getString(R.string.app_type).equals("0")) {
                    holder.cacheView.setVisibility(View.VISIBLE);
                    holder.cacheView.setText(textSizeLabel);
                }
            } else {//版权声明
                holder.cacheView.setVisibility(View.GONE);
                holder.arrowView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        private class Holder {
            private LinearLayout layout;
            private TextView titleView;
            private TextView cacheView;
            private ImageView arrowView;
        }
    }

    /**
     * Held so the back key and both buttons can close it through dismissClearCacheDialog, which
     * also re-enables the rows.
     */
    private Dialog clearCacheDialog;

    //清除缓存
    private void showClearCacheDialog() {
        // On confirm, shows the wait dialog and clears on a worker thread; the thread posts
        // message 1 when done, and the main-thread handler then hides the wait dialog and
        // recomputes the size.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("确定删除？");
        builder.setMessage("您确定删除所有的缓存吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showCustomDialog(R.string.please_wait);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Clears the external "/xhn" directory plus the app-private "appcache",
                        // "databases" and "geolocation" directories; getDir creates each directory
                        // if it does not exist before its path is passed.
                        DataCleanManager.cleanApplicationData(SettingActivity.this, getCleanDirectory(),
                                SettingActivity.this.getDir("appcache", 0).getPath(),
                                SettingActivity.this.getDir("databases", 0).getPath(),
                                SettingActivity.this.getDir("geolocation", 0).getPath());
                        // createInstance runs first so the CookieSyncManager.getInstance calls
                        // below have an instance to return.
                        CookieSyncManager.createInstance(SettingActivity.this);
                        CookieManager.getInstance().removeAllCookie();
                        CookieManager.getInstance().removeSessionCookie();
                        CookieSyncManager.getInstance().sync();
                        CookieSyncManager.getInstance().startSync();
                        // messageHandler was created on the main thread with the activity, so this
                        // message from the worker thread is handled on the main thread, where
                        // views may be touched.
                        messageHandler.sendEmptyMessage(1);
                    }
                }).start();
                dismissClearCacheDialog();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissClearCacheDialog();
            }
        });
        builder.create();
        clearCacheDialog = builder.show();
        // The back key also goes through dismissClearCacheDialog so the rows are re-enabled;
        // returning false leaves the key to default handling.
        clearCacheDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissClearCacheDialog();
                }
                return false;
            }
        });
    }

    private void dismissClearCacheDialog() {
        // Acts only while the dialog is showing and then clears the field, so a second call does
        // nothing.
        if (clearCacheDialog != null && clearCacheDialog.isShowing()) {
            clearCacheDialog.dismiss();
            clearCacheDialog = null;
            if (settingAdapter != null) {
                settingAdapter.setEnabled(true);
            }
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The wait dialog is hidden for every message, whatever its code.
            dismissCustomDialog();
            switch (msg.what) {
                //清除缓存
                case 1:
                    // After clearing, the size is recomputed and the rows redrawn so row 0 shows
                    // the new value.
                    refreshCacheSize();
                    if (settingAdapter != null) {
                        settingAdapter.notifyDataSetChanged();
                    }
                    break;
                case -1:
                case -99:
                    MyToast.show(SettingActivity.this, "清除缓存失败！");
                    break;
            }
        }

    };

    private void refreshCacheSize() {
        // Computes the size on the calling thread; both callers run on the main thread.
        cacheSize = DataCleanManager.getCacheSize(this);
    }

    private String getCleanDirectory() {
        // Example: with storage mounted at "/mnt/sdcard" the directory is "/mnt/sdcard/xhn",
        // created if absent, and the returned path becomes "/sdcard/xhn"; with no mounted storage
        // the path is "/xhn".
        String path = getExternalStoragePath() + "/xhn";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        String prefix = path.substring(0, 4);
        if (prefix.equals("/mnt")) {
            // String.replace removes every "/mnt" in the path, not only the leading one.
            path = path.replace("/mnt", "");
        }
        return path;
    }

    public String getExternalStoragePath() {
        String dir = "";
        File file = null;
        // Returns an empty string unless external storage is MEDIA_MOUNTED.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            file = Environment.getExternalStorageDirectory();
        }
        if (file != null) {
            dir = file.toString();
        }
        return dir;
    }

    private SweetAlertDialog dialog = null;

    @Override
    public void showCustomDialog(int id) {
        // An existing dialog is reused as is, so its title stays the one set when it was created
        // even if a different id is passed.
        if (dialog == null) {
            dialog = new SweetAlertDialog(this, 5);
            dialog.setTitleText(getString(id));
            dialog.setCancelable(true);
        }
        dialog.show();
    }

    @Override
    public void dismissCustomDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Nulling the field makes the next showCustomDialog build a fresh dialog.
            dialog = null;
        }
    }

    @Override
    public void changeTextSize(int textSize) {
        // Maps levels 0 to 4 to labels; any other value gets the same label as level 2. Called
        // from initViews with the stored level and by TextSizeDialog through TextSizeListener.
        switch (textSize) {
            case 0:
                textSizeLabel = "超小";
                break;
            case 1:
                textSizeLabel = "小";
                break;
            case 2:
                textSizeLabel = "标准";
                break;
            case 3:
                textSizeLabel = "大";
                break;
            case 4:
                textSizeLabel = "超大";
                break;
            default:
                textSizeLabel = "标准";
                break;
        }

        if (settingAdapter != null) {
            settingAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables rows on return, for example from a web page opened within the one-second
        // click lock.
        if (settingAdapter != null) {
            settingAdapter.setEnabled(true);
        }
    }

    private boolean latestVersion = false;
    private String[] newVersionInfo;
    /**
     * Shared label: set by initVersionText, replaced in initUpdateCheck, and written back into the
     * version row by onNewVersion.
     */
    private String versionText;

    @Subscribe
    public void onNewVersion(NewVersionEvent newVersionEvent) {
        // Reads the check result from stored preferences rather than the event. If the latest flag
        // is set, the plain version label is restored; then, when the server code in
        // newVersionInfo[1] is above the installed code, for example "21" against 20, the row
        // shows the server version name from newVersionInfo[0] instead.
        latestVersion = SharedPreferencesTools.ifTheLatestVersion(this);
        newVersionInfo = SharedPreferencesTools.getNewVersion(this);
        if (latestVersion) {
            if (getResources().getString(R.string.app_type).equals("0")) {
                menuItems[2] = versionText;
            } else if (getResources().getString(R.string.app_type).equals("1")) {
                reducedMenuItems[1] = versionText;
            }
        }

        // 取后台接口的版本号与当前版本号比较
        if (Integer.parseInt(newVersionInfo[1]) > Tools.getVersionCode()) {// 需要更新操作
            if (getResources().getString(R.string.app_type).equals("0")) {
                menuItems[2] = "发现新版本V：" + newVersionInfo[0];
            } else if (getResources().getString(R.string.app_type).equals("1")) {
                reducedMenuItems[1] = "发现新版本V：" + newVersionInfo[0];
            }
        }
        settingAdapter.notifyDataSetChanged();
        if (settingAdapter != null) {
            settingAdapter.setEnabled(true);
        }
    }

    private void initUpdateCheck() {
        bindRxBus();
        // 检查更新(结果处理放到NewVersionEvent)
        UpdateApp.getInstance().checkUpdate(this, Global.isMustUpdate, false, false, false);
        versionText = "当前版本号 V" + Tools.getVersion();
        // This label stays in the version row until onNewVersion rewrites it.
        if (getResources().getString(R.string.app_type).equals("0")) {
            menuItems[2] = versionText;
        } else if (getResources().getString(R.string.app_type).equals("1")) {
            reducedMenuItems[1] = versionText;
        }
    }

    private void showBigScreenDialog()
    {
        // Confirm stores big-screen mode as on and cancel stores it as off, while the neutral
        // button only closes the dialog and leaves the stored value unchanged; the dialog is not
        // cancelable, so back does not close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage("是否开启大屏模式?")
                .setTitle("设置")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                SharedPreferencesTools.setXhnBigScreenModeEnable(true);
                            }
                        })
                .setNeutralButton("下次再说", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SafeDialogOper.safeDismissDialog((Dialog) dialog);
                            }
                        })
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                SharedPreferencesTools.setXhnBigScreenModeEnable(false);
                            }
                        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 更新播报员ＭＥＮＵ
     */
    private void updateTtsReporter() {
        // arr[0] is the display text, cut at its first "—": "Name—detail" becomes "新闻播报员：Name";
        // arr[1] is the value sent to the player in TtsVoicerChangedEvent.
        final String[] arr = TtsTools.loadVoicerSettings(this);
        int indexOf = arr[0].indexOf("—");
        menuItems[1] = "新闻播报员：" + arr[0].substring(0, indexOf);
        // settingAdapter is null when this runs from initVersionText, so then only the label and
        // the event are produced.
        if(settingAdapter != null) {
            settingAdapter.notifyDataSetChanged();
            settingAdapter.setEnabled(true);
        }
        // 播报员改变了，通知播放器更新
        RxBus.getDefault().post(new TtsVoicerChangedEvent(arr[1]));
    }

    /**
     * 选择播报员
     */
    private void selectTtsReporter() {
        // 停止播音
        RxBus.getDefault().post(new AudioStopEvent());

        // Playback is stopped before the dialog opens; the callback ignores both values and
        // reloads the stored settings through updateTtsReporter.
        TtsTools.showVoicerDialog(this, (oldValue, newValue) -> updateTtsReporter());
    }
}
