// Stand-in for the short-video recorder engine (Tencent UGC record, tcvideo), which cannot be had:
// the web page's recordShortVideo opens the device's own video camera, limited to the asked length.
package cn.com.elrotor.mobile.videorecord

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import cn.com.elrotor.mobile.common.services.shortvideo.IShortVideoService
import com.google.auto.service.AutoService

@AutoService(IShortVideoService::class)
class ShortVideoService : IShortVideoService {
    override fun recordShortVideo(context: Context?, type: String?, maxDurationMillis: Int, fileName: String?, watermark: String?) {
        context ?: return
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // 0 means no limit was asked for.
        if (maxDurationMillis > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxDurationMillis / 1000)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
