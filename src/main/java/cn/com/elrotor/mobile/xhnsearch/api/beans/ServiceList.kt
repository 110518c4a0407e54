package cn.com.elrotor.mobile.xhnsearch.api.beans

/** The services the search page keeps (cached as JSON under SearchActivityV2.serviceListPrefKey). */
class ServiceList {
    var services: List<ServiceData>? = null
}

/** One service: its name and the channel it belongs to. */
class ServiceData {
    var title: String? = null
    var channelId: String? = null
}
