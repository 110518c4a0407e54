/*
 * Defines a renderer for one kind of news-list item whose model type is T. The caller supplies
 * `content` to draw a model. `convertToView` places that content in a `ComposeView` for classic
 * View code, and `ComposableItem` calls it inside an existing composition. Both methods cast a
 * `BaseComposableModel` to T, so the caller must pass a model that matches the renderer. When
 * `observesLifecycle` returns true, `release` runs once the surrounding lifecycle reaches destroy.
 */
package cn.com.elrotor.composebase.newslist.composablemanager

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel
import cn.com.elrotor.composebase.theme.AppTheme

/**
 * composable property support
 */
public interface INewsListComposableService<T> {
    public val type: String

    public val content: @Composable (T) -> kotlin.Unit

    /**
     * Decides whether `ComposableItem` registers a lifecycle observer; when false, `release` is
     * never triggered from here.
     */
    public fun observesLifecycle(): kotlin.Boolean = false

    public fun release(model: T) {}

    /**
     * 转为原生 View
     */
    public fun convertToView(item: BaseComposableModel, context: Context): View {
        return ComposeView(context).apply {
            setContent {
                AppTheme {
                    // The cast to T is unchecked, so a model of the wrong type only fails where
                    // `content` uses it.
                    this@INewsListComposableService.content(item as T)
                }
            }
        }
    }

    @Composable
    public fun ComposableItem(
        item: BaseComposableModel,
    ) {
        System.currentTimeMillis()
        System.nanoTime()
        content(item as T)
        if (observesLifecycle()) {
            val lifecycleOwner = LocalLifecycleOwner.current
            // Keyed on the lifecycle owner, so a new owner disposes the old observer and registers
            // a fresh one.
            DisposableEffect(
                key1 = lifecycleOwner,
                effect = {
                    // 生命周期销毁时释放条目
                    val observer = LifecycleEventObserver { _, event ->
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            release(item as T)
                        }
                    }

                    lifecycleOwner.lifecycle.addObserver(observer)

                    onDispose {
                        // Removes the observer when the item leaves composition, so a disposed
                        // item is not released by a later destroy.
                        lifecycleOwner.lifecycle.removeObserver(observer)
                    }
                }
            )

        }
        System.currentTimeMillis()
        System.nanoTime()
    }

    public fun getStableId(): Long

    /** 条目所在页面的背景色（列表外框使用），默认不指定 */
    public fun getBackgroundColor(): Color = Color.Unspecified
}
