/*
 * Sends HttpUtil's requests for a fixed host to StandInServer and checks the answers. A POST to
 * getTelList is parsed with Tools.ParseJson into rows of fields. A GET to a page the server does
 * not know must return null.
 */
package cn.com.elrotor.mobile.wxhn

import cn.com.elrotor.mobile.wxhn.util.HttpUtil
import cn.com.elrotor.mobile.wxhn.util.Tools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** The oldest program's requests: its fixed hosts reach the configured server, and failures give null. */
@RunWith(RobolectricTestRunner::class)
class LegacyHttpTest {

    @Test
    fun aFixedHostIsAnsweredByTheConfiguredServer() {
        StandInServer.start()
        // Parameter names and values go in two parallel lists, giving page=1 here.
        val json = HttpUtil.doPostx("http://cms.portal.example/wen/getTelList", arrayListOf("page"), arrayListOf("1"))
        assertTrue(json!!.contains("12345"))
        // ParseJson takes the data array as a string; each row is read by field name.
        val rows = Tools.ParseJson(org.json.JSONObject(json).getJSONArray("data").toString())
        assertEquals("政务服务热线", rows[0]["name"])
    }

    @Test
    fun anUnknownPageGivesNull() {
        StandInServer.start()
        assertNull(HttpUtil.doGetx("http://cms.portal.example/no/such/page.php"))
    }
}
