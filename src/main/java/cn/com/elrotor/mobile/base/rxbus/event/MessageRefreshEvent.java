package cn.com.elrotor.mobile.base.rxbus.event;

//百解消息刷新

public class MessageRefreshEvent {
}
