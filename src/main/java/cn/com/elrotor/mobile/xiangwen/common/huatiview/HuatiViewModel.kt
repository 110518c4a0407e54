package cn.com.elrotor.mobile.xiangwen.common.huatiview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** A topic (话题) row among complaints: its title and how many took part. */
class HuatiViewModel : BaseViewModel() {
    @JvmField
    var title: CharSequence? = null

    @JvmField
    var discussionText: String? = null
}
