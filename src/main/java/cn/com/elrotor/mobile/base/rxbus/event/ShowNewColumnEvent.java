package cn.com.elrotor.mobile.base.rxbus.event;

//展示推荐
public class ShowNewColumnEvent {
}
