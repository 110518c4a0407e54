/*
 * Shows the GIF emoji page by inflating pager_emoji_layout, and otherwise only forwards its
 * lifecycle and visibility callbacks to FragmentTracker. Each override calls super first and then
 * reports the same event, so the tracker sees the state the Fragment has already applied.
 */
package cn.com.elrotor.mobile.common.views.emojicomment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.EmojiConfigBean
import cn.com.elrotor.mobile.common.views.emojicomment.adapter.GifEmojiAdapter
import com.quick.qt.analytics.android.sdk.QtDataInstrumented
import com.quick.qt.analytics.autotrack.FragmentTracker

class EmojiGifFragment : Fragment() {
    private var emojiList: EmojiConfigBean.EmojiListBean? = null
    private lateinit var adapter: GifEmojiAdapter


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself, and attaching it here would add it twice.
        return inflater.inflate(R.layout.pager_emoji_layout, container, false)
    }

    @QtDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTracker.trackOnHiddenChanged(this, hidden)
    }

    @QtDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTracker.trackFragmentPause(this)
    }

    @QtDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTracker.trackFragmentResume(this)
    }

    @QtDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTracker.onFragmentViewCreated(this, view, savedInstanceState)
    }

    @QtDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTracker.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
