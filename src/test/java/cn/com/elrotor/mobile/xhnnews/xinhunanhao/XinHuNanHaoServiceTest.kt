/*
 * Follows and then unfollows account 5001 through the IXinHuNanHaoService that VocServiceLoader
 * returns, and expects stateCode 1 from both calls.
 */
package cn.com.elrotor.mobile.xhnnews.xinhunanhao

import cn.com.elrotor.composebase.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** Following a self-media account through the IXinHuNanHaoService the other parts load. */
@RunWith(RobolectricTestRunner::class)
class XinHuNanHaoServiceTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    @Test
    fun anAccountIsFollowedAndLeft() = runBlocking {
        val service = VocServiceLoader.load(IXinHuNanHaoService::class.java)
        // The last argument 1 follows the account.
        assertEquals(1, service.focus("湘江新区发布", "5001", 1).stateCode)
        // The last argument 0 unfollows it; this also reports stateCode 1.
        assertEquals(1, service.focus("湘江新区发布", "5001", 0).stateCode)
    }
}
