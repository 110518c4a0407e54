package cn.com.elrotor.mobile.wxhn.statistical

import cn.com.elrotor.composebase.ComposeBaseApplication
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.ServerPerTest
import testsupport.StartProgram
import testsupport.Wait

/**
 * The page reports of the start: each goes out encrypted with the public key the native library
 * answers, and the receiver, which holds the private key, reads the page and the emulator check.
 */
@RunWith(RobolectricTestRunner::class)
class PageReportTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun theFirstPageIsReportedReadably() {
        ComposeBaseApplication.instance.agreePrivacy()
        val page = StartProgram.launch().javaClass.simpleName
        val resumed = { StandInServer.receivedReports().firstOrNull { it.contains("\"pageResume\"") } }
        Wait.until { resumed() != null }
        val report = resumed().toString()
        assertTrue(report, report.contains("\"page\":\"$page\"") && report.contains("\"emulator_status\":\""))
    }
}
