package cn.com.elrotor.mobile.zhengwu.events;

/** The Services page was pulled to refresh; its sub-pages reload their lists. */
public class ServicesRefreshEvent {
}
