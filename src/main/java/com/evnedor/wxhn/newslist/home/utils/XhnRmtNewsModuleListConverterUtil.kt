/*
 * Turns a page of news modules decoded from the server into the flat list of view models that the
 * home news list shows. convertPageBean walks the page's modules in order and passes each to
 * convertModule, whose when picks the first branch that matches the module's subtype and data, and
 * which yields zero or one view model. Single news items and routers come from
 * XhnRmtNewsListConverterUtil. The create helpers build the card models for list cards, core news,
 * the JingXuan styles and editor banners. The object holds no state; it reads only the isBenShiPin
 * app resource and the currently selected city.
 */
package com.evnedor.wxhn.newslist.home.utils

import android.annotation.SuppressLint
import android.text.TextUtils

import androidx.compose.ui.text.buildAnnotatedString

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.composebase.utils.GsonUtils
import cn.com.elrotor.mobile.common.api.zimeitihao.HeXinYaoWenData
import cn.com.elrotor.mobile.common.api.zimeitihao.ListCardData
import cn.com.elrotor.mobile.common.api.zimeitihao.Module
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsItem
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtPageNewsListBean
import cn.com.elrotor.mobile.common.beans.Witness
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel
import cn.com.elrotor.mobile.common.customview.BaseRouter
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.customview.NewsType
import cn.com.elrotor.mobile.common.db.tables.NewsMenu
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.utils.TagUtil

import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.home.views.aibroadcast.AiBroadcastComposableModel
import com.evnedor.wxhn.newslist.home.views.aibroadcast.AiBroadcastItem
import com.evnedor.wxhn.newslist.home.views.aiservice.AiServiceViewModel
import com.evnedor.wxhn.newslist.home.views.benshipin.BenReBangViewModel
import com.evnedor.wxhn.newslist.home.views.collectionvideo.CollectionData
import com.evnedor.wxhn.newslist.home.views.corenews.CoreNewsModel
import com.evnedor.wxhn.newslist.home.views.corenews.GcdtItemViewModel
import com.evnedor.wxhn.newslist.home.views.cutdowntimer.CutdownTimerComposableModel
import com.evnedor.wxhn.newslist.home.views.defaultmodule.DefaultModuleComposableModel
import com.evnedor.wxhn.newslist.home.views.duanshipin.DuanShiPinViewModel
import com.evnedor.wxhn.newslist.home.views.functionmenu.FunctionMenuViewModel
import com.evnedor.wxhn.newslist.home.views.govdeptpublish.GovDeptPublishViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuan.JingXuanViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuansmall.JingXuanSmallViewModel
import com.evnedor.wxhn.newslist.home.views.jingxuanvertical.JingXuanVerticalViewModel
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingComposableModel
import com.evnedor.wxhn.newslist.home.views.laping.JinRiLaPingItemModel
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardItemViewModel
import com.evnedor.wxhn.newslist.home.views.listcard.ListcardViewModel
import com.evnedor.wxhn.newslist.home.views.morning.MorningViewModel
import com.evnedor.wxhn.newslist.home.views.reporterfeatured.ReporterFeaturedViewModel
import com.evnedor.wxhn.newslist.home.views.repoterask.ReporterAskComponentViewModel
import com.evnedor.wxhn.newslist.home.views.service.ServiceComposableModel
import com.evnedor.wxhn.newslist.home.views.service.ServiceItem
import com.evnedor.wxhn.newslist.home.views.topstories.TopStoriesListViewModel
import com.evnedor.wxhn.newslist.home.views.topstories.TopStoriesViewModel
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangWenComponentViewModelV32
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangWenComponentViewModelV33
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangWenItemListData
import com.evnedor.wxhn.newslist.home.views.xiangwen.XiangwenComposeModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendItemViewModel
import com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend.XinHuNanHaoRecommendViewModel

/**
 * Stateless converter object, so its functions can be called from any caller in any order; each
 * call builds fresh view models and returns new lists.
 */
@Suppress("SpellCheckingInspection")
object XhnRmtNewsModuleListConverterUtil {

    /**
     * Flattens a whole page into one list by joining the output of convertModule for each module.
     * classId and isVideoChannel are passed unchanged to every module, and from there to each news
     * item conversion.
     */
    fun convertPageBean(
        newsListPageList: XhnRmtPageNewsListBean?,
        classId: String,
        isVideoChannel: Boolean = false
    ): List<BaseViewModel> {
        val list = arrayListOf<BaseViewModel>()

        // A null page, null data or null module list all yield an empty list. Otherwise the result
        // keeps the server's module order, because each module adds its zero or one model at the
        // end.
        newsListPageList?.data?.modules?.forEach {
            list.addAll(convertModule(it, classId, isVideoChannel))
        }

        return list
    }

