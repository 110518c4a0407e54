package cn.com.elrotor.mobile.xhnnews.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable

/**
 * The owner's lifecycle events as the Observable RxLifecycle.bindUntilEvent takes (the served
 * rxlifecycle-android-lifecycle 2.2.2 provider only accepts android.arch owners, not androidx ones).
 */
fun lifecycleEvents(owner: LifecycleOwner): Observable<Lifecycle.Event> = Observable.create { emitter ->
    val observer = LifecycleEventObserver { _, event -> emitter.onNext(event) }
    owner.lifecycle.addObserver(observer)
    emitter.setCancellable { owner.lifecycle.removeObserver(observer) }
}
