package com.evnedor.wxhn.newslist.home.views

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.Composable
import cn.com.elrotor.composebase.newslist.composablemanager.INewsListComposableService
import com.evnedor.wxhn.newslist.home.views.aibroadcast.AiBroadcastComposableModel
import com.evnedor.wxhn.newslist.home.views.aibroadcast.AiBroadcastComposableV1
import com.evnedor.wxhn.newslist.home.views.banner.BannerComposableContent
import com.evnedor.wxhn.newslist.home.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.home.views.benshipin.BenReBangViewModel
import com.evnedor.wxhn.newslist.home.views.benshipin.renderBenReBang
import com.evnedor.wxhn.newslist.home.views.bigpicture.BigPictureViewModel
import com.evnedor.wxhn.newslist.home.views.bigpicture.renderBigPicture
import com.evnedor.wxhn.newslist.home.views.duanshipin.DuanShiPinComposable
import com.evnedor.wxhn.newslist.home.views.duanshipin.DuanShiPinViewModel
import com.evnedor.wxhn.newslist.home.views.functionmenu.FunctionMenuComposable
import com.evnedor.wxhn.newslist.home.views.functionmenu.FunctionMenuViewModel
import com.evnedor.wxhn.newslist.home.views.govdeptpublish.GovDeptPublishComposable
import com.evnedor.wxhn.newslist.home.views.govdeptpublish.GovDeptPublishViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuansmall.JingXuanSmallComposable
import com.evnedor.wxhn.newslist.home.views.jingxuansmall.JingXuanSmallViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuanvertical.JingXuanVerticalComposable
import com.evnedor.wxhn.newslist.home.views.jingxuanvertical.JingXuanVerticalViewModel
import com.evnedor.wxhn.newslist.home.views.listcard.ListCardComposable
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.home.views.service.ServiceComposable
import com.evnedor.wxhn.newslist.home.views.service.ServiceComposableModel
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangWenItemComposable
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangwenComposeModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.JingXuanVerticalComposable as XinHuNanHaoRecommendComposable
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanComposable
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingComposable
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingComposableModel
import com.evnedor.wxhn.newslist.home.views.morning.MorningComposable
import com.evnedor.wxhn.newslist.home.views.morning.MorningViewModel
import com.evnedor.wxhn.newslist.home.views.multiplepictures.MultiplePicturesViewModel
import com.evnedor.wxhn.newslist.home.views.multiplepictures.multiplePictures
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalComposable
import com.evnedor.wxhn.newslist.home.views.newsnormal.NewsNormalViewModel
import com.evnedor.wxhn.newslist.home.views.topstories.TopStoriesComposable
import com.evnedor.wxhn.newslist.home.views.topstories.TopStoriesListComposable
import com.evnedor.wxhn.newslist.home.views.topstories.TopStoriesListViewModel
import com.evnedor.wxhn.newslist.home.views.topstories.TopStoriesViewModel
import com.evnedor.wxhn.newslist.home.views.nopicturenews.NoPictureItemRenderer
import com.evnedor.wxhn.newslist.home.views.nopicturenews.NoPictureViewModel
import com.evnedor.wxhn.newslist.home.views.pictureview.PictureItemLambda
import com.evnedor.wxhn.newslist.home.views.pictureview.PictureViewModel
import com.evnedor.wxhn.newslist.home.views.tuji.TujiComposable
import com.evnedor.wxhn.newslist.home.views.tuji.TujiViewModel
import com.evnedor.wxhn.newslist.home.views.video.VideoViewModel
import com.evnedor.wxhn.newslist.home.views.video.compose_video.ListVideoComposable

/**
 * The list-card services: each draws the list items of one model class (its `type`), found by
 * NewsListComposableServiceManager through the service loader.
 */
abstract class NewsListCardService<T>(
    modelClass: Class<T>,
    override val content: @Composable (T) -> Unit,
) : INewsListComposableService<T> {
    override val type: String = modelClass.name

    override fun getStableId(): Long = type.hashCode().toLong()
}

