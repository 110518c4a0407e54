package cn.com.elrotor.mobile.wxhn.ad.view

/**
 * Why the welcome ad ended.
 */
enum class WelcomeAdFinishReason { NO_AD, LOAD_FAILED, TIMED_OUT, COMPLETED, CLICKED, SKIPPED, BACKGROUNDED }

/**
 * Whether an ad's picture was fetched ahead of showing it.
 */
enum class WelcomeAdAssetPreloadState { READY, FAILED }

/**
 * State of the poster (picture or video cover) of the page on screen.
 */
enum class PosterLoadState { LOADING, READY, FAILED }

/**
 * Where the welcome ads come from.
 */
interface WelcomeAdRepository {
    /** The ads that may be shown now. */
    suspend fun loadEligibleAds(): List<WelcomeAdItem>

    /** Records that the ad with this database id was shown. */
    suspend fun markAsShown(id: Int)
}
