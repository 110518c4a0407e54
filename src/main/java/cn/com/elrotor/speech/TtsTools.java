/*
 * Manages which TTS voice is used, keeping the confirmed choice in preferences and the current one
 * in static fields. In the isXhnApp variant the choices are four fixed TtsVoicer entries shown in
 * TtsVoicerSelectPopup; otherwise names and voice ids come from two string arrays matched by index
 * and are shown in an AlertDialog. selectedIndex follows the voicer last previewed, while
 * savedIndex is the last confirmed one. Previewing stops the audio player service and speaks a
 * greeting through a new TtsPlayer; confirming writes the selection to preferences and reports it
 * to the caller's TtsCommonListener.
 */
package cn.com.elrotor.speech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.composebase.foreground.ForegroundManager;
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.services.audio.IAudioPlayerService;
import cn.com.elrotor.mobile.common.services.speech.ISpeechTtsToolsService;
import cn.com.elrotor.mobile.common.services.speech.TtsCommonListener;
import cn.com.elrotor.mobile.speech.R;
import cn.com.elrotor.speech.voicer.TtsVoicerSelectPopup;
import cn.com.elrotor.speech.voicer.TtsVoicerSelectPopup.TtsVoicer;

import com.google.auto.service.AutoService;
import com.iflytek.cloud.SpeechUtility;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：合成工具类
 */
@AutoService(ISpeechTtsToolsService.class)
public class TtsTools implements ISpeechTtsToolsService {
    //默认缓存
    public static String voiceName = "";    //发音人
    public static String displayName = "";   //播报员名称
    public static int selectedIndex = 0;    //当前选中的索引
    /**
     * Starts at 0 because it copies selectedIndex at class load, which is why the static block
     * marks the first voicer as selected before preferences are read.
     */
    public static int savedIndex = selectedIndex;    //已保存的索引

    public static String[] cloudEntries;
    public static String[] cloudValues;
    public IAudioPlayerService audioPlayer;

    public static List<TtsVoicer> getVoicers() {
        return voicers;
    }

    /**
     * Filled only in the isXhnApp branch of the static block; in the other branch it stays null
     * and cloudEntries and cloudValues are used instead.
     */
    public static List<TtsVoicer> voicers;

    static {
        if (ComposeBaseApplication.isXhnApp) {
            voicers = new ArrayList<>();
            voicers.add(new TtsVoicer(R.mipmap.tts_xiaoxiang, "小楠", "知性女声", "x4_lingxiaoshan_profnews", false));
            voicers.add(new TtsVoicer(R.mipmap.tts_xiaohu, "小胡", "成熟男声", "x4_chaoge", false));
            voicers.add(new TtsVoicer(R.mipmap.tts_xiaonan, "小湘", "清新女声", "x4_xiaoguo", false));
            voicers.add(new TtsVoicer(R.mipmap.tts_xiaoxin, "小新", "湖南方言", "xiaoqiang", false));
            // 选中默认播报员
            voicers.get(savedIndex).selected = true;
        } else {
            // This branch reads resources through ComposeBaseApplication.context when the class
            // loads, so that context must already be set.
            cloudEntries = ComposeBaseApplication.context.getResources().getStringArray(R.array.voicer_cloud_entries);
            cloudValues = ComposeBaseApplication.context.getResources().getStringArray(R.array.voicer_cloud_values);
        }
    }

    public static String[] getCloudEntries() {
        return cloudEntries;
    }

