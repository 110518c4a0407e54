/*
 * Holds the most recently fetched emoji configuration in a process-wide singleton model. The first
 * access to the object registers it with ForegroundManager, and every return to the foreground
 * calls the base refresh. load requests version v2 of the config for this app and routes the
 * response to onSuccess or onFailure through BaseObserver.
 */
package cn.com.elrotor.mobile.common.views.emojicomment

import cn.com.elrotor.composebase.ComposeBaseApplication
import cn.com.elrotor.composebase.foreground.ForegroundListener
import cn.com.elrotor.composebase.foreground.ForegroundManager
import cn.com.elrotor.composebase.mvvm.model.MvvmBaseModel
import cn.com.elrotor.composebase.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.common.basicdata.emoji.EmojiApiInterface
import cn.com.elrotor.mobile.common.beans.EmojiConfigBean
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhn.TuiGuangApi

object EmojiConfigInstance :
    MvvmBaseModel<EmojiConfigBean, EmojiConfigBean.DataBean>(false),
    ForegroundListener {

    private var config: EmojiConfigBean? = null

    init {
        ForegroundManager.register(this)
    }

    override suspend fun load() {
        TuiGuangApi.createApi(EmojiApiInterface::class.java)
            .getEmojiConfig("v2", ComposeBaseApplication.instance!!.getAppId())
            .subscribe(BaseObserver(null, this))
    }

    /**
     * Null until the first successful load; a failed load keeps the previous value.
     */
    fun getConfig(): EmojiConfigBean? = config

    override fun onSuccess(t: EmojiConfigBean, fromCache: Boolean) {
        this.config = t
    }

    override fun onFailure(e: ResponseThrowable) {
    }

    fun enableCheck(): Boolean {
        return false
    }

    override fun onForeground() {
        refresh()
    }

    override fun onBackground() {
    }
}
