/*
 * Supplies the welcome ad screen with ads from WelcomeInstance mapped to WelcomeAdItem, and
 * records shown ads; both calls switch to Dispatchers.IO so callers may invoke them from the main
 * thread.
 */
package cn.com.elrotor.mobile.wxhn.ad.view

import cn.com.elrotor.mobile.common.basicdata.welcome.WelcomeInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DefaultWelcomeAdRepository : WelcomeAdRepository {

    override suspend fun loadEligibleAds(): List<WelcomeAdItem> {
        return withContext(Dispatchers.IO) {
            // A null adID becomes an empty string, and muted is true only when the stored value is
            // exactly 1.
            WelcomeInstance.getWelcomeAds().map { welcomeAd ->
                WelcomeAdItem(
                    databaseId = welcomeAd.ID,
                    adId = welcomeAd.adID ?: "",
                    imageUrl = welcomeAd.ImageUrl,
                    clickUrl = welcomeAd.url,
                    videoUrl = welcomeAd.videoUrl,
                    videoCover = welcomeAd.videoCover,
                    tag = welcomeAd.tag,
                    muted = welcomeAd.muted == 1,
                )
            }
        }
    }

    override suspend fun markAsShown(id: Int) {
        withContext(Dispatchers.IO) {
            WelcomeInstance.markAdShown(id)
        }
    }
}
