package cn.com.elrotor.composebase.mvvm.model

import android.content.Context
import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.network.beans.VocBaseResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A model loads NETWORK_DATA with [load] (page by page when [isPaging]), turns it into
 * RESULT_DATA in its [onSuccess] and hands that to its listener with [notifyResultToListener], or
 * reports [loadFail]. With a [cachedKey] the first page is kept and shown first on the next
 * [getCachedDataAndLoad]; [predefinedData] is the JSON shown when nothing is kept yet.
 */
abstract class MvvmBaseModel<NETWORK_DATA, RESULT_DATA>(
    @JvmField val isPaging: Boolean,
    private val cachedKey: String? = null,
    private val predefinedData: String? = null,
    listener: IBaseModelListener<RESULT_DATA>? = null,
    vararg initPageNumber: Int
) : MvvmNetworkObserver<NETWORK_DATA> {
    private val initPage: Int = if (initPageNumber.isNotEmpty()) initPageNumber[0] else INIT_PAGE_NUMBER
    // Held strongly: callers hand in listeners that nothing else holds (inline objects), whose
    // answers would be lost to a garbage collection during the request.
    private var listenerRef: IBaseModelListener<RESULT_DATA>? = listener
    private var compositeDisposable: CompositeDisposable? = null
    private var job: Job? = null

    /** The page the next [load] asks for. */
    @JvmField
    var pageNumber: Int = initPage

    /** Where loads run; a model owned by a ViewModel sets its viewModelScope. */
    var scope: CoroutineScope = MainScope()

    /** Asks the server for [pageNumber]. */
    open suspend fun load() {
        requestData()
    }

    /** What [load] asks for, for models that name their request so. */
    open suspend fun requestData() {
    }

    fun isRefresh(): Boolean = pageNumber == initPage

    open fun refresh() {
        pageNumber = initPage
        launchLoad()
    }

    open fun loadNextPage() {
        launchLoad()
    }

    /** Sends the request again from the first page (the name some models call [refresh] by). */
    fun request() = refresh()

    private fun launchLoad() {
        job?.cancel()
        job = scope.launch { load() }
    }

    /** Shows the kept (or predefined) first page, then loads it again from the server. */
    open fun getCachedDataAndLoad() {
        val json = cachedKey?.let { preferences().getString(it, null) } ?: predefinedData
        if (json != null) {
            val data = runCatching { MoshiUtils.moshi.adapter<NETWORK_DATA>(networkDataType()).fromJson(json) }.getOrNull()
            if (data != null) onSuccess(data, true)
        }
        refresh()
    }

    fun addDisposable(d: Disposable) {
        val disposables = compositeDisposable ?: CompositeDisposable().also { compositeDisposable = it }
        disposables.add(d)
    }

    open fun cancel() {
        compositeDisposable?.dispose()
        compositeDisposable = null
        job?.cancel()
    }

    protected fun notifyResultToListener(networkData: NETWORK_DATA?, resultData: RESULT_DATA, isFromCache: Boolean) {
        val isEmpty = resultData == null || (resultData is Collection<*> && resultData.isEmpty())
        val isFirstPage = isRefresh()
        if (!isFromCache && isFirstPage && cachedKey != null && networkData != null) {
            val json = runCatching { MoshiUtils.moshi.adapter<NETWORK_DATA>(networkDataType()).toJson(networkData) }.getOrNull()
            if (json != null) preferences().edit().putString(cachedKey, json).apply()
        }
        listenerRef?.onLoadFinish(this, resultData, PagingResult(isEmpty, isFirstPage, !isEmpty))
        if (isPaging && !isFromCache && !isEmpty) pageNumber++
    }

    /** The same, under the name some models report a page by. */
    protected fun loadSuccess(networkData: NETWORK_DATA?, resultData: RESULT_DATA, isFromCache: Boolean) =
        notifyResultToListener(networkData, resultData, isFromCache)

    protected fun toSuccess(networkData: NETWORK_DATA, resultData: RESULT_DATA, isFromCache: Boolean) =
        notifyResultToListener(networkData, resultData, isFromCache)

    protected fun toError(message: String?) = loadFail(message)

    /** A failed request is reported to the listener; models that name the failure [onError] override that. */
    override fun onFailure(e: ResponseThrowable) = onError(e)

    open fun onError(e: ResponseThrowable) = loadFail(e.message)

    protected fun loadFail(message: String?) {
        val response = VocBaseResponse().apply { this.message = message }
        listenerRef?.onLoadFail(this, response, PagingResult(true, isRefresh(), false))
    }

    private fun networkDataType(): Type {
        var type: Type? = javaClass.genericSuperclass
        var clazz: Class<*>? = javaClass
        while (type !is ParameterizedType || type.rawType != MvvmBaseModel::class.java) {
            clazz = clazz?.superclass ?: throw IllegalStateException("no MvvmBaseModel type arguments")
            type = clazz.genericSuperclass
        }
        return type.actualTypeArguments[0]
    }

    private fun preferences() =
        ComposeBaseApplication.appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        const val INIT_PAGE_NUMBER = 1
        private const val PREFERENCES_NAME = "mvvm_base_model_cache"
    }
}
