package cn.com.elrotor.mobile.soundlibrary;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.rxbus.event.AudioPlayEvent;
import cn.com.elrotor.mobile.base.umeng.Monitor;
import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.soundlibrary.entity.TodayNews;
import cn.com.elrotor.mobile.soundlibrary.event.TtsVoicerChangedEvent;
import cn.com.elrotor.mobile.speech.TtsPlayer;
import cn.com.elrotor.mobile.speech.TtsTools;
import cn.com.elrotor.mobile.speech.listener.TtsCommonListener;
import cn.com.elrotor.mobile.speech.listener.TtsPlayListener;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.util.List;

public class SoundManager implements View.OnClickListener {

    private TextView titleView;
    private ImageView coverImage;
    private View rootView;
    /**
     * Holds one of idleState, playingState or pausedState. It changes only in initPlayer,
     * startPlaying and the mTtsPlayListener callbacks, not where playback is requested.
     */
    private int state = 0;
    private int index = 0;
    private final int idleState = 0;//空闲
    private final int playingState = 1;//播放中
    private final int pausedState = 2;//暂停
    private SoundAnimation animation;
    private Context context;
    private List<TodayNews> newsList;
    private TtsPlayer ttsPlayer;
    private SynthesizerListener synthesizerListener;
    private TtsPlayListener ttsPlayListener;
    private ImageView playButtonImage;
    private SoundNotifyMannager notifyManager;


    public SoundManager(Context context, View rootView, List<TodayNews> newsList, int index) {
        this.context = context;
        this.rootView = rootView;
        this.newsList = newsList;
        this.index = index;
        synthesizerListener = new mSynthesizerListener();
        ttsPlayListener = new mTtsPlayListener();
        notifyManager = new SoundNotifyMannager(this.context, this);
        initPlayer();
        // Registers for onVoicerChanged; release unregisters.
        RxBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The play button toggles between pause and resume; from idle it starts the current item.
        if (viewId == R.id.sound_play_fl) {
            if (state == playingState) {
                pausePlayback();
            } else if (state == pausedState) {
                resumePlayback();
            } else if (state == idleState) {
                playAt(index);
            }
        } else if (viewId == R.id.sound_play_left) {
            // In idle the arrows start the current index instead of moving.
            if (state == idleState) {
                playAt(index);
            } else {
                playPrevious();
            }
        } else if (viewId == R.id.sound_play_right) {
            if (state == idleState) {
                playAt(index);
            } else {
                playNext();
            }
        }
        CommonTools.setEnableDelay(v);
    }

    private void initPlayer() {
        bindViews();
        animation = new SoundAnimation(rootView);
        ttsPlayer = new TtsPlayer(context);
        state = idleState;
    }

    private void playNext() {
        animation.stop();
        // No wrap-around: after the last item, playback stops and index returns to 0. For example,
        // with 5 items at index 4 it stops.
        if (index < newsList.size() - 1) {
            index++;
            play(index);
            RxBus.getDefault().post(new AudioPlayEvent(true));
        } else {
            stopPlayback();
        }
        Monitor.instance().onEvent("audio_switch_next");
    }

    /**
     * Only asks the player to pause; state and icons change when the player reports back through
     * mTtsPlayListener.
     */
    private void pausePlayback() {
        if (ttsPlayer != null) {
            ttsPlayer.pause();
        }
    }

    private void startPlaying() {
        state = playingState;
        animation.start();
        notifyManager.showNotification(newsList.get(index).getTitle(), newsList.get(index).getPic());
        RxBus.getDefault().post(new AudioPlayEvent(true));
    }

    private void playPrevious() {
        if (index > 0) {
            index--;
            play(index);
            RxBus.getDefault().post(new AudioPlayEvent(true));
        } else {
            stopPlayback();
        }
        Monitor.instance().onEvent("audio_switch_last");
    }

    private void bindViews() {
        coverImage = (ImageView) rootView.findViewById(R.id.sound_play_img);
        playButtonImage = (ImageView) rootView.findViewById(R.id.sound_play_bt_img);
        titleView = (TextView) rootView.findViewById(R.id.sound_play_title);
        rootView.findViewById(R.id.sound_play_fl).setOnClickListener(this);
        rootView.findViewById(R.id.sound_play_right).setOnClickListener(this);
        rootView.findViewById(R.id.sound_play_left).setOnClickListener(this);
    }

    private void resumePlayback() {
        if (ttsPlayer != null) {
            ttsPlayer.resume();
        }
    }

    public int getCurrentIndex() {
        return index;
    }

    public void stopPlayback() {
        if (ttsPlayer != null) {
            ttsPlayer.stop();
            // index resets only when a player exists.
            index = 0;
        }
    }

