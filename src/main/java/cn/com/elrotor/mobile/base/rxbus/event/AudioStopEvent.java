package cn.com.elrotor.mobile.base.rxbus.event;

//音频播放时 滑动播放器停止播放
public class AudioStopEvent {
}
