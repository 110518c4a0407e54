package cn.com.elrotor.mobile.common.services.shortvideo

import android.content.Context

/** Records a short video for a web page (the `recordShortVideo` call of the vmobile bridge). */
interface IShortVideoService {
    fun recordShortVideo(context: Context?, type: String?, maxDurationMillis: Int, fileName: String?, watermark: String?)
}
