/*
 * Keeps app-wide state for one retained video player used by inline news-list items, plus two
 * observable ids: the video playing inline and the video held in the shared slot.
 * rememberPlayerState creates or reuses the player through the single stateHolder and records the
 * latest result, so the pause and resume calls act on the player from the most recent composition.
 * activateInlineVideo, updateSharedVideo and releaseSharedVideo move an id between the two slots.
 * Only releaseSharedVideo and clearState release the holder, and clearState also drops the
 * recorded player.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.annotation.OptIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.mobile.videoplayer.core.PlaybackAudioFocusPolicy
import cn.com.elrotor.mobile.videoplayer.core.PlaybackCoordination
import cn.com.elrotor.mobile.videoplayer.core.PlaybackPolicy
import cn.com.elrotor.mobile.videoplayer.core.PlaybackScene
import cn.com.elrotor.mobile.videoplayer.unified.api.NewsSceneSharedMuteState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerConfig
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoPlayerState
import cn.com.elrotor.mobile.videoplayer.unified.api.VideoSource
import cn.com.elrotor.mobile.videoplayer.unified.compose.RetainedVideoPlayerStateHolder
import cn.com.elrotor.mobile.videoplayer.unified.compose.rememberRetainedVideoPlayerState

@OptIn(UnstableApi::class)
internal object NewsListInlineSharedPlayerRuntime {

    /**
     * Id of the video playing inline, or null; Compose readers see changes through
     * inlineVideoIdState.
     */
    private val inlineVideoId = mutableStateOf<String?>(null)
    /**
     * Id in the shared slot, or null; it is set only by updateSharedVideo.
     */
    private val sharedVideoId = mutableStateOf<String?>(null)

    // Read-only views of the inline and shared video ids
    val inlineVideoIdState: State<String?>
        get() = inlineVideoId

    val sharedVideoIdState: State<String?>
        get() = sharedVideoId

    /**
     * One holder for the whole process, passed to every rememberPlayerState call; releasing it
     * affects every item that uses it.
     */
    val stateHolder = RetainedVideoPlayerStateHolder()

    /**
     * Null until the first composition and after clearState; pause and resume do nothing while it
     * is null.
     */
    var currentPlayerState: VideoPlayerState? = null

    /**
     * Starts muted and autoplays, with mute state shared through NewsSceneSharedMuteState;
     * seeking, speed and full screen are turned off, and audio focus is not requested.
     */
    val playerConfig = VideoPlayerConfig(
        autoPlay = true,
        resumeProgress = false,
        keepScreenOn = false,
        allowSeek = false,
        allowMute = true,
        allowSpeed = false,
        allowFullScreen = false,
        initialMuted = true,
        sharedMuteState = NewsSceneSharedMuteState,
        scene = PlaybackScene.NEWS_LIST,
        coordination = PlaybackCoordination(
            group = "news_feed",
            tag = "list_inline",
            policy = PlaybackPolicy.EXCLUSIVE_IN_TAG,
            audioFocusPolicy = PlaybackAudioFocusPolicy.NONE
        )
    )

    @Composable
    fun rememberPlayerState(source: VideoSource?): VideoPlayerState {
        val playerState = rememberRetainedVideoPlayerState(
            holder = stateHolder,
            source = source,
            config = playerConfig
        )
        // Each composition overwrites this, so the item composed last decides which player pause
        // and resume control.
        currentPlayerState = playerState
        return playerState
    }

    fun activateInlineVideo(videoId: String?): Boolean {
        // A null or blank id, for example "  ", returns false and changes neither slot.
        val normalizedVideoId = videoId?.takeIf { it.isNotBlank() } ?: return false
        // The shared id survives only if it is the same video, so activating "b" while "a" is
        // shared clears the shared slot.
        if (sharedVideoId.value != normalizedVideoId) {
            sharedVideoId.value = null
        }
        inlineVideoId.value = normalizedVideoId
        return true
    }

    fun updateSharedVideo(videoId: String?) {
        // Null or blank ids are ignored.
        val normalizedVideoId = videoId?.takeIf { it.isNotBlank() } ?: return
        sharedVideoId.value = normalizedVideoId
        // An id moved into the shared slot is dropped from the inline slot if it was there.
        clearInlineVideoIfMatches(normalizedVideoId)
    }

    fun clearInlineVideo() {
        inlineVideoId.value = null
    }

    fun clearInlineVideoIfMatches(videoId: String?) {
        if (inlineVideoId.value == videoId) {
            inlineVideoId.value = null
        }
    }

    fun releaseSharedVideo(videoId: String?) {
        // The holder is released only for a matching id, so releasing an outdated id leaves the
        // current player running; null matches when no shared id is set.
        if (sharedVideoId.value == videoId) {
            sharedVideoId.value = null
            stateHolder.release()
        }
        clearInlineVideoIfMatches(videoId)
    }

    @JvmStatic
    fun clearState() {
        inlineVideoId.value = null
        sharedVideoId.value = null
        stateHolder.release()
        currentPlayerState = null
    }

    @JvmStatic
    fun pauseNewsListInlineSharedPlayerPlayback() {
        currentPlayerState?.controller?.pause()
    }

    @JvmStatic
    fun resumeNewsListInlineSharedPlayerPlayback() {
        currentPlayerState?.controller?.play()
    }
}
