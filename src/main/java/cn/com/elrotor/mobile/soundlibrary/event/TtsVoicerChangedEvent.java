/*
 * Event object carrying one voicer string, set by the constructor.
 */
package cn.com.elrotor.mobile.soundlibrary.event;

/**
 * 通知声音变化事件
 */
public class TtsVoicerChangedEvent {
    public String voicer;

    public TtsVoicerChangedEvent(String voicer) {
        super();
        this.voicer = voicer;
    }
}
