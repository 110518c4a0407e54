package cn.com.elrotor.composebase.mvvm.composablemodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString

/**
 * Base of the items of the Compose lists: the item's state that its composable watches (shown or
 * hidden, the list scrolling, read) and the ids of the news it leads to.
 */
open class BaseComposableModel {
    /** The item's key in lazy lists: its type and content hash (lists pair it with the position where items may repeat). */
    open val lazyColumnItemsKey: String
        get() = "${javaClass.simpleName}:${hashCode()}"

    @Transient
    val composableStatus: MutableState<ComposableStatus> = mutableStateOf(ComposableStatus.ON_CREATE)

    @Transient
    val isListScrollInProgress: MutableState<ListScrollStatus> = mutableStateOf(ListScrollStatus.STOPPED)

    @Transient
    val isRead: MutableState<Boolean> = mutableStateOf(false)

    /** Whether the item is on screen; nothing in the list sets it yet, so it keeps true. */
    @Transient
    val isVisible: MutableState<Boolean> = mutableStateOf(true)

    /** Whether the item is the most visible one of its type on screen (the one that may start a video); nothing in the list sets it yet, so it keeps false. */
    @Transient
    val isFirstMaxVisibleItemOfThisType: MutableState<Boolean> = mutableStateOf(false)

    /** The shown fraction (0..1) of the item; nothing in the list sets it yet, so it keeps 0. */
    @Transient
    val visibleRatio: MutableState<Float> = mutableStateOf(0f)

    /** Set for an item that the refresh under way will drop; nothing sets it yet, so it keeps false. */
    @Transient
    @JvmField
    var willRemoveAfterRefreshed: Boolean = false

    /** The item's title as drawn, with its tags and highlighted keywords. */
    @Transient
    @JvmField
    var composeTitle: AnnotatedString? = null

    /** The pictures the item shows, so that they can be fetched ahead of drawing it. */
    open fun getModelPictureUrls(): List<String>? = null

    open fun getBaseRouterId(): String = ""

    open fun getBaseRouterClassId(): String = ""

    open fun getBaseRouterNewsTitle(): String = ""
}
