package cn.com.elrotor.mobile.zhengwu

import android.os.Bundle

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity

import model.services.ServiceModel

/**
 * The service page that IZhengWuService.openZhengWu opens (the main page sends it when it has no
 * service tab): the "title" extra over the government and livelihood service grid.
 */
class ZhengWuServiceActivity : BaseSlideBackActivity() {

    private val model = ServiceModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ZhengWuServiceImplementation().servicePage(this, intent.getStringExtra("title") ?: "", model))
    }

    override fun onDestroy() {
        super.onDestroy()
        model.destroy()
    }
}
