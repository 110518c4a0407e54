/*
 * Starts StandInServer, builds an XhnRmtApi service for two suspend endpoints and calls each with
 * runBlocking. The app-config path must come back as NetworkResponse.Success with statecode 1 and
 * the expected app name. An unknown path must come back as ApiError. The server is stopped after
 * each test.
 */
package cn.com.elrotor.composebase.network

import cn.com.elrotor.composebase.network.kotlincoroutine.networkresponse.NetworkResponse
import cn.com.elrotor.mobile.common.beans.AppConfigBean
import cn.com.elrotor.mobile.network.xhn.XhnRmtApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.http.GET
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
class NetworkBaseTest {
    interface AppConfigApi {
        @GET("v5/app/getinfov2")
        suspend fun getAppConfig(): NetworkResponse<AppConfigBean>

        @GET("no/such/path")
        suspend fun missing(): NetworkResponse<AppConfigBean>
    }

    @After
    fun stopServer() = StandInServer.stop()

    @Test
    fun requestReachesServerStartedLaterAndAnswerIsParsed() {
        StandInServer.start()
        val api = XhnRmtApi.getService(AppConfigApi::class.java)
        val answer = runBlocking { api.getAppConfig() }
        assertTrue(answer.toString(), answer is NetworkResponse.Success)
        val config = (answer as NetworkResponse.Success).body
        assertEquals(1, config.statecode)
        assertEquals("新湖南", config.data!!.appName)

        val failed = runBlocking { api.missing() }
        // A 404 is expected as a returned value, ApiError with code 404, rather than as a thrown
        // exception.
        assertTrue(failed.toString(), failed is NetworkResponse.ApiError && failed.code == 404)
    }
}
