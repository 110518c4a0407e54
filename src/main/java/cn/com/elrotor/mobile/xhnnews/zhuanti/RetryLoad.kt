/*
 * A no-argument callback; each run passes the stored model to the activity's selectModel.
 */
package cn.com.elrotor.mobile.xhnnews.zhuanti

import cn.com.elrotor.mobile.common.customview.BaseViewModel

internal class RetryLoad(
    private val activity: ZhuantiComposeActivity,
    private val model: BaseViewModel
) : () -> Unit {
    override fun invoke() {
        activity.selectModel(model)
    }
}
