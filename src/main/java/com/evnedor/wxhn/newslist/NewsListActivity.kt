/*
 * Hosts one NewsCategoryFragment in a bare FrameLayout, with the list's NewsListParams carried in
 * the intent as a JSON string written by start and read back in onCreate.
 */
package com.evnedor.wxhn.newslist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.composebase.newslist.basenewslist.NewsListParams
import cn.com.elrotor.composebase.utils.GsonUtils
import com.evnedor.wxhn.newslist.home.NewsCategoryFragment

/**
 * A news list on a page of its own: the channel given by the NewsListParams extra.
 */
class NewsListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container needs an id so the fragment transaction, and the restore after recreation,
        // can place the fragment in it.
        val container = FrameLayout(this).apply { id = R.id.newslist_activity_content }
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself; replacing it again
        // would build a second list.
        if (savedInstanceState == null) {
            // When the extra yields null, default NewsListParams are used.
            val params = GsonUtils.fromJson(intent.getStringExtra(EXTRA_PARAMS), NewsListParams::class.java)
                ?: NewsListParams()
            supportFragmentManager.beginTransaction()
                .replace(R.id.newslist_activity_content, NewsCategoryFragment.newInstance(params))
                .commit()
        }
    }

    companion object {
        const val EXTRA_PARAMS = "newsListParams"

        @JvmStatic
        fun start(context: Context, newsListParams: NewsListParams) {
            // FLAG_ACTIVITY_NEW_TASK is needed when starting from a context that is not an
            // Activity.
            context.startActivity(
                Intent(context, NewsListActivity::class.java)
                    .putExtra(EXTRA_PARAMS, GsonUtils.toJson(newsListParams))
                    .addFlags(if (context is android.app.Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
