package cn.com.elrotor.mobile.speech.listener;

//语音合成播放相关回调
public interface TtsPlayListener {
    void onPlayStart();//播放开始

    void onPlayPause();//播放暂停

    void onPlayResume();//播放继续

    void onPlayComplete();//播放完毕

}
