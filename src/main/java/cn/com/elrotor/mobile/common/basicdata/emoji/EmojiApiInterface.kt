package cn.com.elrotor.mobile.common.basicdata.emoji

import cn.com.elrotor.mobile.common.beans.EmojiConfigBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The comment panel's emoji set-up of the app. */
interface EmojiApiInterface {
    @GET("v5/app/emoji")
    fun getEmojiConfig(@Query("version") version: String, @Query("appid") appId: String): Observable<EmojiConfigBean>
}
