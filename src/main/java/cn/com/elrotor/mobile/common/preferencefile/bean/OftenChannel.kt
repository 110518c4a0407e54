package cn.com.elrotor.mobile.common.preferencefile.bean

/** A channel the user reads often; readCount counts the articles read in it. */
data class OftenChannel(
    var channelId: String? = null,
    var channelName: String? = null,
    var channelType: String? = null,
    var readCount: Int = 0,
)
