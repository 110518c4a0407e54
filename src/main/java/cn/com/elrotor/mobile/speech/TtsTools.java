/*
 * Keeps the chosen TTS voicer in static fields and in the com.iflytek.setting preferences.
 * initVoicer sets up the speech SDK, loads the voicer arrays and applies saved settings; it must
 * run before showVoicerDialog, which indexes those arrays. The dialog previews each tapped voicer
 * with a new TtsPlayer, saves the choice on confirm, and reports the current voicer to the
 * listener on either button. loadVoicer shows the dialog only until the hasSetVoicer preference is
 * stored.
 */
package cn.com.elrotor.mobile.speech;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import cn.com.elrotor.mobile.speech.listener.TtsCommonListener;

import com.iflytek.cloud.SpeechUtility;

/**语音播报工具类，集成了播报员选择功能
 */
public class TtsTools {
    /**
     * Index into both voicerEntries and voicerValues, which are read at the same index and so must
     * line up.
     */
    private static int voicerIndex = 0;
    
    private static String[] voicerEntries;

    private static String[] voicerValues;

    private static String voicerValue = "";

    private static String voicerName = "";

    private static boolean hasSetVoicer = false;
    
    /**
     * Choice pending while the dialog is open; copied to voicerIndex only on confirm.
     */
    private static int selectedIndex = 0;

    public static void initVoicer(Context context) {
    	// 初始化语音服务
    	SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID");
    	
        voicerEntries = context.getResources().getStringArray(R.array.voicer_cloud_entries);
        voicerValues = context.getResources().getStringArray(R.array.voicer_cloud_values);
        // Index 0 gives defaults here, which loadVoicerSettings then replaces with any saved
        // values.
        voicerName = voicerEntries[voicerIndex];
        voicerValue = voicerValues[voicerIndex];

        loadVoicerSettings(context);
    }

    private static void showVoicerHint(Context context){
		SharedPreferences pref = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
    	// The hint toast appears only once; storing true also makes loadVoicer skip the dialog
    	// from then on.
    	hasSetVoicer = pref.getBoolean("hasSetVoicer", false);
		if(!hasSetVoicer){
			Toast.makeText(context, "您的播报员是：" + voicerName + "\n" + "还可以在“个人中心”-“设置”中调整播报员", Toast.LENGTH_LONG).show();
			pref.edit().putBoolean("hasSetVoicer", true).commit();
		}
    }

    public static void showVoicerDialog(final Context context, final TtsCommonListener listener) {
        selectedIndex = voicerIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择您的播报员")
        	.setSingleChoiceItems(voicerEntries, voicerIndex, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					selectedIndex = which;
					// 试听所选播报员
					TtsPlayer player = new TtsPlayer(context);
					// Each entry must contain "—", since indexOf returns -1 otherwise and
					// substring(0, -1) throws; the text before it is spoken as the voicer's name.
					player.setSpeakContent("我是晨光资讯播报员" + voicerEntries[selectedIndex].substring(0, voicerEntries[selectedIndex].indexOf("—")) + "，很高兴为您服务。", null);
					player.applyVoiceParams(voicerValues[selectedIndex]);
					player.play();
				}
			})
        	.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					voicerName = voicerEntries[selectedIndex];
					voicerValue = voicerValues[selectedIndex];
					
					voicerIndex = selectedIndex;
					
					SharedPreferences pref = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
					SharedPreferences.Editor edt = pref.edit();
					edt.putString("voicer", voicerValue);
					edt.putString("voicerName", voicerName);
					edt.putInt("voicerNum", voicerIndex);
					// commit writes synchronously before the listener is told.
					edt.commit();
					
					// listener must not be null; both buttons call it.
					listener.onTtsEvent(voicerName, voicerValue);
					showVoicerHint(context);
				}
			})
        	.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancel reports the voicer unchanged.
					listener.onTtsEvent(voicerName, voicerValue);
					showVoicerHint(context);
				}
			})
			.setCancelable(false)
			.show();
    }

    /**
     * Reads name and value but not the index, then shows the dialog on first use or reports the
     * saved voicer directly.
     */
    public static void loadVoicer(Context context, final TtsCommonListener listener) {
    	SharedPreferences pref = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
    	voicerValue = pref.getString("voicer", voicerValue);
    	voicerName = pref.getString("voicerName", voicerName);
    	hasSetVoicer = pref.getBoolean("hasSetVoicer", false);
    	if(!hasSetVoicer) {
    		showVoicerDialog(context, listener);
    	} else {
    		listener.onTtsEvent(voicerName, voicerValue);
    	}
    }

    public static String[] loadVoicerSettings(Context context) {
        SharedPreferences pref = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
        
        voicerValue = pref.getString("voicer", voicerValue);
        voicerName = pref.getString("voicerName", voicerName);
        // Defaults are the current static values, so missing keys leave them unchanged; the
        // returned array holds name then value.
        voicerIndex = pref.getInt("voicerNum", voicerIndex);
        hasSetVoicer = pref.getBoolean("hasSetVoicer", false);
        
        return new String[]{voicerName, voicerValue};
    }

}
