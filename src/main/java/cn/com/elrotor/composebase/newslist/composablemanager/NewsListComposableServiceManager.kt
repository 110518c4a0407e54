package cn.com.elrotor.composebase.newslist.composablemanager

import cn.com.elrotor.composebase.autoservice.VocServiceLoader

/**
 * The list-card services registered for INewsListComposableService (META-INF/services), keyed by
 * the class name of the model each one draws (its `type`).
 */
object NewsListComposableServiceManager {

    private val services: Map<String, INewsListComposableService<*>> by lazy {
        VocServiceLoader.loadAll(INewsListComposableService::class.java).associateBy { it.type }
    }

    /** The service drawing models of the given class name, or null when none is registered. */
    @JvmStatic
    fun getService(type: String): INewsListComposableService<Any>? {
        @Suppress("UNCHECKED_CAST")
        return services[type] as INewsListComposableService<Any>?
    }

    @JvmStatic
    fun findService(type: String): INewsListComposableService<Any>? = getService(type)
}