    /**
     * Maps one module to a list holding at most one view model, since every branch adds no more
     * than one. The when takes the first condition that holds, so branch order matters: the two
     * HeXinYaoWen branches depend on it. A null module, a subtype with no branch, or a matching
     * subtype whose required data is null or empty gives an empty list.
     */
    fun convertModule(
        module: Module?,
        classId: String,
        isVideoChannel: Boolean = false
    ): List<BaseViewModel> {
        val list = arrayListOf<BaseViewModel>()
        when {
            // Placeholder module; it always yields a model, and no module fields are copied into
            // it.
            module is Module.DefaultModuleData -> {
                list.add(DefaultModuleComposableModel())
            }
            // A News module with a null newsItem matches no later branch, because the later
            // conditions test other subtypes, so it gives an empty list.
            module is Module.News && module.newsItem != null -> {
                val data = module.newsItem!!
                // convertNewsItem may return null. The router is then set only through the safe
                // call, and nothing is added to the list.
                val listItemViewModel = XhnRmtNewsListConverterUtil.convertNewsItem(data, classId, isVideoChannel = isVideoChannel)
                listItemViewModel?.router = XhnRmtNewsListConverterUtil.createRouter(data)
                listItemViewModel?.let {
                    list.add(it)
                }
            }
            // Needs a non-empty newsList: a banner whose list is null or empty falls through, and
            // the module yields nothing.
            module is Module.BannerBean && module.bannerData != null && module.bannerData!!.newsList?.isNotEmpty() == true -> {
                val bannerBean = module.bannerData!!
                // moduleId is passed as text through a string template.
                val viewModel = XhnRmtNewsListConverterUtil.createBannerModel(
                    bannerBean.newsList, classId, "${bannerBean.moduleId}", bannerBean.bannerType, bannerBean.bannerStyle
                )
                viewModel?.let {
                    list.add(it)
                }
            }
            // isBenShiPin 为 true 时使用 BenReBangViewModel
            module is Module.HeXinYaoWen && module.yaoWenData != null && ComposeBaseApplication.appContext!!.resources.getBoolean(R.bool.isBenShiPin) -> {
                createBenReBangModel(module.yaoWenData!!)?.let {
                    list.add(it)
                }
            }
            // Reached for HeXinYaoWen only when the isBenShiPin resource is false. The && in the
            // branch above reads that resource only for HeXinYaoWen modules with data, and at that
            // point appContext must be set or its !! throws.
            module is Module.HeXinYaoWen && module.yaoWenData != null -> {
                createCoreNewsModel(module.yaoWenData!!)?.let {
                    list.add(it)
                }
            }
            // Card type 28 is passed here. A missing title becomes the empty string, and a missing
            // card classId gives the channel id "".
            module is Module.TwentyForHoursListCard && module.cardData != null -> {
                val title = module.title ?: ""
                val listCardData = module.cardData!!
                val channelId = module.cardData?.classId ?: ""
                list.add(createListCardModel(title, listCardData, 28, channelId))
            }
            module is Module.MainEditorCard && module.cardData != null -> {
                val editorData = module.cardData!!
                val viewModel = createEditorModel(editorData.editorNewsList)
                viewModel?.let {
                    list.add(it)
                }
            }
            // Card type 32 is what turns on the city fields in createListCardModel. A null title
            // falls back to the fixed heading written here.
            module is Module.CityListCard && module.cardData != null -> {
                val title = module.title ?: "市州精选"
                val listCardData = module.cardData!!
                val channelId = module.cardData?.classId ?: ""
                list.add(createListCardModel(title, listCardData, 32, channelId))
            }
            // createJingXuanModel returns null for any card style it does not handle, and such a
            // module adds nothing.
            module is Module.JingXuan && module.listCardData != null -> {
                createJingXuanModel(module)?.let {
                    list.add(it)
                }
            }
            module is Module.FunctionEntrances && module.functionData != null -> {
                // The entrance menu is built only when the entrance list has items. A null or
                // empty list adds no model, even though functionData itself is present.
                if (module.functionData?.entrances?.isNotEmpty() == true) {
                    val viewModel = FunctionMenuViewModel()
                    module.functionData?.entrances?.forEach {
                        viewModel.data.add(
                            NewsMenu().apply {
                                // Each entrance becomes a NewsMenu row. A null newsType is stored
                                // as -1, and the other fields are copied as they are.
                                this.newsType = it.newsType?.toInt() ?: -1
                                this.Url = it.url
                                this.Title = it.title
                                this.pic = it.pic
                                this.ClassID = it.classId
                                this.ID = it.id
                            })
                    }
                    // The menu type falls back to "0" when the server leaves it out.
                    viewModel.type = module.functionData?.type ?: "0"
                    list.add(viewModel)
                }
            }
            module is Module.DuanShiPin && module.shiPinData != null -> {
                // Short videos are emitted only when videoList is non-empty. comment comes from
                // shiPinData, while share, title, content and style come from the module itself.
                if (module.shiPinData?.videoList?.isNotEmpty() == true) {
                    val viewModel = DuanShiPinViewModel()
                    viewModel.content = module.content
                    viewModel.id = module.id
                    viewModel.moduleStyle = module.moduleStyle
                    viewModel.comment = module.shiPinData!!.comment
                    viewModel.share = module.share
                    viewModel.title = module.title
                    // Each video becomes a Witness in list order, so the rendered order follows
                    // the server order.
                    module.shiPinData!!.videoList?.forEach {
                        val witness = Witness()
                        witness.id = it.id
                        witness.addtime = it.addtime
                        witness.avator = it.avator
                        witness.title = it.title
                        witness.picture = it.picture
                        witness.classid = it.classid
                        witness.classname = it.classname
                        witness.comment = it.comment
                        witness.content = it.content
                        // Every witness built here is flagged as coming from the news list.
                        witness.isFromNewsList = true
                        witness.is_vip = it.isVip
                        witness.is_jing = it.isJing
                        witness.url = it.url
                        witness.userid = it.userid
                        witness.username = it.username
                        witness.upvote = it.upvote
                        // A null publish time and a null duration are both stored as 0.
                        witness.PublishTime = it.publishTime ?: 0
                        witness.video = it.video
                        witness.is_top = it.isTop
                        witness.class_ids = it.classIds
                        witness.order = it.order
                        witness.duration = it.duration ?: 0
                        // The module-level showVideoTitle flag is copied onto every witness, so
                        // all videos in one module share the same setting.
                        witness.show_video_title = module.shiPinData!!.showVideoTitle
                        viewModel.witnesses.add(witness)
                    }
                    list.add(viewModel)
                }
            }
            module is Module.XinHuNanHaoRecommend && module.recommendData != null -> {
                // The recommendation card is created only when it has items. moreUrl and the title
                // are set on the card, and each item keeps only its account id, name, avatar and
                // description.
                if (module.recommendData?.items?.isNotEmpty() == true) {
                    val viewModel = XinHuNanHaoRecommendViewModel()
                    viewModel.moreUrl = module.recommendData!!.moreUrl
                    viewModel.setTitle(module.title)
                    module.recommendData?.items?.forEach {
                        val itemViewModel = XinHuNanHaoRecommendItemViewModel()
                        itemViewModel.setAccount_id(it.accountId)
                        itemViewModel.setAccount_name(it.accountName)
                        itemViewModel.setAvatar(it.avatar)
                        itemViewModel.setDescribe(it.describe)
                        viewModel.data.add(itemViewModel)
                    }

                    list.add(viewModel)
                }
            }
            module is Module.JinRiLaPing && module.laPingData != null -> {
                // The comment card is emitted only when its item list is non-empty. Each item
                // copies its text fields and may also carry a converted target news model.
                if (module.laPingData?.items?.isNotEmpty() == true) {
                    val viewModel = JinRiLaPingComposableModel()
                    viewModel.title = module.title
                    viewModel.id = module.id
                    viewModel.content = module.content
                    module.laPingData?.items?.forEach {
                        val models = JinRiLaPingItemModel()
                        models.setAvatar(it.avatar)
                        models.setContent(it.content)
                        models.time = it.time
                        models.source = it.source
                        models.type = it.type
                        models.id = it.id
                        models.link = it.link
                        models.style = it.style
                        // target stays null when an item has no newsItem or its conversion returns
                        // null. When present, the target gets its own router built from the same
                        // news item.
                        it.newsItem?.let {
                            val itemViewModel = XhnRmtNewsListConverterUtil.convertNewsItem(it, classId, isVideoChannel = isVideoChannel)
                            itemViewModel?.router = XhnRmtNewsListConverterUtil.createRouter(it)
                            models.target = itemViewModel
                        }
                        viewModel.items.add(models)
                    }
                    list.add(viewModel)
                }
            }
            // The countdown model is always added, even when timerData is null; all its time and
            // picture fields are then null.
            module is Module.CutdownTimerModule -> {
                val viewModel = CutdownTimerComposableModel()
                viewModel.setTitle(module.title)
                viewModel.subTitle = module.subTitle
                viewModel.setId(module.id)
                viewModel.startTime = module.timerData?.startTime
                viewModel.endTime = module.timerData?.endTime
                viewModel.currentTime = module.timerData?.currentTime
                viewModel.setPicture_url(module.timerData?.pictureUrl)
                viewModel.buttonText = module.timerData?.buttonText
                // targetRouter is only assigned when the timer carries a news item; otherwise it
                // keeps the model's default.
                if (module.timerData?.newsItem != null) {
                    viewModel.targetRouter = XhnRmtNewsListConverterUtil.createRouter(module.timerData!!.newsItem!!)
                }
                list.add(viewModel)
            }
            // The service module is always added, with an empty item list when serviceList is null
            // or empty.
            module is Module.ServiceModule -> {
                val viewModel = ServiceComposableModel()
                viewModel.setTitle(module.title)
                viewModel.setId(module.id)
                if (module.serviceList?.isNotEmpty() == true) {
                    // The counter is shared across the forEach, so items get index 0, 1, 2 in
                    // server order; three services are numbered 0, 1 and 2.
                    var i = 0
                    module.serviceList?.forEach {
                        val serviceItem = ServiceItem()
                        serviceItem.name = it.name
                        serviceItem.icon = it.icon
                        serviceItem.url = it.url
                        serviceItem.index = i++
                        serviceItem.desc = it.desc
                        // Each service item gets one router per news entry, in list order; with no
                        // news it keeps an empty router list.
                        if (it.newsList?.isNotEmpty() == true) {
                            it.newsList?.forEach { items ->
                                serviceItem.routers.add(XhnRmtNewsListConverterUtil.createRouter(items))
                            }
                        }
                        viewModel.items.add(serviceItem)
                    }
                }
                list.add(viewModel)
            }
            // Always added. With null broadcastData only the title and id are set, and all five
            // item lists stay empty.
            module is Module.AiBroadcastModule -> {
                val viewModel = AiBroadcastComposableModel()
                viewModel.title = module.title
                viewModel.id = module.id
                if (module.broadcastData != null) {
                    // prompt and status are stored as text through toString, and null values leave
                    // the model's defaults untouched.
                    module.broadcastData?.prompt?.let { viewModel.prompt = it.toString() }
                    module.broadcastData?.status?.let { viewModel.status = it.toString() }
                    if (module.broadcastData?.newsList?.isNotEmpty() == true) {
                        // News entries carry id, title and a newsRouter built from the news item.
                        module.broadcastData?.newsList?.forEach {
                            viewModel.items.add(AiBroadcastItem().apply {
                                this.id = it.id
                                this.title = it.title
                                this.newsRouter = XhnRmtNewsListConverterUtil.createRouter(it)
                            })
                        }
                    }

                    // Live and hot entries keep only title, url and pic, with no router.
                    if (module.broadcastData?.liveList?.isNotEmpty() == true) {
                        module.broadcastData?.liveList?.forEach {
                            viewModel.liveItems.add(AiBroadcastItem().apply {
                                this.title = it.title
                                this.url = it.url
                                this.pic = it.pic
                            })
                        }
                    }

                    if (module.broadcastData?.hotList?.isNotEmpty() == true) {
                        module.broadcastData?.hotList?.forEach {
                            viewModel.hotItems.add(AiBroadcastItem().apply {
                                this.title = it.title
                                this.url = it.url
                                this.pic = it.pic
                            })
                        }
                    }

                    // Past and recent entries also get a detailRouter built from the entry itself.
                    if (module.broadcastData?.pastList?.isNotEmpty() == true) {
                        module.broadcastData?.pastList?.forEach {
                            viewModel.pastItems.add(AiBroadcastItem().apply {
                                this.title = it.title
                                this.url = it.url
                                this.pic = it.pic
                                this.detailRouter = XhnRmtNewsListConverterUtil.createRouter(it)
                            })
                        }
                    }

                    if (module.broadcastData?.recentList?.isNotEmpty() == true) {
                        module.broadcastData?.recentList?.forEach {
                            viewModel.recentItems.add(AiBroadcastItem().apply {
                                this.title = it.title
                                this.url = it.url
                                this.pic = it.pic
                                this.detailRouter = XhnRmtNewsListConverterUtil.createRouter(it)
                            })
                        }
                    }
                }

                list.add(viewModel)
            }
            // Always added. Without xiangWenData it holds only the title and id.
            module is Module.XiangWenModule -> {
                val viewModel = XiangwenComposeModel()
                viewModel.setTitle(module.title)
                viewModel.setId(module.id)
                module.xiangWenData?.let { model ->
                    viewModel.moreTitle = model.moreTitle
                    viewModel.moreUrl = model.moreUrl
                    if (model.listData?.isNotEmpty() == true) {
                        model.listData?.forEach { item ->
                            val listModel = XiangWenItemListData()
                            // The !! requires a newly created XiangWenItemListData to have a
                            // non-null imageUrls; a null there would throw as soon as an item has
                            // images.
                            item.imageUrls?.let { items -> listModel.imageUrls!!.addAll(items) }
                            item.author?.let { itemList -> listModel.author = itemList }
                            listModel.summary = item.summary
                            listModel.setTitle(item.title)
                            listModel.setType(item.type)
                            viewModel.itemList.add(listModel)
                        }
                    }
                    // One router per news entry is collected at card level, separate from the
                    // itemList entries above.
                    if (model.newsList?.isNotEmpty() == true) {
                        model.newsList?.forEach { items ->
                            viewModel.routers.add(XhnRmtNewsListConverterUtil.createRouter(items))
                        }
                    }
                }
                list.add(viewModel)
            }
            // Always added. The url2 and pic2 fields fill the model's url and pic.
            module is Module.MorningModule -> {
                val viewModel = MorningViewModel()
                viewModel.title = module.title
                viewModel.id = module.id
                module.morningData?.let {
                    // Inside with, url, pic, date and items refer to the view model's own members,
                    // not to the data object it.
                    with(viewModel) {
                        url = it.url2
                        pic = it.pic2
                        date = it.date
                        it.list?.forEach { item ->
                            val itemModel = MorningViewModel.MorningItemViewModel()
                            itemModel.title = item.title
                            itemModel.content = item.content
                            itemModel.pic = item.pic
                            itemModel.url = item.url
                            itemModel.type = item.type
                            itemModel.extra = item.extra
                            items.add(itemModel)
                        }
                    }
                }
                list.add(viewModel)
            }
            // Always added. Each department item collects one router per news entry, in the order
            // the server sends them.
            module is Module.GovDeptPublishModule -> {
                val viewModel = GovDeptPublishViewModel()
                viewModel.setTitle(module.title)
                viewModel.setId(module.id)
                module.publishData?.let {
                    viewModel.logo = it.logo
                    viewModel.description = it.description
                    it.deptList?.forEach { item ->
                        val itemModel = GovDeptPublishViewModel.GovDeptPublishItemViewModel()
                        itemModel.setTitle(item.title)
                        itemModel.icon = item.icon
                        item.newsList?.forEach { items ->
                            itemModel.getData().add(XhnRmtNewsListConverterUtil.createRouter(items))
                        }
                        viewModel.items.add(itemModel)
                    }
                }
                list.add(viewModel)
            }
            // Always added. Every text field falls back to the empty string when askData or that
            // field is null, so the view never sees null text here.
            module is Module.ReporterAskComponentModule -> {
                val viewModel = ReporterAskComponentViewModel()
                viewModel.setTitle(module.title ?: "")
                viewModel.headImage = module.askData?.headImage ?: ""
                viewModel.slogan = module.askData?.slogan ?: ""
                viewModel.askUrl = module.askData?.askUrl ?: ""
                viewModel.askText = module.askData?.askText ?: ""
                viewModel.topicTitle = module.askData?.topicTitle ?: ""
                viewModel.topicUrl = module.askData?.topicUrl ?: ""
                viewModel.moreText = module.askData?.moreText ?: ""
                viewModel.moreUrl = module.askData?.moreUrl ?: ""
                // Entrance and ask lists are copied over whole, as the same element objects, and
                // only when non-empty.
                if (module.askData?.entrances?.isNotEmpty() == true) {
                    viewModel.entrances.addAll(module.askData?.entrances!!)
                }
                if (module.askData?.askItems?.isNotEmpty() == true) {
                    viewModel.askItems.addAll(module.askData?.askItems!!)
                }
                list.add(viewModel)
            }
            // showTitle defaults to false. The hot and complaint lists are copied only when
            // non-empty; a null componentData leaves both lists empty.
            module is Module.XiangWenComponentModuleV32 -> {
                val viewModel = XiangWenComponentViewModelV32()
                viewModel.setTitle(module.title)
                viewModel.showTitle = module.showTitle ?: false
                module.componentData?.let {
                    viewModel.moreUrl = it.moreUrl
                    viewModel.moreText = it.moreText
                    if (it.hotList?.isNotEmpty() == true) {
                        viewModel.hotComplaints.addAll(it.hotList!!)
                    }
                    if (it.complaintList?.isNotEmpty() == true) {
                        viewModel.complaints.addAll(it.complaintList!!)
                    }
                }
                list.add(viewModel)
            }
            // Like the V32 case but with the id and a header picture, and only a complaint list.
            module is Module.XiangWenComponentModuleV33 -> {
                val viewModel = XiangWenComponentViewModelV33()
                viewModel.setTitle(module.title)
                viewModel.showTitle = module.showTitle ?: false
                viewModel.setId(module.id)
                module.componentData?.let {
                    viewModel.headPic = it.headPic
                    viewModel.moreUrl = it.moreUrl
                    viewModel.moreText = it.moreText
                    if (it.complaintList?.isNotEmpty() == true) {
                        viewModel.complaints.addAll(it.complaintList!!)
                    }
                }
                list.add(viewModel)
            }
            // Numeric fields fall back to 0 and flags to false when absent. autoScroll is true
            // only for autoScrollFlag == 1, so 0 or null both give false.
            module is Module.TopStoriesModule -> {
                val viewModel = TopStoriesViewModel()
                viewModel.setId(module.id)
                viewModel.showTitle = module.showTitle ?: false
                viewModel.titleStyle = module.titleStyle ?: 0
                viewModel.setTitle(module.title)
                viewModel.setContent(module.content)
                viewModel.showMore = module.showMore ?: false
                viewModel.moreText = module.moreText
                viewModel.moreUrl = module.moreUrl
                module.topStoriesData?.let {
                    viewModel.setType(it.type ?: 0)
                    viewModel.bgColor = it.bgColor
                    if (it.tags?.isNotEmpty() == true) {
                        viewModel.tags.addAll(it.tags ?: arrayListOf())
                    }
                    if (it.extras?.isNotEmpty() == true) {
                        viewModel.extras.addAll(it.extras ?: arrayListOf())
                    }
                    viewModel.columnCount = it.columnCount ?: 0
                    viewModel.autoScroll = it.autoScrollFlag == 1
                    viewModel.rowCount = it.rowCount ?: 0
                    viewModel.displayCount = it.displayCount ?: 0
                    viewModel.bgImage = it.bgImage
                    // News items whose conversion returns null are dropped, so the data list can
                    // be shorter than newsList. Each item that is kept gets a router built from
                    // its own news item.
                    it.newsList?.let {
                        it.forEach { newsItem ->
                            XhnRmtNewsListConverterUtil.convertNewsItem(
                                newsItem,
                                classId,
                                isVideoChannel = isVideoChannel
                            )?.let { itemViewModel ->
                                itemViewModel.router = XhnRmtNewsListConverterUtil.createRouter(newsItem)
                                viewModel.getDataList().add(itemViewModel)
                            }
                        }
                    }
                }
                list.add(viewModel)
            }
            // Unlike TopStoriesModule, every news item yields an entry here, even when
            // convertNewsItem returns null, because the entry is built from the raw item first.
            module is Module.TopStoriesListModule -> {
                val viewModel = TopStoriesListViewModel()
                viewModel.setId(module.id)
                viewModel.showTitle = module.showTitle ?: false
                viewModel.titleStyle = module.titleStyle ?: 0
                viewModel.setTitle(module.title)
                viewModel.setContent(module.content)
                viewModel.showMore = module.showMore ?: false
                viewModel.moreText = module.moreText
                viewModel.moreUrl = module.moreUrl
                module.topStoriesListData?.let {
                    viewModel.setType(it.type ?: 0)
                    if (it.tags?.isNotEmpty() == true) {
                        viewModel.tags.addAll(it.tags ?: arrayListOf())
                    }
                    if (it.extras?.isNotEmpty() == true) {
                        viewModel.extras.addAll(it.extras ?: arrayListOf())
                    }
                    viewModel.columnCount = it.columnCount ?: 0
                    viewModel.bgColor = it.bgColor
                    viewModel.autoScroll = it.autoScrollFlag == 1
                    viewModel.bgImage = it.bgImage
                    viewModel.displayCount = it.displayCount ?: 0
                    it.newsList?.let {
                        it.forEach { newsItem ->
                            val itemViewModel = TopStoriesListViewModel.TopStoriesListItemViewModel()
                            itemViewModel.setTitle(newsItem.title)
                            // 栏目名为空白时显示默认标签
                            itemViewModel.label = newsItem.columnName?.takeIf { it.isNotBlank() } ?: "要闻"
                            itemViewModel.router = XhnRmtNewsListConverterUtil.createRouter(newsItem)
                            // A JSON snapshot of the raw news item, written through GsonUtils, is
                            // kept on the entry next to the router.
                            itemViewModel.newsListString = GsonUtils.toJson(newsItem)
                            itemViewModel.newsViewModel =
                                XhnRmtNewsListConverterUtil.convertNewsItem(
                                    newsItem,
                                    classId,
                                    isVideoChannel = isVideoChannel
                                )
                            // The nested news model is given the same router object as its entry,
                            // not a copy, so a change to one is seen through the other.
                            itemViewModel.newsViewModel?.router = itemViewModel.router
                            viewModel.getDataList().add(itemViewModel)
                        }
                    }
                }
                list.add(viewModel)
            }

            // This module reuses the generic title-bar fields: showTitle fills showDetail,
            // titleStyle fills count, showMore fills hasImage, moreText fills subtitle and moreUrl
            // fills author.
            module is Module.AiServiceModule -> {
                val viewModel = AiServiceViewModel()
                viewModel.setId(module.id)
                viewModel.showDetail = module.showTitle ?: false
                viewModel.count = module.titleStyle ?: 0
                viewModel.setTitle(module.title)
                viewModel.setContent(module.content)
                viewModel.hasImage = module.showMore ?: false
                viewModel.subtitle = module.moreText
                viewModel.author = module.moreUrl
                module.aiServiceData?.let {
                    // loading is true only when loadingFlag equals 1. A null pageIndex becomes 0.
                    viewModel.loading = it.loadingFlag == 1
                    viewModel.pageIndex = it.pageIndex ?: 0
                    viewModel.cursor = it.cursor
                    // Each service item copies name, icon, link and desc, and maps each bubble to
                    // a bubble model holding only its text.
                    if (!it.items.isNullOrEmpty()) {
                        it.items?.forEach { item ->
                            val itemVm = AiServiceViewModel.AiServiceItemViewModel()
                            itemVm.name = item.name
                            itemVm.icon = item.icon
                            itemVm.link = item.link
                            itemVm.desc = item.desc
                            if (!item.bubbles.isNullOrEmpty()) {
                                item.bubbles?.forEach { bubble ->
                                    val bubbleVm = AiServiceViewModel.AiServiceBubbleViewModel()
                                    bubbleVm.text = bubble.text
                                    itemVm.bubbles.add(bubbleVm)
                                }
                            }
                            viewModel.items.add(itemVm)
                        }
                    }
                }
                list.add(viewModel)
            }

            // Always added. hasMore == true treats null as false, and isExpanded is true only when
            // expanded is exactly the string "1".
            module is Module.ReporterFeaturedModule -> {
                val viewModel = ReporterFeaturedViewModel()
                viewModel.title = module.title ?: ""
                viewModel.hasMore = module.hasMore == true
                module.featuredData?.let {
                    viewModel.pageIndex = it.pageIndex ?: 0
                    viewModel.selectedIndex = it.selectedIndex ?: 0
                    viewModel.isExpanded = it.expanded == "1"
                    viewModel.moreUrl = it.moreUrl
                    if (it.newsList?.isNotEmpty() == true) {
                        // Featured news becomes JingXuan item models. Null text fields fall back
                        // to "", and a null newsType is parsed as "0".
                        it.newsList!!.forEach { item ->
                            val itemVm = JingXuanViewModel.JingXuanItemViewModel()
                            itemVm.newsId = item.id ?: ""
                            // The title is appended to the item's existing title object, while
                            // titleText keeps the plain, possibly null, title.
                            itemVm.title.append(item.title ?: "")
                            itemVm.titleText = item.title
                            itemVm.classId = item.classId ?: ""
                            itemVm.classCn = item.classCn ?: ""
                            itemVm.pic = item.pic ?: ""
                            itemVm.url = item.url ?: ""
                            itemVm.newsType = NewsType.fromString(item.newsType ?: "0")
                            itemVm.extendInfo = item.extendInfo
                            itemVm.router = XhnRmtNewsListConverterUtil.createRouter(item)
                            viewModel.jingXuanItems.add(itemVm)
                        }
                    }
                    if (it.recommendList?.isNotEmpty() == true) {
                        // Recommended accounts reuse the recommendation item model, adding desc,
                        // follow status and fan count to the account fields.
                        it.recommendList!!.forEach { rec ->
                            val itemVm = XinHuNanHaoRecommendItemViewModel()
                            itemVm.setAccount_id(rec.accountId)
                            itemVm.setAccount_name(rec.accountName)
                            itemVm.setAvatar(rec.avatar)
                            itemVm.setDescribe(rec.describe)
                            itemVm.setDesc(rec.desc)
                            itemVm.followStatus.value = rec.followStatus
                            itemVm.fansCount.value = rec.fansCount
                            viewModel.recommendItems.add(itemVm)
                        }
                    }
                }
                list.add(viewModel)
            }
        }
        // Holds no element when no branch added one, which callers see as the module being
        // skipped.
        return list
    }

