package cn.com.elrotor.mobile.common.services

/** Attributes of one analytics event, in the order they were put. */
class MonitorParams : LinkedHashMap<String, Any?>() {

    companion object {
        @JvmStatic
        fun create() = MonitorParams()

        @JvmStatic
        fun obtain() = create()
    }
}
