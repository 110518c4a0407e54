/*
 * Checks that RxBus delivers a posted event only to registered @Subscribe methods of the event's
 * type, and not after unregister.
 */
package cn.com.elrotor.composebase

import cn.com.elrotor.composebase.rxbus.RxBus
import cn.com.elrotor.composebase.rxbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test

class RxBusTest {
    class LoginEvent(val user: String)
    class OtherEvent

    class Subscriber {
        val received = ArrayList<String>()

        @Subscribe
        fun onLogin(event: LoginEvent) {
            received.add(event.user)
        }
    }

    @Test
    fun postedEventReachesRegisteredSubscriberOfItsTypeOnly() {
        val subscriber = Subscriber()
        // Registration uses getInstance while posting uses getDefault. For "a" to arrive, both
        // must reach the same bus.
        RxBus.getInstance().register(subscriber)
        RxBus.getDefault().post(LoginEvent("a"))
        RxBus.getDefault().post(OtherEvent())
        RxBus.getDefault().unregister(subscriber)
        RxBus.getDefault().post(LoginEvent("b"))
        assertEquals(listOf("a"), subscriber.received)
    }
}