    /**
     * Builds a list card of the given type from the card's news. type 32 also fills the city
     * fields; any other type, such as the 28 used for the 24-hour card, leaves them unset.
     */
    fun createListCardModel(
        title: String?,
        listCardData: ListCardData,
        type: Int,
        classId: String?
    ): BaseViewModel {
        val viewModel = ListcardViewModel()
        viewModel.cardClassId = classId
        viewModel.cardType = type
        viewModel.cardTitle = title
        // With a null or empty newsList the card is returned with only its class id, type and
        // title; the city fields are not touched even for type 32.
        if (listCardData.newsList?.isNotEmpty() == true) {
            with(viewModel) {
                listCardData.newsList?.forEach {
                    // Null entries are skipped, but they still count toward the positions of later
                    // items.
                    it?.let {
                        val cardItemViewModel = ListcardItemViewModel()
                        // position comes from indexOf on the full list, so for [null, A] the item
                        // A gets position 1. Equal entries all get the index of the first one.
                        cardItemViewModel.position = listCardData.newsList!!.indexOf(it)
                        // Inside with, cardType and itemList refer to the card model, so each item
                        // carries the card's type.
                        cardItemViewModel.cardType = cardType
                        val builder =
                            TagUtil.buildTagSpan(it.titleTag?.tagText, it.title, it.titleTag?.tagColor, it.titleTag?.tagList)
                        cardItemViewModel.titleSpan = builder
                        cardItemViewModel.router = XhnRmtNewsListConverterUtil.createRouter(it)
                        cardItemViewModel.newsListString = GsonUtils.toJson(it)
                        itemList.add(cardItemViewModel)
                    }
                }

                // Only type 32 cards read the selected city. An empty or missing city name is
                // replaced by the fixed default set here, and the location text is set to its
                // fixed phrase.
                if (type == 32) {
                    val selectedCity =
                        ChangeCityColumnLiveData.getInstance().currentCity?.cityName
                    cityName = selectedCity
                    if (TextUtils.isEmpty(cityName)) {
                        cityName = "长沙"
                    }
                    if (!TextUtils.isEmpty(title)) {
                        cardTitle = title
                    }
                    locationText.value = "附近的人都在看"
                }
            }
        }
        return viewModel
    }

