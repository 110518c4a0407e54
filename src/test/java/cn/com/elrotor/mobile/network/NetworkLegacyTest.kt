/*
 * Drives the Retrofit and RxJava layer against StandInServer. Network.init sets the layer up,
 * getXhnApiService builds the Api interface below, and each call is run with blockingSubscribe, so
 * all observer callbacks have finished before the assertions run. A fresh Recorder per request
 * keeps each request's callbacks apart, so a successful call and an HTTP failure can be compared
 * callback by callback. The server is stopped after each test.
 */
package cn.com.elrotor.mobile.network

import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.http.GET
import stubs.server.StandInServer

/**
 * The older Retrofit + RxJava layer: a service from Network reaches the stand-in server and its
 * answer goes to onDataReceived; an HTTP failure goes to onBeanError with the user's message, and
 * onFinished follows.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkLegacyTest {
    /**
     * Two endpoints: one the server answers, and one path it does not know.
     */
    interface Api {
        @GET("v5/app/getinfov2")
        fun appInfo(): Observable<BaseBean>

        @GET("no/such/path")
        fun missing(): Observable<BaseBean>
    }

    /**
     * Stores what each callback receives instead of acting on it. finished counts onFinished
     * calls, so a value of 1 shows that it ran exactly once per request, after success and after
     * failure alike.
     */
    private class Recorder : NetworkObserver<BaseBean>(null) {
        val received = mutableListOf<BaseBean>()
        val errors = mutableListOf<String>()
        var finished = 0
        override fun onBeanError(bean: BaseBean) {
            errors += bean.message
        }

        override fun onDataReceived(bean: BaseBean) {
            received += bean
        }

        override fun onFinished() {
            finished++
        }
    }

    @After
    fun stop() = StandInServer.stop()

    @Test
    fun answerReachesObserverAndHttpErrorBecomesMessage() {
        StandInServer.start()
        Network.init(RuntimeEnvironment.getApplication(), "1", "1", false, false)
        val api = Network.getXhnApiService(Api::class.java)

        val ok = Recorder()
        api.appInfo().blockingSubscribe(ok)
        // The recorded errors are the assertion message, so a failed first request shows the
        // reason it failed.
        assertEquals(ok.errors.toString(), 1, ok.received.size)
        assertEquals(1, ok.received[0].statecode)
        assertEquals(1, ok.finished)

        val failed = Recorder()
        // The unknown path gets an HTTP error; the observer reports it through onBeanError with
        // the user-facing message asserted below, and onDataReceived is never called.
        api.missing().blockingSubscribe(failed)
        assertTrue(failed.received.isEmpty())
        assertEquals(listOf("网络繁忙，请稍后重试"), failed.errors)
        assertEquals(1, failed.finished)
    }
}
