package cn.com.elrotor.composebase.newslist.basenewslist.events.receive

import cn.com.elrotor.composebase.mvvm.composablemodel.BaseComposableModel

/** Posted to take an item out of the lists that show it (e.g. after "not interested"). */
class RemoveRecyclerviewItemEvent(@JvmField val baseViewModel: BaseComposableModel)
