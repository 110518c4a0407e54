/*
 * Callback that receives speech-synthesis events as an event name plus a JSON parameter string.
 */
package cn.com.elrotor.mobile.speech.listener;

//语音合成相关回调
public interface TtsCommonListener {
    void onTtsEvent(String eventName,String jsonParams);

}
