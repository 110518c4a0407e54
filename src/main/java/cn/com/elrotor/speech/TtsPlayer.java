/*
 * Speaks text through the iFlytek SpeechSynthesizer in chunks of at most bufferSize characters. A
 * caller sets text, configures the engine with initVoicer, then calls play; each play speaks the
 * chunk starting at textOffset and advances it, and synthListener's onCompleted calls play again
 * until the text is used up. pause, resume and stop change playState, call playListener and post a
 * TtsPlayEvent on RxBus, true for playing and false otherwise. Engine callbacks are forwarded to
 * userSynthesizerListener, with progress limited to one report per second.
 */
package cn.com.elrotor.speech;

import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.rxbus.RxBus;
import cn.com.elrotor.mobile.common.rxbusevent.TtsPlayEvent;
import cn.com.elrotor.mobile.common.services.speech.ISpeechTtsPlayerService;
import cn.com.elrotor.mobile.common.services.speech.TtsPlayListener;

import com.google.auto.service.AutoService;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Tts播报实现类
 */
@AutoService(ISpeechTtsPlayerService.class)
public class TtsPlayer implements ISpeechTtsPlayerService {

    /**
     * Recreated by initVoicer and cleared by destroy; while null, play shows a toast and reports
     * onPlayError, and resume returns without doing anything.
     */
    public SpeechSynthesizer synthesizer;

    public InitListener userInitListener;
    public SynthesizerListener userSynthesizerListener;

    //设定每次合成缓存的字符长度
    public final int bufferSize = 2048;

    // 播放状态：0 停止，1 播放中，2 暂停
    public volatile int playState;
    public String text;
    public TtsPlayListener playListener;

    /**
     * Index in text where the next chunk starts; setText, setTextWithListener and destroy reset it
     * to 0, and each successful play advances it to the chunk's end.
     */
    public int textOffset = 0;