    /**
     * Builds the core news block, or returns null when newsList is null or empty, in which case
     * convertModule adds nothing.
     */
    fun createCoreNewsModel(data: HeXinYaoWenData): CoreNewsModel? {
        if (data.newsList.isNullOrEmpty()) {
            return null
        }
        val model = CoreNewsModel()
        // A fresh router is used to collect the ids of all news in the block.
        model.router = BaseRouter()
        // Title and subtitle are assigned only when non-empty, so blank server values keep the
        // model's defaults.
        if (!TextUtils.isEmpty(data.title)) {
            model.moduleTitle = data.title
        }
        if (!TextUtils.isEmpty(data.subtitle)) {
            model.moduleSubtitle = data.subtitle
        }
        // Items are built in a separate list, then itemList is cleared and refilled, so the model
        // holds exactly these items in server order.
        val item = mutableListOf<GcdtItemViewModel>()
        data.newsList?.forEach {
            val viewModel = GcdtItemViewModel()
            viewModel.newsTitle = it.title
            viewModel.router = XhnRmtNewsListConverterUtil.createRouter(it)
            viewModel.newsListString = GsonUtils.toJson(it)
            item.add(viewModel)
            // 以 ; 拼接所有新闻 id
            model.router?.ids = model.router?.ids.plus(";${it.id}")
        }
        model.itemList.clear()
        model.itemList.addAll(item)
        return model
    }

