/*
 * Calls the 新湖南号 API client against the server that StandInServer starts. focusState wraps
 * getFocusState: it returns the focusState of a successful reply and null for any other kind of
 * reply. One test follows account 5001 with focusAccount(..., 1) and then unfollows it with 0,
 * checking that the follow check reads back each state. The other searches accounts by a name
 * fragment.
 */
package cn.com.elrotor.mobile.common.api

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.api.zimeitihao.ZimeitiHaoInterfaceInstance
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** The 新湖南号 personal page's follow check (getFocusState) and the account search, as the server answers them. */
@RunWith(RobolectricTestRunner::class)
class MediaAccountFocusStateTest {

    @Before
    fun server() {
        StandInServer.start()
    }

    /**
     * runBlocking lets the suspending call be used from a plain function. Any non-Success reply
     * turns into null, so the assert reports it as a mismatch.
     */
    private fun focusState(accountId: String): Int? = runBlocking {
        when (val r = ZimeitiHaoInterfaceInstance.getInstance().getFocusState("wxhn", accountId, "1")) {
            is NetworkResponse.Success -> r.body.data?.focusState
            else -> null
        }
    }

    @Test
    fun theFollowCheckFollowsWhatFocusDid() = runBlocking {
        val api = ZimeitiHaoInterfaceInstance.getInstance()
        api.focusAccount("wxhn", "5001", 1)
        assertEquals(1, focusState("5001"))
        api.focusAccount("wxhn", "5001", 0)
        // The state must follow the last focus call, so 1 then 0 checks both directions.
        assertEquals(0, focusState("5001"))
    }

    @Test
    fun theSearchFindsAccountsByName() = runBlocking {
        val found = ZimeitiHaoInterfaceInstance.instance().searchXhnHao("湘江", "wxhn", "1")
        assertTrue(found.toString(), found is NetworkResponse.Success)
        // Only the titles of the found list are compared, so a search for "湘江" must return exactly
        // that one account.
        assertEquals(listOf("湘江新区发布"), (found as NetworkResponse.Success).body.data!!.list!!.map { it.title })
    }
}