class NewsNormalCardService : NewsListCardService<NewsNormalViewModel>(NewsNormalViewModel::class.java, { NewsNormalComposable(it) })

class MultiplePicturesCardService : NewsListCardService<MultiplePicturesViewModel>(MultiplePicturesViewModel::class.java, { multiplePictures(it) })

class BigPictureCardService : NewsListCardService<BigPictureViewModel>(BigPictureViewModel::class.java, { renderBigPicture(it) })

class ListVideoCardService : NewsListCardService<VideoViewModel>(VideoViewModel::class.java, { ListVideoComposable(it) })

class BannerCardService : NewsListCardService<BannerViewModel>(BannerViewModel::class.java, { BannerComposableContent(it) })

@OptIn(ExperimentalFoundationApi::class)
class JingXuanCardService : NewsListCardService<JingXuanViewModel>(JingXuanViewModel::class.java, { JingXuanComposable(it) })

class TopStoriesCardService : NewsListCardService<TopStoriesViewModel>(TopStoriesViewModel::class.java, { TopStoriesComposable(it) })

class TopStoriesListCardService : NewsListCardService<TopStoriesListViewModel>(TopStoriesListViewModel::class.java, { TopStoriesListComposable(it) })

class MorningCardService : NewsListCardService<MorningViewModel>(MorningViewModel::class.java, { MorningComposable(it) })

class AiBroadcastCardService : NewsListCardService<AiBroadcastComposableModel>(AiBroadcastComposableModel::class.java, { AiBroadcastComposableV1(it) })

@OptIn(ExperimentalFoundationApi::class)
class JinRiLaPingCardService : NewsListCardService<JinRiLaPingComposableModel>(JinRiLaPingComposableModel::class.java, { JinRiLaPingComposable(it) })

class TujiCardService : NewsListCardService<TujiViewModel>(TujiViewModel::class.java, { TujiComposable(it) })

class BenReBangCardService : NewsListCardService<BenReBangViewModel>(BenReBangViewModel::class.java, { renderBenReBang(it) })

@OptIn(ExperimentalFoundationApi::class)
class ListCardCardService : NewsListCardService<ListcardViewModel>(ListcardViewModel::class.java, { ListCardComposable(it) })

class FunctionMenuCardService : NewsListCardService<FunctionMenuViewModel>(FunctionMenuViewModel::class.java, { FunctionMenuComposable(it) })

class DuanShiPinCardService : NewsListCardService<DuanShiPinViewModel>(DuanShiPinViewModel::class.java, { DuanShiPinComposable(it) })

class GovDeptPublishCardService : NewsListCardService<GovDeptPublishViewModel>(GovDeptPublishViewModel::class.java, { GovDeptPublishComposable(it) })

class JingXuanSmallCardService : NewsListCardService<JingXuanSmallViewModel>(JingXuanSmallViewModel::class.java, { JingXuanSmallComposable(it) })

class JingXuanVerticalCardService : NewsListCardService<JingXuanVerticalViewModel>(JingXuanVerticalViewModel::class.java, { JingXuanVerticalComposable(it) })

class ServiceCardService : NewsListCardService<ServiceComposableModel>(ServiceComposableModel::class.java, { ServiceComposable(it) })

class XiangWenCardService : NewsListCardService<XiangwenComposeModel>(XiangwenComposeModel::class.java, { XiangWenItemComposable(it) })

class XinHuNanHaoRecommendCardService : NewsListCardService<XinHuNanHaoRecommendViewModel>(XinHuNanHaoRecommendViewModel::class.java, { XinHuNanHaoRecommendComposable(it) })

class NoPictureCardService : NewsListCardService<NoPictureViewModel>(NoPictureViewModel::class.java, NoPictureItemRenderer.instance)

class PictureCardService : NewsListCardService<PictureViewModel>(PictureViewModel::class.java, PictureItemLambda)
