/*
 * Hosts the XiangWen home composable in its own activity under the app theme, feeding it a
 * selection state and the activity's resume and pause events as Compose state.
 */
package cn.com.elrotor.mobile.xiangwen.home

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.composebase.theme.XhnTheme

/** The XiangWen home as a page of its own, for entries outside the main tabs (news cards, shortcuts). */
class XiangWenHomeActivity : ComponentActivity() {
    /**
     * Stays true, so the composable's first-show load runs as soon as it is composed.
     */
    private val selected = mutableStateOf(true)
    private val lifecycleEvent = mutableStateOf(Lifecycle.Event.ON_RESUME)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            XhnTheme {
                XiangWenHomeComposable(selected, lifecycleEvent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        lifecycleEvent.value = Lifecycle.Event.ON_RESUME
    }

    override fun onPause() {
        lifecycleEvent.value = Lifecycle.Event.ON_PAUSE
        super.onPause()
    }
}
