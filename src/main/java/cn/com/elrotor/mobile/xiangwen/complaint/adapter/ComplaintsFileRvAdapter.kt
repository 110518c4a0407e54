/*
 * Shows a complaint's attachments as image cells plus one "add" cell, which is marked by a null
 * entry. The owner adds paths with addFile or addFiles and reads them back with getAttachments or
 * getFirstAttachment. The cover and delete clicks are only registered here, so they are handled by
 * whatever listens for the adapter's child clicks.
 */
package cn.com.elrotor.mobile.xiangwen.complaint.adapter

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.mobile.common.theme.XhnAppearance
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.xiangwen.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class ComplaintsFileRvAdapter(
    layoutResId: Int,
    data: ArrayList<String?>
) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId,data) {

    init {
        // a null entry stands for the "add attachment" item
        data.add(null)
    }

    /**
     * A null item shows the add icon for the current appearance mode and hides delete. A path is
     * loaded into the cover, with default_pic for both fallback images.
     */
    override fun convert(helper: BaseViewHolder, item: String?) {
        if (item == null) {
            helper.setImageResource(R.id.iv_cover,
                if (XhnAppearance.isDarkMode(mContext, ComposeBaseApplication.appearanceMode)
            ) R.drawable.xhn_xw_attachment_add else R.mipmap.btn_add_pic_pre)
            helper.setVisible(R.id.iv_del, false)
        } else {
            CommonTools.loadImage(mContext,item, helper.getView(R.id.iv_cover),R.drawable.default_pic,R.drawable.default_pic)
            helper.setVisible(R.id.iv_del, true)
        }
        helper.addOnClickListener(R.id.iv_cover)
        helper.addOnClickListener(R.id.iv_del)
    }

    /**
     * Index 0 is taken to be the add entry, which holds only when the adapter is built with an
     * empty list; for example, [null, a, b] yields [a, b].
     */
    @Suppress("UNCHECKED_CAST")
    fun getAttachments() :List<String> =
        (if (data.size > 1) data.subList(1, data.size) else mutableListOf()) as List<String>

    fun addFile(path: String) = addData(listOf(path))

    fun addFiles(paths: List<String>) = addData(paths)

    fun getFirstAttachment() =
        if (data.size > 1) data[1] else null
}
