package cn.com.elrotor.composebase.mvvm.view

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import cn.com.elrotor.composebase.theme.XhnTheme

/**
 * Base of the Compose screens: edge to edge, in the app theme, showing [ComposableContent] —
 * by default the page's [ActionBar] above its [Content].
 */
open class BaseComposeActivity : AppCompatActivity() {

    /**
     * Steps of a page's start, in this order: read the intent, make the view models, anything
     * else before the content is set, set the content, then load the data. The page's title
     * ([getPageTitle], or [pageTitle] / [getTitleText] on pages that name it so) becomes the
     * activity title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        applyEdgeToEdge()
        super.onCreate(savedInstanceState)
        initIntentData()
        initViewModel()
        initView()
        beforeInitComposable()
        getTitleText().takeIf { it.isNotEmpty() }?.let { setTitle(it) }
        setContent {
            XhnTheme {
                ComposableContent()
            }
        }
        initData()
    }

    open fun initIntentData() {
    }

    open fun initViewModel() {
    }

    open fun initView() {
    }

    open fun beforeInitComposable() {
    }

    open fun initData() {
    }

    open fun getPageTitle(): String = ""

    open fun pageTitle(): String = getPageTitle()

    open fun getTitleText(): String = pageTitle()

    /** Draws the page behind the system bars; a page may choose its own bar scrims. */
    open fun applyEdgeToEdge() {
        enableEdgeToEdge()
    }

    @Composable
    open fun ComposableContent() {
        Column(Modifier.fillMaxSize()) {
            ActionBar()
            Content()
        }
    }

    @Composable
    open fun ActionBar() {
    }

    @Composable
    open fun Content() {
    }
}
