/*
 * Speaks a text through an iFlytek SpeechSynthesizer in pieces of at most 2048 characters, gating
 * each start or resume on the network state. setSpeakContent stores the text and resets the
 * offset; play cuts the next piece, preferably at a full stop or comma, and starts it; the
 * internal completion callback calls play again until the offset reaches the end, and only then
 * forwards onCompleted to the caller's listener. pause, resume and stop drive the engine, update
 * state, notify the TtsPlayListener and post TtsPlayEvent on RxBus. A connectivity receiver is
 * registered while playing, and release tears everything down.
 */
package cn.com.elrotor.mobile.speech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.AllowMobileNetworkEvent;
import cn.com.elrotor.mobile.base.rxbus.event.TtsPlayEvent;
import cn.com.elrotor.mobile.base.widget.AllowMobileNetworkPlayVideoDialog;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.network.Config;
import cn.com.elrotor.mobile.network.Network;
import cn.com.elrotor.mobile.speech.listener.TtsPlayListener;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**TTS播报类(一次不超过2048字符)
 */
public class TtsPlayer {

	// 语音合成对象
	private SpeechSynthesizer synthesizer;
    private Context context;
    private InitListener initListener;
    private InitListener userInitListener;
    private TtsPlayListener ttsPlayListener;
    private SynthesizerListener synthesizerListener;
    private SynthesizerListener userSynthesizerListener;
    /**
     * Must be set through setSpeakContent before play, since play and onCompleted read its length.
     */
    private String text;
    private BroadcastReceiver networkReceiver;
    /**
     * Guards against registering twice and against unregistering a receiver that is not
     * registered, which throws.
     */
    private boolean receiverRegistered;
    private AllowMobileNetworkPlayVideoDialog allowMobileDialog;
    //切割的块的大小
    private final int CHUNK_SIZE = 2048;
    //播放状态
    public final int STATE_STOPPED = 0, STATE_PLAYING = 1, STATE_PAUSED = 2;
    private int state;
    //引擎类型
    private String engineType = "cloud";
    
    /**
     * 已经合成过音频的偏移量
     */
    private int textOffset = 0;

