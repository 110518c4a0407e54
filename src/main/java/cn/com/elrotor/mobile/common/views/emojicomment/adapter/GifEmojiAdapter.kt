/*
 * Binds each EmojiDataBean to an item_gif_emoji_layout row: small_pic is loaded into iv_cover
 * through CommonTools.loadImage, and text is written to tv_title.
 */
package cn.com.elrotor.mobile.common.views.emojicomment.adapter

import android.widget.ImageView
import cn.com.elrotor.mobile.common.R
import cn.com.elrotor.mobile.common.beans.EmojiConfigBean
import cn.com.elrotor.mobile.common.utils.CommonTools
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GifEmojiAdapter(data: MutableList<EmojiConfigBean.EmojiDataBean>) : BaseQuickAdapter<EmojiConfigBean.EmojiDataBean, BaseViewHolder>(R.layout.item_gif_emoji_layout, data) {


    override fun convert(helper: BaseViewHolder, item: EmojiConfigBean.EmojiDataBean) {
        // mContext is the context that BaseQuickAdapter holds, and the cast expects iv_cover in
        // this layout to be an ImageView.
        CommonTools.loadImage(mContext, item.small_pic, helper.getView(R.id.iv_cover) as ImageView)
        helper.setText(R.id.tv_title, item.text)
    }
}
