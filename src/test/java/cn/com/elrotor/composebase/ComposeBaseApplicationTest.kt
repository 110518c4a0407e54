package cn.com.elrotor.composebase

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = ComposeBaseApplication::class)
class ComposeBaseApplicationTest {

    /** Registered in src/test/resources/META-INF/services. */
    class RecordingInitHandler : IApplicationInitHandler {
        override fun preInit(application: ComposeBaseApplication) {
            calls.add("preInit")
        }

        override fun init(application: ComposeBaseApplication, mainProcess: Boolean) {
            calls.add("init")
        }

        override fun onCreate(application: ComposeBaseApplication, isFirst: Boolean) {
            calls.add("onCreate first=$isFirst")
        }

        override fun postInit(application: ComposeBaseApplication) {
            calls.add("postInit")
        }

        override fun onCreateDelayed(application: ComposeBaseApplication) {
            calls.add("onCreateDelayed")
        }

        companion object {
            val calls = ArrayList<String>()
        }
    }

    @Test
    fun initHandlersRunOnlyOnceThePrivacyPolicyIsAgreed() {
        val app = RuntimeEnvironment.getApplication() as ComposeBaseApplication
        assertEquals(listOf("preInit"), RecordingInitHandler.calls)

        app.agreePrivacy()
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)

        assertEquals(true, app.isPrivacyAgreed())
        assertEquals(listOf("preInit", "init", "onCreate first=true", "postInit", "onCreateDelayed"), RecordingInitHandler.calls)
    }
}
