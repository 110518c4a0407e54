package cn.com.elrotor.mobile.base.rxbus.event;

//活动报名回掉  还有收到极光消息
public class PushNewMessageEvent {
}
