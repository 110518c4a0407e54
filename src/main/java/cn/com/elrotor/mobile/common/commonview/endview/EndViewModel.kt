package cn.com.elrotor.mobile.common.commonview.endview

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/** The "no more content" row closing a list (EndView draws it). */
class EndViewModel : BaseViewModel()
