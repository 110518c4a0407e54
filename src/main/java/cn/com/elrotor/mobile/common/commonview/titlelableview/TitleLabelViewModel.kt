package cn.com.elrotor.mobile.common.commonview.titlelableview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** A section title in a list (e.g. "相关推荐"): its text, whether a divider shows, whether it is padded. */
class TitleLabelViewModel @JvmOverloads constructor(
    @JvmField var title: String? = null,
    @JvmField var showLine: Boolean = true,
    @JvmField var withPadding: Boolean = false,
) : BaseViewModel()
