/*
 * Checks that only one VideoPlayer plays at a time across two list items in a plain activity.
 * player() registers a five-second media entry for the item's address with ShadowMediaPlayer, then
 * builds a VideoPlayer inside a FrameLayout and gives it a VideoPackage. The active network is set
 * to connected Wi-Fi before any tap. When the second item plays, the first FrameLayout is left
 * empty and VideoManager still reports playing.
 */
package cn.com.elrotor.mobile.video

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.com.elrotor.mobile.common.beans.Video
import cn.com.elrotor.mobile.common.beans.VideoPackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowNetworkInfo
import testsupport.ScreenText

/** The View player of the older video lists: a tap on play on Wi-Fi plays it; playing another item takes its place. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerTest {

    private fun player(activity: Activity, item: FrameLayout, title: String): VideoPlayer {
        // Each title gives its own address, so the two players get separate media entries.
        val url = "https://example.invalid/video/$title.mp4"
        // The stand-in player plays through the platform MediaPlayer: a five-second video at this address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(5000, 0))
        val player = VideoPlayer(activity, item)
        item.addView(player)
        player.setVideoPackage(VideoPackage().apply {
            this.title = title
            video = Video().apply { this.url = url }
        }, null, null, null, null, null)
        return player
    }

    @Test
    fun playingAnotherItemTakesThePlayerOffTheFirst() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Set before any player exists, so every play tap sees a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val list = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        val first = FrameLayout(activity)
        val second = FrameLayout(activity)
        // -1 is MATCH_PARENT for the width; each item is 300 pixels tall.
        list.addView(first, LinearLayout.LayoutParams(-1, 300))
        list.addView(second, LinearLayout.LayoutParams(-1, 300))
        activity.setContentView(list)

        val one = player(activity, first, "湘江晨景")
        // Runs posted main-looper work so that the title is on screen before it is read.
        ShadowLooper.idleMainLooper()
        // Before playing, the item shows its title over the cover.
        assertTrue(ScreenText.of(activity).toString(), ScreenText.of(activity).contains("湘江晨景"))
        one.findViewById<android.view.View>(R.id.btn_play)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(one.isPlaying)
        // While playing, the first player still sits in its own item.
        assertSame(one.parent, first)

        val two = player(activity, second, "橘子洲焰火")
        two.findViewById<android.view.View>(R.id.btn_play)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(two.isPlaying)
        // A child count of 0 means the first player was removed from its item, not only stopped.
        assertEquals(0, first.childCount)
        assertTrue(VideoManager.isPlaying())
        assertSame(two.parent, second)
    }
}