    /**
     * Chooses the model by cardData.style: "1" gives JingXuanViewModel, "2" the small-cover model
     * and "5" the vertical model. Any other style, or a null cardData, returns null.
     */
    @SuppressLint("SuspiciousIndentation")
    fun createJingXuanModel(module: Module.JingXuan): BaseViewModel? {
        // The small-cover test is computed up front but checked only after style "1".
        val isSmallCoverStyle = module.cardData?.style == "2"
        if ("1" == module.cardData?.style) {
            val viewModel = JingXuanViewModel()
            viewModel.titleBuilder.append(module.title)
            viewModel.composeTitle = buildAnnotatedString { append(module.title) }
            viewModel.ypic = module.cardData?.bgPic
            viewModel.styleJson = MoshiUtils.moshi.adapter(List::class.java).toJson(module.cardData?.styleList)
            viewModel.moreUrl = module.cardData?.moreUrl
            viewModel.showMore = module.showMore == true
            val list = arrayListOf<JingXuanViewModel.JingXuanItemViewModel>()
            // Null news entries are removed before mapping, so they create no items.
            module.cardData?.newsList?.filterNotNull()?.forEach { jingXuanItem ->
                val itemViewModel = JingXuanViewModel.JingXuanItemViewModel()
                // Every non-null news entry must have an id; the !! throws on a missing one.
                itemViewModel.newsId = jingXuanItem.id!!
                itemViewModel.title =
                    TagUtil.buildTagSpan(jingXuanItem.titleTag?.tagText, jingXuanItem.title, jingXuanItem.titleTag?.tagColor, jingXuanItem.titleTag?.tagList, jingXuanItem.titleSuffix)
                // bindTags receives the same tag text, color and list as buildTagSpan, plus the
                // value 9 and the raw title.
                TagUtil.bindTags(itemViewModel, jingXuanItem.titleTag?.tagText, jingXuanItem.titleTag?.tagColor, jingXuanItem.titleTag?.tagList, 9, jingXuanItem.title, "")
                // showLabel is true only when showLabelFlag equals 1; a null flag or any other
                // value gives false.
                itemViewModel.showLabel = module.cardData!!.showLabelFlag?.let { it == 1 } ?: false
                itemViewModel.titleText = jingXuanItem.title
                itemViewModel.titleTag = jingXuanItem.titleTag

                // classId is stored as text through a string template, so it is never null on the
                // item.
                itemViewModel.classId = "${jingXuanItem.classId}"
                itemViewModel.classCn = jingXuanItem.classCn ?: ""
                itemViewModel.pic = jingXuanItem.pic ?: ""
                itemViewModel.url = jingXuanItem.url ?: ""
                itemViewModel.newsType = NewsType.fromString(jingXuanItem.newsType ?: "0")
                itemViewModel.router = XhnRmtNewsListConverterUtil.createRouter(jingXuanItem)

                // The collection fields are set before the nested model is built, so the
                // CollectionData below gets this item's values.
                itemViewModel.collection_id = jingXuanItem.collectionId
                itemViewModel.collection_url = jingXuanItem.collectionUrl
                itemViewModel.collection_title = jingXuanItem.collectionTitle

                // The nested news model exists only when the item has a classId. That classId is
                // passed as the channel, and isVideoChannel is fixed to false.
                itemViewModel.newsViewModel = jingXuanItem.classId?.let {
                    XhnRmtNewsListConverterUtil.convertNewsItem(
                        jingXuanItem,
                        it,
                        false,
                        CollectionData(
                            itemViewModel.collection_id,
                            itemViewModel.collection_title,
                            itemViewModel.collection_url
                        )
                    )
                }
                // The item and its nested model get separate router objects from two createRouter
                // calls, so the collection fields are written to each one.
                itemViewModel.newsViewModel?.router = XhnRmtNewsListConverterUtil.createRouter(jingXuanItem)
                itemViewModel.newsViewModel?.router?.collectionId = jingXuanItem.collectionId
                itemViewModel.newsViewModel?.router?.collectionTitle = jingXuanItem.collectionTitle
                itemViewModel.newsViewModel?.router?.collectionUrl = jingXuanItem.collectionUrl

                itemViewModel.router?.collectionId = jingXuanItem.collectionId
                itemViewModel.router?.collectionUrl = jingXuanItem.collectionUrl
                itemViewModel.router?.collectionTitle = jingXuanItem.collectionTitle

                list.add(itemViewModel)
            }
            viewModel.itemList = list
            return viewModel
        } else if (isSmallCoverStyle) {
            // Small-cover cards also set showTag, which is true only when showTagFlag equals 1,
            // and copy extendInfo onto each item.
            val viewModel = JingXuanSmallViewModel()
            viewModel.titleBuilder.append(module.title)
            viewModel.composeTitle = buildAnnotatedString { append(module.title) }
            viewModel.ypic = module.cardData?.bgPic
            viewModel.styleJson = MoshiUtils.moshi.adapter(List::class.java).toJson(module.cardData?.styleList)
            viewModel.moreUrl = module.cardData?.moreUrl
            viewModel.showTag = module.cardData?.showTagFlag?.let { it == 1 } ?: false
            viewModel.showMore = module.showMore == true
            val list = arrayListOf<JingXuanViewModel.JingXuanItemViewModel>()
            module.cardData?.newsList?.filterNotNull()?.forEach { jingXuanItem ->
                val itemViewModel = JingXuanViewModel.JingXuanItemViewModel()
                itemViewModel.newsId = jingXuanItem.id!!
                itemViewModel.title =
                    TagUtil.buildTagSpan(jingXuanItem.titleTag?.tagText, jingXuanItem.title, jingXuanItem.titleTag?.tagColor, jingXuanItem.titleTag?.tagList, jingXuanItem.titleSuffix)
                TagUtil.bindTags(itemViewModel, jingXuanItem.titleTag?.tagText, jingXuanItem.titleTag?.tagColor, jingXuanItem.titleTag?.tagList, 9, jingXuanItem.title)
                itemViewModel.titleText = jingXuanItem.title
                itemViewModel.titleTag = jingXuanItem.titleTag
                itemViewModel.showLabel = module.cardData!!.showLabelFlag?.let { it == 1 } ?: false
                itemViewModel.classId = "${jingXuanItem.classId}"
                itemViewModel.classCn = jingXuanItem.classCn ?: ""
                itemViewModel.pic = jingXuanItem.pic ?: ""
                itemViewModel.url = jingXuanItem.url ?: ""
                itemViewModel.newsType = NewsType.fromString(jingXuanItem.newsType ?: "0")
                itemViewModel.extendInfo = jingXuanItem.extendInfo
                itemViewModel.router = XhnRmtNewsListConverterUtil.createRouter(jingXuanItem)

                itemViewModel.newsViewModel = jingXuanItem.classId?.let {
                    XhnRmtNewsListConverterUtil.convertNewsItem(
                        jingXuanItem,
                        it,
                        false,
                        CollectionData(
                            itemViewModel.collection_id,
                            itemViewModel.collection_title,
                            itemViewModel.collection_url
                        )
                    )
                }
                // The collection fields are written onto the nested model itself as well as onto
                // both routers.
                itemViewModel.newsViewModel?.collection_id = jingXuanItem.collectionId
                itemViewModel.newsViewModel?.collection_title = jingXuanItem.collectionTitle
                itemViewModel.newsViewModel?.collection_url = jingXuanItem.collectionUrl
                itemViewModel.newsViewModel?.router = XhnRmtNewsListConverterUtil.createRouter(jingXuanItem)
                itemViewModel.newsViewModel?.router?.collectionId = jingXuanItem.collectionId
                itemViewModel.newsViewModel?.router?.collectionTitle = jingXuanItem.collectionTitle
                itemViewModel.newsViewModel?.router?.collectionUrl = jingXuanItem.collectionUrl

                itemViewModel.router?.collectionId = jingXuanItem.collectionId
                itemViewModel.router?.collectionUrl = jingXuanItem.collectionUrl
                itemViewModel.router?.collectionTitle = jingXuanItem.collectionTitle

                list.add(itemViewModel)
            }
            viewModel.itemList = list
            return viewModel
        } else if ("5" == module.cardData?.style) {
            // Vertical cards add rowCount, defaulting to the string "1", and a per-item summary
            // that defaults to "".
            val viewModel = JingXuanVerticalViewModel()
            viewModel.titleBuilder.append(module.title)
            viewModel.composeTitle = buildAnnotatedString { append(module.title) }
            viewModel.ypic = module.cardData?.bgPic
            viewModel.styleJson = MoshiUtils.moshi.adapter(List::class.java).toJson(module.cardData?.styleList)
            viewModel.moreUrl = module.cardData?.moreUrl
            viewModel.showMore = module.showMore == true
            viewModel.rowCount = module.cardData?.rowCount ?: "1"
            val list = arrayListOf<JingXuanViewModel.JingXuanItemViewModel>()
            module.cardData?.newsList?.filterNotNull()?.forEach { jingXuanItem ->
                val itemViewModel = JingXuanViewModel.JingXuanItemViewModel()
                itemViewModel.newsId = jingXuanItem.id!!
                itemViewModel.title =
                    TagUtil.buildTagSpan(jingXuanItem.titleTag?.tagText, jingXuanItem.title, jingXuanItem.titleTag?.tagColor, jingXuanItem.titleTag?.tagList, jingXuanItem.titleSuffix)
                TagUtil.bindTags(itemViewModel, jingXuanItem.titleTag?.tagText, jingXuanItem.titleTag?.tagColor, jingXuanItem.titleTag?.tagList, 9, jingXuanItem.title, "")
                itemViewModel.titleText = jingXuanItem.title
                itemViewModel.titleTag = jingXuanItem.titleTag
                itemViewModel.showLabel = module.cardData!!.showLabelFlag?.let { it == 1 } ?: false
                itemViewModel.classId = "${jingXuanItem.classId}"
                itemViewModel.classCn = jingXuanItem.classCn ?: ""
                itemViewModel.pic = jingXuanItem.pic ?: ""
                itemViewModel.url = jingXuanItem.url ?: ""
                itemViewModel.summary = jingXuanItem.summary ?: ""
                itemViewModel.newsType = NewsType.fromString(jingXuanItem.newsType ?: "0")
                itemViewModel.router = XhnRmtNewsListConverterUtil.createRouter(jingXuanItem)

                itemViewModel.newsViewModel = jingXuanItem.classId?.let {
                    XhnRmtNewsListConverterUtil.convertNewsItem(
                        jingXuanItem,
                        it,
                        false,
                        CollectionData(
                            itemViewModel.collection_id,
                            itemViewModel.collection_title,
                            itemViewModel.collection_url
                        )
                    )
                }
                itemViewModel.newsViewModel?.collection_id = jingXuanItem.collectionId
                itemViewModel.newsViewModel?.collection_title = jingXuanItem.collectionTitle
                itemViewModel.newsViewModel?.collection_url = jingXuanItem.collectionUrl
                itemViewModel.newsViewModel?.router = XhnRmtNewsListConverterUtil.createRouter(jingXuanItem)
                itemViewModel.newsViewModel?.router?.collectionId = jingXuanItem.collectionId
                itemViewModel.newsViewModel?.router?.collectionTitle = jingXuanItem.collectionTitle
                itemViewModel.newsViewModel?.router?.collectionUrl = jingXuanItem.collectionUrl

                itemViewModel.router?.collectionId = jingXuanItem.collectionId
                itemViewModel.router?.collectionUrl = jingXuanItem.collectionUrl
                itemViewModel.router?.collectionTitle = jingXuanItem.collectionTitle

                list.add(itemViewModel)
            }
            viewModel.itemList = list
            return viewModel
        }
        // Reached for any style other than "1", "2" or "5".
        return null
    }

