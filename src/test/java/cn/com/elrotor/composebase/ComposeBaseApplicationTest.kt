/*
 * Checks that the application holds back its init handlers until privacy consent.
 * RecordingInitHandler logs each callback, together with its application, into a shared list. The
 * test reads the entries for the Robolectric application and expects only preInit before
 * agreePrivacy. After the main looper is idled, it expects the other four calls in order.
 */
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
            calls.add(application to "preInit")
        }

        override fun init(application: ComposeBaseApplication, mainProcess: Boolean) {
            calls.add(application to "init")
        }

        override fun onCreate(application: ComposeBaseApplication, isFirst: Boolean) {
            calls.add(application to "onCreate first=$isFirst")
        }

        override fun postInit(application: ComposeBaseApplication) {
            calls.add(application to "postInit")
        }

        override fun onCreateDelayed(application: ComposeBaseApplication) {
            calls.add(application to "onCreateDelayed")
        }

        companion object {
            /** What each handler call was, with the application it was for (tests share the JVM). */
            val calls = ArrayList<Pair<ComposeBaseApplication, String>>()

            /**
             * Filters by identity, so entries left in the shared list by other tests' applications
             * are ignored.
             */
            fun of(app: ComposeBaseApplication) = calls.filter { it.first === app }.map { it.second }
        }
    }

    @Test
    fun initHandlersRunOnlyOnceThePrivacyPolicyIsAgreed() {
        val app = RuntimeEnvironment.getApplication() as ComposeBaseApplication
        assertEquals(listOf("preInit"), RecordingInitHandler.of(app))

        app.agreePrivacy()
        // Moves the main looper's clock on by five seconds and runs whatever is due. Work posted
        // with a delay, such as onCreateDelayed, has then run before the check.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS)

        assertEquals(true, app.isPrivacyAgreed())
        assertEquals(listOf("preInit", "init", "onCreate first=true", "postInit", "onCreateDelayed"), RecordingInitHandler.of(app))
    }
}