    public static String[] getCloudValues() {
        return cloudValues;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void initSpeechUtility() {
        // 使用应用的appid初始化语音服务
        SpeechUtility.createUtility(ComposeBaseApplication.context, "appid="
                + ComposeBaseApplication.context.getResources().getString(R.string.TTS_APPID));
    }

    /**
     * 读取已保存的播报员信息
     */
    public final void loadSavedVoicer() {
        // Both indexes come from the third stored TTS parameter, which must parse as an integer
        // (else NumberFormatException) and be a valid index. Example: a stored "2" selects the
        // third voicer, with voice x4_xiaoguo, in the isXhnApp variant. Any unconfirmed preview
        // index is discarded here.
        selectedIndex = savedIndex = Integer.parseInt(SharedPreferencesTools.getTtsParameters()[2]);
        if (ComposeBaseApplication.isXhnApp) {
            voiceName = voicers.get(savedIndex).voiceName;
            displayName = voicers.get(savedIndex).name;
        } else {
            voiceName = cloudValues[savedIndex];
            displayName = cloudEntries[savedIndex];
        }
    }

    @Override
    public String[] getVoicerParameters() {
        // Reloads from preferences on every call and returns the display name first, then the
        // voice name.
        loadSavedVoicer();
        return new String[]{displayName, voiceName};
    }

    @Override
    public boolean checkVoicer(TtsCommonListener listener) {
        loadSavedVoicer();
        // When false is returned the caller learns of a choice only later, through
        // onVoicerSelected after the user confirms.
        if (TextUtils.isEmpty(voiceName)
                || TextUtils.isEmpty(displayName)) {
            //没有，去选择播报员
            showVoicerSelector(listener);
            return false;
        }
        return true;
    }

    @Override
    public void showVoicerSelector(TtsCommonListener listener) {
        // The static block leaves cloudEntries null in the isXhnApp variant, so there this
        // condition holds and the speech utility is initialized.
        if (cloudEntries == null || cloudEntries.length == 0) {
            initSpeechUtility();
        }
        if (ComposeBaseApplication.isXhnApp) {
            XPopup.Builder builder = new XPopup.Builder(ForegroundManager.getTopActivity());
            PopupInfo popupInfo = builder.popupInfo;
            popupInfo.isMoveUpToKeyboard = false;
            popupInfo.hasShadowBg = Boolean.TRUE;
            popupInfo.isDestroyOnDismiss = true;
            BasePopupView popupView = new TtsVoicerSelectPopup(ForegroundManager.getTopActivity(), voicers, new TtsVoicerSelectPopup.TtsVoicerSelectPopupListener() {
                @Override
                public void onConfirm() {
                    // selectedIndex is whatever previewVoicer last set, so confirming saves the
                    // last previewed voicer rather than savedIndex.
                    saveSelection(listener, getVoicers().get(selectedIndex).name, voicers.get(selectedIndex).voiceName);
                }

                @Override
                public void onPreview(int position) {
                    previewVoicer(position, getVoicers().get(position).name, voicers.get(position).voiceName);
                }
            });
            popupView.popupInfo = builder.popupInfo;
            popupView.show();
        } else {
            new AlertDialog.Builder(ForegroundManager.getTopActivity())
                    .setTitle("请选择您的播报员")
                    .setSingleChoiceItems(getCloudEntries(), savedIndex, new DialogInterface.OnClickListener() {
                        @Override
                        @QtDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // The preview name is the entry text before the first "—"; an entry
                            // without that dash makes indexOf return -1 and substring throw.
                            previewVoicer(which, getCloudEntries()[which].substring(0, cloudEntries[which].indexOf("—")), cloudValues[which]);
                            ClickTracker.trackDialog(dialog, which);
                        }

                    }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the preview, the whole entry text is saved as the display name.
                    saveSelection(listener, getCloudEntries()[getSelectedIndex()], cloudValues[getSelectedIndex()]);
                    ClickTracker.trackDialog(dialog, which);
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                @QtDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only tracks the click, so savedIndex and the stored voice stay as
                    // they were; selectedIndex keeps the last preview until loadSavedVoicer resets
                    // it.
                    ClickTracker.trackDialog(dialog, which);
                }
            }).setCancelable(false)
                    .show();
            // Once the dialog is shown, the saved voicer is previewed, so the preselected choice
            // is heard right away and becomes selectedIndex.
            int position = savedIndex;
            String entry = getCloudEntries()[position];
            previewVoicer(position, entry.substring(0, cloudEntries[position].indexOf("—")), cloudValues[position]);
        }

    }

    @Override
    public void init(Context applicationContext) {
        getVoicerParameters();
    }

    public final void saveSelection(TtsCommonListener listener, String name, String localV) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(localV)) {
            //保存自定义选择的播报员信息
            displayName = name;
            voiceName = localV;
            // savedIndex takes selectedIndex inside the call and is stored as the third parameter,
            // the one loadSavedVoicer reads back. listener must not be null here.
            SharedPreferencesTools.saveTtsParameters(voiceName, displayName, String.valueOf(savedIndex = selectedIndex));
            listener.onVoicerSelected(displayName, voiceName);
        }
    }

    public final void previewVoicer(int position, String name, String localV) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(localV)) {
            //试听选择的播报员
            if (audioPlayer == null) {
                // The audio player service is looked up once and kept; if loading yields null, the
                // lookup is tried again on the next preview.
                audioPlayer = VocServiceLoader.load(IAudioPlayerService.class);
            }
            //终止掉正在播报的内容
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
            selectedIndex = position;
            // Each preview uses a fresh TtsPlayer at speed 1f (synthesizer speed "50") with no
            // synthesizer listener, speaking a greeting built from the application name and the
            // voicer name.
            TtsPlayer ttsPlayer = new TtsPlayer();
            ttsPlayer.setTextWithListener("我是" + ComposeBaseApplication.context.getResources().getString(R.string.application_name) + "播报员" + name + "，很高兴为您服务。", null);
            ttsPlayer.initVoicer(localV, 1f);
            ttsPlayer.play();
        }
    }
}
