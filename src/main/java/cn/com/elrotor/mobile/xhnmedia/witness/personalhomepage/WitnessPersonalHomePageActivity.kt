/*
 * Shows a user's witness videos in a two-column grid, loading them a page at a time, and opens the
 * video page when one is tapped. initIntentData reads the extras and the user id before initData
 * asks for the first page; later pages are asked for when the last cell is composed. page, loading
 * and isLastPage gate the requests. witnesses is the observable list the grid draws from, and
 * openWitness copies it for the video page.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.personalhomepage

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import cn.com.elrotor.composebase.composables.clickAction
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.sp
import cn.com.elrotor.composebase.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.xhnmedia.witness.WitnessPageTitleBar
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.WitnessDetailActivity

/**
 * A user's witness works ("个人作品集" from the personal centre): opened by the media service with
 * the page title, whether it comes from the personal centre, the tab to open ("jumpTab") and the
 * user ("uid"); both last ones are absent unless given, and without a uid the page shows the
 * signed-in user's works. The works come a page at a time; a tapped one opens the witness video
 * page with the list.
 */
class WitnessPersonalHomePageActivity : BaseComposeActivity() {
    /**
     * Read from the "title" extra, returned by getPageTitle and drawn in the title bar.
     */
    var pageTitleText = ""
    var isFromPersonalCenter = false
    var jumpTab = 0
    var uid: String? = null

    /**
     * Snapshot state list: appending a page redraws the grid.
     */
    private val witnesses = mutableStateListOf<Witness>()
    private val message = mutableStateOf<String?>(null)
    /**
     * Last page loaded, 0 before the first; the next request is always page + 1.
     */
    private var page = 0
    /**
     * True while a request is out, so the first load and the last-cell effect cannot ask at the
     * same time.
     */
    private var loading = false
    private var isLastPage = false

    /**
     * Absent extras give an empty title, false and 0, and an absent uid falls back to the stored
     * user info.
     */
    override fun initIntentData() {
        pageTitleText = intent.getStringExtra("title").orEmpty()
        isFromPersonalCenter = intent.getBooleanExtra("isFromPersonalCenter", false)
        jumpTab = intent.getIntExtra("jumpTab", 0)
        uid = intent.getStringExtra("uid") ?: SharedPreferencesTools.getUserInfo("uid")
    }

    override fun getPageTitle(): String = pageTitleText

    override fun initData() {
        // The first page has to be asked for here, because the grid has no cells yet to trigger
        // it.
        loadMore()
    }

    /** Asks for the next page; a failed page is asked for again the next time. */
    private fun loadMore() {
        if (loading || isLastPage) return
        loading = true
        // Example: with page at 1 this asks for page 2. If that fails, page stays 1 and the next
        // call asks for page 2 again.
        val nextPage = page + 1
        // The uid goes in as the third argument; an absent uid is sent as an empty string.
        WitnessApi.getUserVideoList("", "0", uid.orEmpty(), nextPage, "", BaseObserver(null,
            object : MvvmNetworkObserver<WitnessVideoListBean> {
                override fun onSuccess(value: WitnessVideoListBean, fromCache: Boolean) {
                    val list = value.data?.list.orEmpty()
                    witnesses.addAll(list)
                    // page advances only on success.
                    page = nextPage
                    // A page shorter than 10 is the last one.
                    isLastPage = list.size < 10
                    // Cleared as soon as any work is shown, including an error left from an
                    // earlier load.
                    message.value = if (witnesses.isEmpty()) "暂无作品" else null
                    // loading is cleared in each branch, so either outcome lets the next call go
                    // out.
                    loading = false
                }

                override fun onFailure(e: ResponseThrowable) {
                    // Works already loaded stay in the grid, and the message is drawn over them.
                    message.value = e.message ?: "加载失败"
                    loading = false
                }
            }))
    }

    private fun openWitness(index: Int) {
        val intent = Intent(this, WitnessDetailActivity::class.java)
        // The index is sent as a string and points into the list sent with it.
        intent.putExtra("index", index.toString())
        intent.putExtra("uid", uid)
        // A copy of the works loaded so far, so pages added here later do not change the list the
        // video page received.
        intent.putExtra("videoList", ArrayList(witnesses))
        startActivity(intent)
    }

    @Composable
    override fun ComposableContent() {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            WitnessPageTitleBar(pageTitleText) { finish() }
            Box(modifier = Modifier.fillMaxSize()) {
                // Two fixed columns; each cell below is 240 scaled dp high and opens its own index
                // when tapped.
                LazyVerticalGrid(columns = GridCells.Fixed(2), modifier = Modifier.fillMaxSize()) {
                    itemsIndexed(witnesses) { index, witness ->
                        if (index == witnesses.lastIndex) LaunchedEffect(witnesses.size) { loadMore() }
                        Box(
                            modifier = Modifier
                                .padding(2.scaledDp)
                                .fillMaxWidth()
                                .height(240.scaledDp)
                                .clickAction { openWitness(index) }
                        ) {
                            vocAsyncImage(
                                model = witness.picture,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                            )
                            Text(
                                text = witness.title.orEmpty(),
                                color = Color.White,
                                fontSize = 13.sp,
                                maxLines = 2,
                                modifier = Modifier
                                    .align(Alignment.BottomStart)
                                    .padding(6.scaledDp),
                            )
                        }
                    }
                }
                // Drawn after the grid inside the Box, so the note sits over the cells in the
                // centre.
                message.value?.let {
                    Text(text = it, color = Color.White, fontSize = 14.sp, modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}
