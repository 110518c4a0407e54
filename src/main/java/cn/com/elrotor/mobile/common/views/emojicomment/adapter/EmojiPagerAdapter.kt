/*
 * Builds one ViewPager page per emoji tab from the config read when the adapter is created. Each
 * page is a grid RecyclerView: seven columns of built-in emoji on the first page when the config
 * has them, and four columns of one animated pack's items on each other page. Pages are inflated
 * fresh in instantiateItem and removed in destroyItem. The page view itself serves as the pager's
 * key object.
 */
package cn.com.elrotor.mobile.common.views.emojicomment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.views.EmojiCallBack
import cn.com.elrotor.mobile.common.views.GifClickCallBack
import cn.com.elrotor.mobile.common.views.emojicomment.EmojiConfigInstance
import cn.com.elrotor.mobile.emojilibrary.emojiutils.EmojiConversionUtils

/**
 * The pages of the emoji panel, in the order of its tabs: the built-in emoji (when the config has
 * them, has_emoji == 1), then one page per animated pack. A tap hands the emoji to its callback.
 */
class EmojiPagerAdapter(
    private val context: Context,
    private val emojiCallBack: EmojiCallBack,
    private val gifClickCallBack: GifClickCallBack,
) : PagerAdapter() {
    /**
     * The config is read only once, so a config loaded later does not change the page count until
     * a new adapter is made. A null config gives zero pages.
     */
    private val data = EmojiConfigInstance.getConfig()?.data
    private val hasEmoji = data?.has_emoji == 1
    private val packs = data?.animoji.orEmpty()

    override fun getCount(): Int = (if (hasEmoji) 1 else 0) + packs.size

    /**
     * An identity check is enough because instantiateItem returns the page view itself as the key.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = LayoutInflater.from(context).inflate(R.layout.pager_emoji_layout, container, false)
        val list = page.requireViewById<RecyclerView>(R.id.emoji_recycler)
        if (hasEmoji && position == 0) {
            list.layoutManager = GridLayoutManager(context, 7)
            val adapter = EmojiAdapter(EmojiConversionUtils.emojiList)
            adapter.setOnItemClickListener { _, _, index -> emojiCallBack.appendEmoji(EmojiConversionUtils.emojiList[index]) }
            list.adapter = adapter
        } else {
            // The pack index shifts down by one when the built-in page takes position 0; with
            // emoji on, position 2 shows packs[1].
            val emojis = packs[position - if (hasEmoji) 1 else 0].list.toMutableList()
            list.layoutManager = GridLayoutManager(context, 4)
            val adapter = GifEmojiAdapter(emojis)
            adapter.setOnItemClickListener { _, _, index -> gifClickCallBack.onGifSelected(emojis[index].small_pic, emojis[index].pic) }
            list.adapter = adapter
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
