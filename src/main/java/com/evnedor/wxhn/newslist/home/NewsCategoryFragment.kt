package com.evnedor.wxhn.newslist.home

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.com.elrotor.composebase.mvvm.composablemodel.ComposableStatus
import cn.com.elrotor.composebase.newslist.basenewslist.BaseNewsListComposableFragment
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.utils.GsonUtils

/**
 * A channel's news list as a Fragment, for the View-based screens that host one (the list
 * fragments handed out by the news-list service).
 */
class NewsCategoryFragment : BaseNewsListComposableFragment() {

    private val newsListParams: NewsListParams by lazy {
        GsonUtils.fromJson(requireArguments().getString(KEY_PARAMS), NewsListParams::class.java)!!
    }

    override fun getFragmentTag(): String = "NewsCategoryFragment_${newsListParams.title}"

    @Composable
    override fun Content() {
        xhnNewsCategoryComposable(newsListParams = newsListParams, composableStatus = status)
    }

    companion object {
        private const val KEY_PARAMS = "newsListParams"

        @JvmStatic
        fun newInstance(newsListParams: NewsListParams): NewsCategoryFragment {
            return NewsCategoryFragment().apply {
                arguments = Bundle().apply { putString(KEY_PARAMS, GsonUtils.toJson(newsListParams)) }
            }
        }
    }
}

/** The channel's news list inside a Compose page. */
@Composable
fun NewsCategoryFragment(newsListParams: NewsListParams, composableStatus: State<ComposableStatus?>) {
    xhnNewsCategoryComposable(newsListParams = newsListParams, composableStatus = composableStatus)
}
