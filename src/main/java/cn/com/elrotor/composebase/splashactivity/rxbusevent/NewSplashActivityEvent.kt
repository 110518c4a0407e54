package cn.com.elrotor.composebase.splashactivity.rxbusevent

/**
 * Posted when a splash activity is created or destroyed.
 */
data class NewSplashActivityEvent(val isNew: Boolean)
