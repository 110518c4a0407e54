package cn.com.elrotor.mobile.zhengwu.events;

import model.services.ServiceItem;

/** A service was opened from a grid; ServiceFragment adds it to the recently used ones. */
public class ServiceRecordEvent {
    public ServiceItem serviceItem;

    public ServiceRecordEvent(ServiceItem serviceItem) {
        this.serviceItem = serviceItem;
    }
}
