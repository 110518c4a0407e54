package cn.com.elrotor.mobile.common.basicdata.channeltag

/** The sub-channels (二级栏目) of a column, as a column page receives them. */
class ChannelTagListBean {
    @JvmField var data: MutableList<Clas>? = null

    /** One sub-channel: its class id, its parent column and the list type it shows. */
    class Clas(
        /** 1: a fixed sub-channel the user cannot swipe away from; 0: an ordinary one. */
        @JvmField var isFixed: Int = 0,
    ) {
        @JvmField var classId: String = ""
        @JvmField var parentId: String = ""
        @JvmField var name: String = ""
        @JvmField var type: String? = null
        @JvmField var style: String? = null
        @JvmField var lbo: String? = null

        /** The tab label. */
        val title: String get() = name
    }
}
