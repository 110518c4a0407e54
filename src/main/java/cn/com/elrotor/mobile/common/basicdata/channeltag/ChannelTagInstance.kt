package cn.com.elrotor.mobile.common.basicdata.channeltag

/**
 * The sub-channels of the columns opened in this run, by parent class id: a column page saves them
 * when it has fetched them, and the column's news list shows one tab per sub-channel.
 */
class ChannelTagInstance {
    private val children = HashMap<String, List<ChannelTagListBean.Clas>>()

    fun saveChildChannels(parentId: String?, channels: List<ChannelTagListBean.Clas>?) {
        if (parentId.isNullOrEmpty()) return
        if (channels.isNullOrEmpty()) children.remove(parentId) else children[parentId] = ArrayList(channels)
    }

    /** The saved sub-channels of the column, or null when it has none. */
    fun getSubChannels(classId: String?): List<ChannelTagListBean.Clas>? =
        classId?.let { children[it] }?.takeIf { it.isNotEmpty() }

    /** The fixed sub-channels of the column (when it has any), else all its sub-channels; null when it has none. */
    fun getFixedSubChannels(classId: String?): List<ChannelTagListBean.Clas>? {
        val all = getSubChannels(classId) ?: return null
        return all.filter { it.isFixed == 1 }.ifEmpty { all }
    }

    companion object {
        @JvmField
        val instance = ChannelTagInstance()
    }
}
