package cn.com.elrotor.composebase.autoservice

import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the implementation of a service interface registered in META-INF/services (what
 * `@AutoService` writes) and keeps that one instance for later look-ups.
 */
object VocServiceLoader {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T> load(service: Class<out T>): T {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(service) {
            val it = ServiceLoader.load(service, service.classLoader).iterator()
            if (!it.hasNext()) throw IllegalStateException("no implementation of ${service.name} is registered")
            it.next() as Any
        } as T
    }

    /** Every registered implementation, a new instance each (for handler lists). */
    @JvmStatic
    fun <T> loadAll(service: Class<T>): List<T> = ServiceLoader.load(service, service.classLoader).toList()
}
