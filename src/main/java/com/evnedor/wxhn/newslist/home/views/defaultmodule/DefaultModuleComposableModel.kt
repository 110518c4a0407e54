package com.evnedor.wxhn.newslist.home.views.defaultmodule

import cn.com.elrotor.mobile.common.customview.BaseViewModel

/**
 * 未知类型（module_type）的模块：列表中不显示任何内容
 */
class DefaultModuleComposableModel : BaseViewModel()
