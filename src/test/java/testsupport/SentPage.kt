package testsupport

import android.app.Activity
import cn.com.elrotor.mobile.base.router.BaseRouter
import cn.com.elrotor.mobile.common.services.IntentUtil
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The page the app asked to open last, built from the intent as the app sent it
 * (`@get:Rule val page = SentPage()`). After the test the page closes, so the next test's services
 * do not start from it (ForegroundManager).
 */
class SentPage : ExternalResource() {
    private var opened: ActivityController<Activity>? = null

    /** Builds and shows the activity of the last intent the app started. */
    fun open(): Activity {
        val sent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(sent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, sent).setup().also { opened = it }.get()
    }

    /** Opens the page the app opens for a list item of [router] (IntentUtil.openRouter), as [open] does. */
    fun open(router: BaseRouter): Activity {
        IntentUtil.openRouter(RuntimeEnvironment.getApplication(), router)
        return open()
    }

    override fun after() {
        opened?.pause()?.stop()?.destroy()
    }
}