    /**
     * Loads the saved voicer asynchronously, applies it, then speaks. index must lie within
     * newsList, and the parameter shadows the field.
     */
    public void playAt(final int index) {
        if (newsList != null) {
            if (newsList.size() > 0) {
                this.index = index;
                // text always contains the comma, so it is never empty. A null title or content
                // becomes the word null.
                final String text = newsList.get(index).getTitle() + "," + this.newsList.get(index).getContent();
                if (!TextUtils.isEmpty(text)) {
                    if (context != null) {
                        TtsTools.loadVoicer(context, new TtsCommonListener() {
                            @Override
                            public void onTtsEvent(String eventId, String eventMessage) {
                                ttsPlayer.applyVoiceParams(eventMessage);
                                speak(text);
                            }
                        });
                    }
                }
            }
        }
    }


    private void speak(String text) {
        ttsPlayer.setSpeakContent(text, synthesizerListener);
        ttsPlayer.setTtsPlayListener(ttsPlayListener);
        ttsPlayer.play();
    }

    /**
     * Replaces only the list and index; current speech, state and views are left as they are.
     */
    public void setNews(List<TodayNews> list, int index) {
        this.newsList = list;
        this.index = index;
    }

    public void play(int index) {
        if (newsList != null) {
            if (newsList.size() > 0) {
                this.index = index;
                String text = this.newsList.get(index).getTitle() + "," + this.newsList.get(index).getContent();
                if (!TextUtils.isEmpty(text)) {
                    animation.stop();
                    // From idle the voicer has to be loaded first, so this goes through playAt;
                    // otherwise the current voice parameters are reused.
                    if (state == idleState) {
                        playAt(index);
                    } else {
                        speak(text);
                    }
                }
                // Logged once per call whenever the list is non-empty.
                Monitor.instance().onEvent("audio_play");//统计播放数据
            }
        }
    }

    /**
     * Stops playback, releases the player and notification, then unregisters from RxBus. The
     * manager is not meant to be used afterwards.
     */
    public void release() {
        stopPlayback();
        ttsPlayer.release();
        notifyManager.destroy();
        RxBus.getDefault().unRegister(this);
    }

    private class mSynthesizerListener implements SynthesizerListener {

        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // Codes from 20001 to 29999 stop playback with a message: 20001 and 20003 get a fixed
            // network message, and other codes get the SDK description. Any other result advances
            // to the next item, or stops at the last one.
            if (speechError != null && speechError.getErrorCode() > 20000 && speechError.getErrorCode() < 30000) {
                if (speechError.getErrorCode() == 20001 || speechError.getErrorCode() == 20001 || speechError.getErrorCode() == 20003) {
                    MyToast.show(context, "网络连接不可用，请检查手机网络信号");
                } else {
                    MyToast.show(context, speechError.getErrorDescription());
                }
                stopPlayback();
            } else {
                if (newsList != null) {
                    if (index < newsList.size() - 1) {
                        playNext();
                    } else {
                        stopPlayback();
                    }
                }
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    }


    private class mTtsPlayListener implements TtsPlayListener {

        /**
         * Runs the pause transition: only from playingState, it moves to pausedState, pauses the
         * animation and shows the play icon.
         */
        @Override
        public void onPlayStart() {
            if (state != playingState) {
                return;
            }
            animation.pause();
            state = pausedState;
            playButtonImage.setImageResource(R.mipmap.icon_play);
            RxBus.getDefault().post(new AudioPlayEvent(false));
        }

        /**
         * Resets to idle: clears the title and cover, stops the animation and removes the
         * notification.
         */
        @Override
        public void onPlayPause() {
            state = idleState;
            titleView.setText("");
            coverImage.setImageResource(R.mipmap.icon_play_img);
            playButtonImage.setImageResource(R.mipmap.icon_play);
            animation.stop();
            notifyManager.cancelNotification();
            RxBus.getDefault().post(new AudioPlayEvent(false));
        }

        /**
         * Returns to playingState after a pause and shows the pause icon.
         */
        @Override
        public void onPlayResume() {
            animation.resume();
            state = playingState;
            playButtonImage.setImageResource(R.mipmap.icon_pause);
            RxBus.getDefault().post(new AudioPlayEvent(true));
        }


        /**
         * Marks playback as running and shows the current item's title and cover; startPlaying
         * then posts the notification and AudioPlayEvent(true).
         */
        @Override
        public void onPlayComplete() {
            state = playingState;
            playButtonImage.setImageResource(R.mipmap.icon_pause);
            titleView.setText(newsList.get(index).getTitle());
            if (newsList != null && newsList.size() > 0) {
                if (context != null) {
                    CommonTools.loadImage(context, newsList.get(index).getPic(), coverImage, -1, -1, new CircleTransform(context));
                }
            }
            startPlaying();
        }
    }

    /**
     * Applies a new voicer to the player; empty names are ignored, so the current voice stays.
     */
    @Subscribe
    public void onVoicerChanged(TtsVoicerChangedEvent ttsVoicer) {
        if (ttsPlayer != null) {
            if (!TextUtils.isEmpty(ttsVoicer.voicer)) {
                ttsPlayer.applyVoiceParams(ttsVoicer.voicer);
            }
        }
    }
}
