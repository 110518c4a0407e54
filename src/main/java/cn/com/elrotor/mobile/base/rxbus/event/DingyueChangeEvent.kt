package cn.com.elrotor.mobile.base.rxbus.event

// 订阅页面，订阅或取消订阅的Event
class DingyueChangeEvent {
    //订阅或取消订阅的栏目classid
    var classId = 0
}
