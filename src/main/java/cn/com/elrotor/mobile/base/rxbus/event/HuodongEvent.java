package cn.com.elrotor.mobile.base.rxbus.event;

//activity refresh
public class HuodongEvent {
}
