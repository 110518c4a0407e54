package testsupport

import cn.com.elrotor.mobile.network.ServerSetting
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowChoreographer
import stubs.server.StandInServer

/**
 * The stand-in server around each test (`@get:Rule val server = ServerPerTest()`): started before it
 * with the app's base URL pointing at it, stopped after it, so the next test reads the data file
 * afresh. Frames come only as the test advances the clock (the main page animates without end).
 */
class ServerPerTest : ExternalResource() {

    override fun before() {
        System.setProperty(ServerSetting.PROPERTY, StandInServer.start())
        ShadowChoreographer.setPaused(true)
    }

    override fun after() = StandInServer.stop()
}
