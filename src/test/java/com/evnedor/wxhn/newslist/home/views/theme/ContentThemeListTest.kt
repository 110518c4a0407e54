package com.evnedor.wxhn.newslist.home.views.theme

import android.app.Activity
import com.evnedor.wxhn.newslist.home.views.theme.activitys.ContentThemeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StandInServer
import testsupport.ScreenText

/** The content themes page (内容主题): the server's themes with their counts. */
@RunWith(RobolectricTestRunner::class)
class ContentThemeListTest {

    /**
     * Polls for up to 60 seconds of wall-clock time, draining UI looper tasks including delayed
     * ones and sleeping 20 ms between reads. It returns the last screen read whether or not the
     * text appeared, so the caller's assertions report a miss.
     */
    private fun waitFor(activity: Activity, text: String): List<String> {
        val end = System.currentTimeMillis() + 60_000
        var screen = ScreenText.of(activity)
        while (!screen.contains(text) && System.currentTimeMillis() < end) {
            // frames (layout of the list rows) are posted with a delay
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks()
            Thread.sleep(20)
            screen = ScreenText.of(activity)
        }
        return screen
    }

    @Test
    fun theThemesPageListsTheServersThemes() {
        StandInServer.start()
        val activity = Robolectric.buildActivity(ContentThemeActivity::class.java).setup().get()
        val screen = waitFor(activity, "非遗里的湖南")
        assertEquals(3, activity.fragment.themes.size)
        assertTrue(screen.toString(), screen.containsAll(listOf("内容主题", "乡村振兴进行时", "湘江新区新气象", "非遗里的湖南")))
        assertTrue(screen.toString(), screen.any { it.startsWith("36稿件 ") && it.endsWith("930互动") })
    }
}