    public TtsPlayer(Context context){
        super();
    	
        initListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d("TTS", "InitListener init() code = " + code);
                // Non-zero means initialization failed; context is assigned before
                // createSynthesizer runs, so the toast has a context even if the callback fires at
                // once.
                if (code != 0) {
                    Log.d("TTS","TTS-初始化失败,错误码："+code);
                    Toast.makeText(TtsPlayer.this.context, "语音播报初始化失败", Toast.LENGTH_LONG).show();
                }
                
                if(null != userInitListener){
                	userInitListener.onInit(code);
                }
            }
        };

        // Passes every callback on to the caller's listener when one is set, except completion,
        // which first decides whether more text remains.
        synthesizerListener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
            	if(null != userSynthesizerListener){
                	userSynthesizerListener.onSpeakBegin();
                }
            }

            @Override
            public void onSpeakPaused() {
            	if(null != userSynthesizerListener){
            		userSynthesizerListener.onSpeakPaused();
                }
            }

            @Override
            public void onSpeakResumed() {
            	if(null != userSynthesizerListener){
            		userSynthesizerListener.onSpeakResumed();
                }
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos,
                    String info) {
            	if(null != userSynthesizerListener){
            		userSynthesizerListener.onBufferProgress(percent, beginPos, endPos, info);
                }
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            	if(null != userSynthesizerListener){
            		userSynthesizerListener.onSpeakProgress(percent, beginPos, endPos);
                }
            }

            @Override
            public void onCompleted(SpeechError error) {
            	// 还有未播报的内容时继续播报下一块
            	if(textOffset < text.length()) {
            		play();
            	} else {
            		if(null != userSynthesizerListener){
            			userSynthesizerListener.onCompleted(error);
            		}
            	}
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            	if(null != userSynthesizerListener){
            		userSynthesizerListener.onEvent(eventType, arg1, arg2, obj);
                }
            }
        };
        
        networkReceiver =  new BroadcastReceiver() {
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Network changes matter only while speaking.
                if(state != STATE_PLAYING) {
                	return;
                }
                
                int networkState = Network.getNetworkState(arg0);
                switch (networkState) {
                // -2 means no network: speech is paused and a toast is shown.
                case -2:
                	MyToast.show(arg0, "网络连接不可用，请检查手机网络信号");
                	pause();
                	break;
                case 0:
                	// 0 means a mobile network that needs user consent; pause sets PAUSED, and
                	// resume then shows the consent dialog instead of resuming, so speech stays
                	// paused until the user agrees.
                	pause();
                	resume();
                	break;
                default:
                	break;
                }
            }
        };
        
        receiverRegistered = false;
        this.context = context;

        // 初始化合成对象
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
    }
    
    private void registerNetworkReceiver () {
    	// Registers only once, however many pieces play starts.
    	if(!receiverRegistered) {
    		context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        	receiverRegistered = true;
    	}
    }
    
    private void unregisterNetworkReceiver () {
    	if(receiverRegistered) {
    		context.unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        }
    }

    private void showAllowMobileDialog(){
    	if(null == context) return;
    	// Created once and reused; later calls only show it again if it is not showing.
    	if(allowMobileDialog == null) {
    		allowMobileDialog = new AllowMobileNetworkPlayVideoDialog(
    				context, 
    				new SweetAlertDialog.OnSweetClickListener() {
    					@Override
    					public void onClick(SweetAlertDialog dialog) {
    						dialog.dismiss();
    						// 开启非允许非wifi流量播放标识
    						Config.debugEnabled = true;
    						// On consent, paused speech resumes and stopped speech starts the next
    						// piece; while playing nothing more happens.
    						if(state == STATE_PAUSED) {
    							resume();
    						} else if(state == STATE_STOPPED) {
    							play();
    						}
    						// 用RxBus把事件传出去
    						RxBus.getDefault().post(new AllowMobileNetworkEvent(true));
    					}
    				},
    				new SweetAlertDialog.OnSweetClickListener() {
    					@Override
    					public void onClick(SweetAlertDialog dialog) {
    						dialog.dismiss();
    						// 用RxBus把事件传出去
    						RxBus.getDefault().post(new AllowMobileNetworkEvent(false));
    					}
    				},
    				null);
    	}

    	if(!allowMobileDialog.isShowing()) {
    		allowMobileDialog.show();
    	}
	}
    
    /**
     * textOffset is not reset, so a later play starts with the piece after the one that was
     * speaking unless setSpeakContent runs first.
     */
    public void stop(){
    	synthesizer.stopSpeaking();
    	// 取消监听网络状态
    	unregisterNetworkReceiver();
    	state = STATE_STOPPED;
    	if(ttsPlayListener != null) ttsPlayListener.onPlayPause();
    	// 用RxBus把事件传出去
		RxBus.getDefault().post(new TtsPlayEvent(false));
    }
    
    public void setUserInitListener(InitListener userInitListener){
    	this.userInitListener = userInitListener;
    }
    
    public int getState(){
    	return state;
    }
    
    public SpeechSynthesizer getSynthesizer(){
    	return synthesizer;
    }
    
    public void pause(){
    	synthesizer.pauseSpeaking();
    	// The listener and RxBus are informed after the engine is paused and state is updated.
    	state = STATE_PAUSED;
    	if(ttsPlayListener != null) ttsPlayListener.onPlayStart();
    	// 用RxBus把事件传出去
		RxBus.getDefault().post(new TtsPlayEvent(false));
    }
    
    public void play(){
    	// Without an engine nothing can be spoken, so play stops here with a toast.
    	if(null == synthesizer) {
    		Toast.makeText(context, "无法播报\n音频合成初始化失败", Toast.LENGTH_LONG).show();
    		return;
    	}

		// -2: 网络不可用；0: 需用户允许使用移动网络；1: 直接播报
		int networkState = Network.getNetworkState(context);
		switch (networkState) {
			case -2:
				MyToast.show(context, "网络连接不可用，请检查手机网络信号");
				break;
			case 0:
				showAllowMobileDialog();
				break;
			case 1:
				int end = -1;
				// Example: 5000 characters left at offset 0 gives a window of 0 to 2047; the
				// threshold CHUNK_SIZE*2/3 is 1365 by integer division.
				if(text.length() - textOffset > CHUNK_SIZE) {
					String content = text.substring(textOffset, textOffset + CHUNK_SIZE);
					// TTS在播报的时候无标点符号超过4s钟会停止播放，故寻找距离最近的标点符号作为切割点
					end = content.lastIndexOf("。") + 1;
					if(end < CHUNK_SIZE*2/3) {
						// Comma fallback uses the same rule; if it is also below 1365 the window
						// is cut at exactly 2048.
						end = content.lastIndexOf("，") + 1;
						if(end < CHUNK_SIZE*2/3) {
							end = CHUNK_SIZE;
						}
					}

					// end was relative to the window, so adding the offset makes it an index into
					// the whole text.
					end += textOffset;
				} else {
					// At most 2048 characters remain, so the rest is spoken as one piece.
					end = text.length();
				}
				String speakContent = this.text.substring(textOffset, end);

				int code = synthesizer.startSpeaking(speakContent, synthesizerListener);
				// startSpeaking returns 0 on success; on failure offset, state and receiver stay
				// as they were, so the next play retries the same piece.
				if (code != 0) {
					Toast.makeText(context, "语音播报失败,错误码: " + code, Toast.LENGTH_LONG).show();
					break;
				} else {
					// The offset moves before the piece finishes speaking, so onCompleted compares
					// against the start of the next piece.
					textOffset = end;
				}

				// 监听网络状态
				registerNetworkReceiver();
				state = STATE_PLAYING;
				if(ttsPlayListener != null) ttsPlayListener.onPlayComplete();
				// 用RxBus把事件传出去
				RxBus.getDefault().post(new TtsPlayEvent(true));

				break;
			default:
				break;
		}
    }
    
    /**
     * Same network gating as play; only a usable network resumes the engine and sets PLAYING.
     */
    public void resume(){
    	int networkState = Network.getNetworkState(context);
		switch (networkState) {
		case -2:
			MyToast.show(context, "网络连接不可用，请检查手机网络信号");
			break;
		case 0:
			showAllowMobileDialog();
			break;
		case 1:
			synthesizer.resumeSpeaking();
	    	state = STATE_PLAYING;
	    	if(ttsPlayListener != null) ttsPlayListener.onPlayResume();
	    	// 用RxBus把事件传出去
			RxBus.getDefault().post(new TtsPlayEvent(true));
			break;
		default:
			break;
		}
    }
    
    public void setTtsPlayListener(TtsPlayListener listener){
    	ttsPlayListener = listener;
    }
    
    /**
     * Resets the offset to 0 but does not stop speech already running; the listener may be null,
     * as in the voicer preview.
     */
    public void setSpeakContent(String text, SynthesizerListener synthesizerListener){
    	this.text = text;
    	userSynthesizerListener = synthesizerListener;
    	textOffset = 0;
    }
    
    /**
     * Reads speed, pitch, volume and stream type as strings from the com.iflytek.setting
     * preferences, defaulting to 50, 50, 50 and 3.
     */
    public void applyVoiceParams(String voicer){
	  //获取SharedPreferences对象
	    SharedPreferences pref = context.getSharedPreferences("com.iflytek.setting", Context.MODE_PRIVATE);
	    
		synthesizer.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if(engineType.equals("cloud")) {
			synthesizer.setParameter("engine_type", "cloud");
			// 设置在线合成发音人
			synthesizer.setParameter("voice_name", voicer);
			//设置合成语速
			synthesizer.setParameter("speed", pref.getString("speed_preference", "50"));
			//设置合成音调
			synthesizer.setParameter("pitch", pref.getString("pitch_preference", "50"));
			//设置合成音量
			synthesizer.setParameter("volume", pref.getString("volume_preference", "50"));
		}else {
			synthesizer.setParameter("engine_type", "local");
			// 设置本地合成发音人为空
			synthesizer.setParameter("voice_name","");
		}
		//设置播放器音频流类型
		synthesizer.setParameter("stream_type", pref.getString("stream_preference", "3"));
		// 设置播放合成音频时请求音频焦点
		synthesizer.setParameter("request_audio_focus", "true");
		
		// 设置音频格式及保存路径
		synthesizer.setParameter("audio_format","wav");
		// Synthesized audio is written as wav to one fixed path under external storage.
		synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory()+"/msc/tts.wav");
    }
    
    public void release(){
    	state = STATE_STOPPED;

    	// The dialog is dismissed and dropped only when it is showing.
    	if(allowMobileDialog != null && allowMobileDialog.isShowing()) {
    		allowMobileDialog.dismiss();
    		allowMobileDialog = null;
    	}
    	// 取消界面网络监听
    	unregisterNetworkReceiver();
    	if(null != synthesizer){
    		synthesizer.destroy();
    	}
    }

}
