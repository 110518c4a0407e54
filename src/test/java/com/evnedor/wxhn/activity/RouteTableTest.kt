/*
 * Sends the login-required error code to ErrorID.handleError with the application and checks that
 * LoginActivity is the next activity started.
 */
package com.evnedor.wxhn.activity

import cn.com.elrotor.loginutil.activity.LoginActivity
import cn.com.elrotor.mobile.network.ErrorID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Routed navigation (ARouter paths) reaches its page through the route tables the Application registers. */
@RunWith(RobolectricTestRunner::class)
class RouteTableTest {

    @Test
    fun loginRequiredErrorOpensLoginPage() {
        val app = RuntimeEnvironment.getApplication()
        ErrorID.handleError(app, ErrorID.LOGIN_REQUIRED)
        // When nothing was started, the safe calls yield null and the equality check fails.
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
