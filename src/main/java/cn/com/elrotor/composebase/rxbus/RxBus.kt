/*
 * Every post goes into one PublishSubject, so only subscribers registered before an event is
 * posted receive it. register finds annotated methods by reflection across the class hierarchy.
 * For each one it filters the stream by the parameter type, moves delivery to the thread chosen by
 * the annotation, and subscribes. The disposables are kept per subscriber in a concurrent map that
 * unregister empties.
 */
package cn.com.elrotor.composebase.rxbus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Event bus: [register] hooks every method of the subscriber marked with the subscribe
 * annotation (one parameter, the event type) to the events [post]ed later of that type or a
 * subtype; [unregister] unhooks them.
 */
open class RxBus protected constructor(
    private val annotation: Class<out Annotation>,
    private val threadModeOf: (Annotation) -> ThreadMode
) {
    /**
     * toSerialized lets post be called from several threads without overlapping onNext calls.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    private val subscriptions = ConcurrentHashMap<Any, CompositeDisposable>()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun register(subscriber: Any) {
        // A second register of the same subscriber does nothing; the map is keyed by the object's
        // equals and hashCode.
        if (subscriptions.containsKey(subscriber)) return
        val disposables = CompositeDisposable()
        for (method in subscriberMethods(subscriber.javaClass)) {
            // ofType matches with Class.isInstance, which a primitive class never matches, so int,
            // boolean and long parameters are mapped to their wrappers.
            val type = boxed(method.parameterTypes[0])
            var events = bus.ofType(type)
            when (threadModeOf(method.getAnnotation(annotation))) {
                ThreadMode.MAIN -> events = events.observeOn(AndroidSchedulers.mainThread())
                ThreadMode.BACKGROUND -> events = events.observeOn(Schedulers.io())
                ThreadMode.POSTING -> {}
            }
            // Each method gets its own subscription, so an event matching several methods calls
            // each of them.
            disposables.add(events.subscribe { event -> deliver(method, subscriber, event) })
        }
        subscriptions[subscriber] = disposables
    }

    fun unregister(subscriber: Any) {
        subscriptions.remove(subscriber)?.dispose()
    }

    fun unRegister(subscriber: Any) = unregister(subscriber)

    fun isRegistered(subscriber: Any): Boolean = subscriptions.containsKey(subscriber)

    private fun subscriberMethods(type: Class<*>): List<Method> {
        val found = ArrayList<Method>()
        var c: Class<*>? = type
        // Subclasses are scanned first, so an override with the same name and parameters hides its
        // superclass copy. The walk stops before Object.
        while (c != null && c != Any::class.java) {
            for (m in c.declaredMethods) {
                if (m.isAnnotationPresent(annotation) && m.parameterTypes.size == 1 && found.none { it.name == m.name && it.parameterTypes.contentEquals(m.parameterTypes) }) {
                    // This lets private handler methods be invoked.
                    m.isAccessible = true
                    found.add(m)
                }
            }
            c = c.superclass
        }
        return found
    }

    private fun deliver(method: Method, subscriber: Any, event: Any) {
        try {
            method.invoke(subscriber, event)
        } catch (e: InvocationTargetException) {
            // The handler's own exception is rethrown instead of the reflection wrapper.
            throw e.targetException
        }
    }

    private fun boxed(type: Class<*>): Class<*> = when (type) {
        Int::class.javaPrimitiveType -> Integer::class.java
        Boolean::class.javaPrimitiveType -> java.lang.Boolean::class.java
        Long::class.javaPrimitiveType -> java.lang.Long::class.java
        else -> type
    }

    companion object {
        private val DEFAULT = RxBus(Subscribe::class.java) { (it as Subscribe).threadMode }

        @JvmStatic
        fun getDefault(): RxBus = DEFAULT

        @JvmStatic
        fun getInstance(): RxBus = getDefault()
    }
}
