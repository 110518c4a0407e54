package cn.com.elrotor.mobile.zhengwu

import android.content.Intent
import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IZhengWuService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The government service the news lists look up for government items. */
@RunWith(RobolectricTestRunner::class)
class ZhengWuServiceTest {

    @Test
    fun aGovernmentItemOpensTheGovernmentWebPage() {
        VocServiceLoader.load(IZhengWuService::class.java).gotoDetail("88")
        val started: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ZhengWuServiceImplementation.WEB_PAGE, started.component!!.className)
        assertEquals("88", started.getStringExtra("wid"))
        assertTrue(started.getStringExtra("url")!!.endsWith("content/88"))
    }

    @Test
    fun anItemWithoutIdOpensNothing() {
        VocServiceLoader.load(IZhengWuService::class.java).gotoDetail(null)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
