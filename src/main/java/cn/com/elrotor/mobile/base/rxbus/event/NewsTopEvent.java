package cn.com.elrotor.mobile.base.rxbus.event;

//置顶取消回掉
public class NewsTopEvent {
}
