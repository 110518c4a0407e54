/*
 * Chooses which composable draws one video list item: under product code "122" some items use
 * BenVideoComposable, and every other item uses ListVideoComposable.
 */
package com.evnedor.wxhn.newslist.home.views.video.compose_video

import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.ComposeBaseApplication
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel

internal object ComposableSingletonsListVideoComposableKt {
    @JvmStatic
    @Composable
    fun renderListVideoItem(item: VideoViewModel) {
        // Under product code "122", an item that is not ZhuanTiReWenSub goes to BenVideoComposable
        // unless its benType is 1, and a ZhuanTiReWenSub item goes there only when
        // isTwoComposableInOneColumn is false.
        if ((ComposeBaseApplication.instance!!.getProductCode()=="122")&&( item.benType!=1&&!item.isZhuanTiReWenSub)
        ) {
            BenVideoComposable(
                item = item,
            )
        } else if (ComposeBaseApplication.instance!!.getProductCode()=="122"&&item.isZhuanTiReWenSub&&!item.isTwoComposableInOneColumn){
            BenVideoComposable(
                item = item,
            )
        }else {
            ListVideoComposable(
                item = item,
            )
        }
    }
}