    /**
     * Same construction as createCoreNewsModel, item by item, but returns BenReBangViewModel;
     * convertModule uses it when isBenShiPin is true.
     */
    fun createBenReBangModel(data: HeXinYaoWenData): BenReBangViewModel? {
        if (data.newsList.isNullOrEmpty()) {
            return null
        }
        val model = BenReBangViewModel()
        model.router = BaseRouter()
        if (!TextUtils.isEmpty(data.title)) {
            model.moduleTitle = data.title
        }
        if (!TextUtils.isEmpty(data.subtitle)) {
            model.moduleSubtitle = data.subtitle
        }
        val item = mutableListOf<GcdtItemViewModel>()
        data.newsList?.forEach {
            val viewModel = GcdtItemViewModel()
            viewModel.newsTitle = it.title
            viewModel.router = XhnRmtNewsListConverterUtil.createRouter(it)
            viewModel.newsListString = GsonUtils.toJson(it)
            item.add(viewModel)
            // Each news item adds ";" and its id to the router's ids, so ids 101 and 102 add
            // ";101;102" to whatever ids held before.
            model.router?.ids = model.router?.ids.plus(";${it.id}")
        }
        model.itemList.clear()
        model.itemList.addAll(item)
        return model
    }

    /**
     * Builds the editor banner model, or returns null for a null or empty list, and skips null
     * entries.
     */
    fun createEditorModel(editorBeanList: List<XhnRmtNewsItem?>?): EditorViewModel? {
        if (editorBeanList.isNullOrEmpty()) {
            return null
        }
        val model = EditorViewModel()
        model.router = BaseRouter()
        with(model) {
            editorBeanList.forEach {
                it?.let {
                    var vm = EditorBannerItemViewModel()
                    vm.titleSpan = TagUtil.buildTagSpan(it.titleTag?.tagText, it.title, it.titleTag?.tagColor, it.titleTag?.tagList)
                    vm.pic = it.pic
                    // The banner image is written to both pic and ypic, so both hold the same
                    // value.
                    vm.ypic = vm.pic
                    vm.newsId = it.id
                    vm.classCn = it.classCn
                    vm.source = it.source
                    vm.router = XhnRmtNewsListConverterUtil.createRouter(it)
                    vm.newsListString = GsonUtils.toJson(it)
                    itemList.add(vm)
                    // Each banner item adds ";" and its id to the shared router ids, in list
                    // order.
                    router?.ids = router?.ids.plus(";${it.id}")
                }
            }
        }
        return model
    }
}
