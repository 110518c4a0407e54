package cn.com.elrotor.composebase.rxbus

/** Marks a one-parameter method that [RxBus] calls with each posted event of that type. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(val threadMode: ThreadMode = ThreadMode.POSTING)
