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

    override fun onCreate(savedInstanceState: Bundle?) {
        applyEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContent {
            XhnTheme {
                ComposableContent()
            }
        }
    }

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
