/*
 * Builds the page in code with no layout file: a padded vertical LinearLayout holding one Switch.
 * The Switch starts from the stored setting, and each change is written straight back, so the page
 * has no save step.
 */
package cn.com.elrotor.loginutil.setting;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

/**
 * "视频自动播放" of the settings page: one switch for the setting that VideoAutoPlayPolicy reads
 * (SharedPreferencesTools "video_auto_play", on by default).
 */
public class AutoPlaySettingActivity extends BaseSlideBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels. For example, a density of 2.0 gives 32 px of padding on each
        // side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        Switch autoPlay = new Switch(this);
        autoPlay.setText("视频自动播放");
        autoPlay.setChecked(SharedPreferencesTools.getVideoAutoPlaySetting());
        // This listener is attached after setChecked above, so opening the page writes nothing.
        // Only a real toggle stores the new value.
        autoPlay.setOnCheckedChangeListener((CompoundButton button, boolean checked) ->
                SharedPreferencesTools.putBoolean("video_auto_play", checked));
        root.addView(autoPlay);
        setContentView(root);
        setTitle("视频自动播放");
    }
}