    /**
     * Shows a toast when the engine reports a nonzero init code, then passes the code on to
     * userInitListener if one is set.
     */
    public InitListener synthInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            // 合成引擎初始化结果回调
            if (code != 0) {
                Toast.makeText(ComposeBaseApplication.context, "语音播报初始化失败", Toast.LENGTH_LONG).show();
            }
            if (userInitListener != null) {
                userInitListener.onInit(code);
            }
        }
    };

    public SynthesizerListener synthListener = new SynthesizerListener() {
        // Reset at each onSpeakBegin, so the first progress report of a chunk always passes the
        // one-second throttle.
        public long lastProgressTime = 0;

        @Override
        public void onSpeakBegin() {
            lastProgressTime = 0;
            if (userSynthesizerListener != null) {
                userSynthesizerListener.onSpeakBegin();
            }
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            if (userSynthesizerListener != null) {
                userSynthesizerListener.onBufferProgress(percent, beginPos, endPos, info);
            }
        }

        @Override
        public void onSpeakPaused() {
            if (userSynthesizerListener != null) {
                userSynthesizerListener.onSpeakPaused();
            }
        }

        @Override
        public void onSpeakResumed() {
            if (userSynthesizerListener != null) {
                userSynthesizerListener.onSpeakResumed();
            }
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
            if (userSynthesizerListener != null && (System.currentTimeMillis() - lastProgressTime >= 1000)) {//使字符定位滚动不会太过频繁
                lastProgressTime = System.currentTimeMillis();
                userSynthesizerListener.onSpeakProgress(percent, beginPos, endPos);
            }
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // A completed chunk starts the next one only while state is playing; the user listener
            // hears onCompleted once, after the last chunk, and errors of earlier chunks are not
            // forwarded.
            if (playState == 1 && text != null) {
                if (textOffset < text.length()) {//缓存剩余的字符太多，一次缓存不完
                    play();
                } else if (userSynthesizerListener != null) {
                    userSynthesizerListener.onCompleted(speechError);
                }
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
            if (userSynthesizerListener != null) {
                userSynthesizerListener.onEvent(eventType, arg1, arg2, bundle);
            }
        }
    };

    public boolean active = false;

    public TtsPlayer() {
    }

    @Override
    public void initVoicer(String voiceName, float speed) {
        // An existing engine is stopped if speaking and destroyed before a new one is created, so
        // only one synthesizer is held at a time.
        if (synthesizer != null) {
            if (synthesizer.isSpeaking()) {
                this.stop();
            }
            synthesizer.destroy();
            synthesizer = null;
        }
        createSynthesizer();
        // Parameters are applied only when creation returned an engine. Speed is scaled by 50 and
        // truncated: 1f gives "50", 1.5f gives "75", 0.99f gives "49".
        if (synthesizer != null) {
            synthesizer.setParameter("params", null);
            synthesizer.setParameter("engine_type", "cloud");
            // 设置在线合成发音人
            synthesizer.setParameter("voice_name", voiceName);
            //设置合成语速
            synthesizer.setParameter("speed", String.valueOf((int) (speed * 50)));
            //设置合成音调
            synthesizer.setParameter("pitch", "50");
            //设置合成音量
            synthesizer.setParameter("volume", "50");
            //设置播放器音频流类型
            synthesizer.setParameter("stream_type", "3");
            // 设置播放合成音频打断音乐播放
            synthesizer.setParameter("request_audio_focus", "true");
            // 设置音频保存格式和路径
            synthesizer.setParameter("audio_format", "wav");
            // The synthesized audio is saved as a wav file in an msc folder under the external
            // storage root.
            synthesizer.setParameter("tts_audio_path", Environment.getExternalStorageDirectory() + "/msc/tts.wav");
        }
    }

    @Override
    public void setPlayListener(TtsPlayListener listener) {
        this.playListener = listener;
    }

    @Override
    public void setTextWithListener(String text, Object listener) {
        this.text = text;
        // The listener is cast to SynthesizerListener; null is accepted and any other type throws
        // ClassCastException.
        this.userSynthesizerListener = (SynthesizerListener) listener;
        textOffset = 0;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        textOffset = 0;
    }

    @Override
    public void destroy() {
        // After destroy the text and listeners are gone, so initVoicer and new text are needed
        // before playing again.
        playState = 0;
        deactivate();
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
            synthesizer.destroy();
            synthesizer = null;
        }
        text = null;
        userSynthesizerListener = null;
        playListener = null;

        textOffset = 0;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    public SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public void createSynthesizer() {
        // The speech utility is set up with the app id before each creation.
        TtsTools.initSpeechUtility();
        synthesizer = SpeechSynthesizer.createSynthesizer(ComposeBaseApplication.context, synthInitListener);
    }

    /**
     * Only sets the active flag; stop and destroy clear it through deactivate.
     */
    public final void activate() {
        if (!active) {
            active = true;
        }
    }

    public void setUserInitListener(InitListener listener) {
        userInitListener = listener;
    }

    public final void deactivate() {
        if (!active) return;
        active = false;
    }

    @Override
    public void pause() {
        if (synthesizer != null) {
            synthesizer.pauseSpeaking();
        }

        // State becomes paused even when there is no synthesizer to pause.
        playState = 2;
        if (playListener != null)
            playListener.onPlayPause();

        RxBus.getDefault().post(new TtsPlayEvent(false));
    }

    @Override
    public void play() {
        if (text == null || text.isEmpty()) {
            if (playListener != null){
                playListener.onPlayError();
            }
            return;
        }

        //先停止上一个未播完的，防止以前没停，接下来与现在要播的内容交叉
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }

        if (synthesizer == null) {
            Toast.makeText(ComposeBaseApplication.context, "无法播报\n音频合成初始化失败", Toast.LENGTH_LONG).show();
            if (playListener != null) {
                playListener.onPlayError();
            }
        } else {
            // When more than bufferSize characters remain, the chunk is cut after the last "。"
            // within the next 2048 characters, or else after the last "，", but only if that cut
            // keeps at least 1365 (2048*2/3) characters; otherwise it is a hard cut at 2048.
            // Example: 5000 characters from offset 0 with the last "。" at index 1800 give
            // endOffset 1801; with no "。" and the last "，" at index 1000 the cut falls at 2048.
            int endOffset = text.length();
            if (text.length() - textOffset > bufferSize) {//缓存剩余的字符太多，一次缓存不完
                String substring = text.substring(textOffset, textOffset + bufferSize);
                int endFlagOffset = substring.lastIndexOf("。") + 1;
                if (endFlagOffset < bufferSize * 2 / 3) {
                    endFlagOffset = substring.lastIndexOf("，") + 1;
                    if (endFlagOffset < bufferSize * 2 / 3) {
                        endFlagOffset = bufferSize;
                    }
                }
                endOffset = textOffset + endFlagOffset;
            }
            int code = synthesizer.startSpeaking(text.substring(textOffset, endOffset), synthListener);
            // A rejected start leaves textOffset and playState unchanged, so calling play again
            // retries the same chunk.
            if (code != 0) {
                Toast.makeText(ComposeBaseApplication.context, "语音播报失败,错误码: " + code, Toast.LENGTH_LONG).show();
                if (playListener != null) {
                    playListener.onPlayError();
                }
                return;
            } else {
                textOffset = endOffset;
            }
            activate();
            playState = 1;
            if (playListener != null) {
                playListener.onPlayStart();
            }
            RxBus.getDefault().post(new TtsPlayEvent(true));
        }
    }

    @Override
    public void resume() {
        // Without a synthesizer resume returns silently, without changing state or notifying
        // anyone.
        if (synthesizer == null) return;
        synthesizer.resumeSpeaking();
        playState = 1;
        if (playListener != null) {
            playListener.onPlayResume();
        }
        RxBus.getDefault().post(new TtsPlayEvent(true));
    }

    @Override
    public void stop() {
        deactivate();
        playState = 0;
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }

        if (playListener != null)
            playListener.onPlayStop();

        RxBus.getDefault().post(new TtsPlayEvent(false));
    }
}
