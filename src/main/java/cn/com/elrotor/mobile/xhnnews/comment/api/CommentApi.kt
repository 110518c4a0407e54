/*
 * Wraps the comment endpoints of CommentApiInterface: each method builds a parameter map from
 * XhnAPI's base params, adds its own fields and sends the request. The Observable-based methods
 * run the call on the io scheduler and deliver results to the given Observer on the Android main
 * thread. uploadImage and submitNews instead call execute(), which blocks the calling thread and
 * returns the parsed body, so they must be called off the main thread.
 */
package cn.com.elrotor.mobile.xhnnews.comment.api

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.network.Network
import cn.com.elrotor.mobile.network.xhn.XhnAPI
import cn.com.elrotor.mobile.xhnnews.comment.bean.CommentBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.MyCommentBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.ReplyBean
import cn.com.elrotor.mobile.xhnnews.comment.bean.UploadImageBean
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class CommentApi {
    companion object{

        /**
         * zt is sent as the type query value and the page number as a string. The id goes into the
         * comment/{newsid} path rather than the query.
         */
        fun getComments(id: String, page: Int ,zt:String,  observer: Observer<CommentBean>): Unit {
            val params = XhnAPI.getParams("comment")
            params.put("page",page.toString())
            params.put("type",zt)
            (Network.getXhnApiService(CommentApiInterface::class.java) as CommentApiInterface)
                    .getComments(id, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }

        fun getReplies(aid: String, page: Int,zt:String, observer: Observer<ReplyBean>): Unit {
            val params = XhnAPI.getParams("comment")
            params.put("page",page.toString())
            params.put("id",aid)
            params.put("type",zt)
            (Network.getXhnApiService(CommentApiInterface::class.java) as CommentApiInterface)
                    .getReplies(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }

        /**
         * Unlike the other calls, this one goes through getTsService with getTsParams and selects
         * the action with op=cmts. It also sends the stored uid, the device id and a fixed page
         * size of 10.
         */
        fun getNewsComments(id: String, page: Int,  isNews:String, observer: Observer<CommentBean>): Unit {
            val params = XhnAPI.getTsParams()
            params.put("op","cmts")
            params.put("id",id)
            params.put("isNews",isNews)
            params.put("uid", SharedPreferencesTools.getUserInfo(BaseApplication.INSTANCE, "uid"))
            params.put("device_id",Tools.getDeviceId())
            params.put("page",page.toString())
            params.put("limit","10")

            (Network.getTsService(CommentApiInterface::class.java) as CommentApiInterface)
                    .getNewsComments(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }

        /**
         * No id is added here; only the page is sent on top of the base params.
         */
        fun getMyComments(page: Int, observer: Observer<MyCommentBean>): Unit {
            val params = XhnAPI.getParams("comment")
            params.put("page",page.toString())
            (Network.getXhnApiService(CommentApiInterface::class.java) as CommentApiInterface)
                    .getMyComments(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }

        fun postComment(id: String, content: String, type:String,  observer: Observer<BaseBean>): Unit {
            val params = XhnAPI.getParams("news")
            params.put("id",id)
            params.put("content",content)
            params.put("type", type)
            // The city comes from SharedPreferencesTools.getRealCtiy; postReply sends no city.
            params.put("cityname",SharedPreferencesTools.getRealCtiy(BaseApplication.INSTANCE))
            (Network.getXhnApiService(CommentApiInterface::class.java) as CommentApiInterface)
                    .postComment(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }

        fun postReply(id: String, cid:String, content:String, type:String,  observer: Observer<BaseBean>): Unit {
            val params = XhnAPI.getParams("news")
            params.put("id",id)
            // Sends the same fields as postComment, minus the city, plus cid, and posts to
            // news/reply instead of news.
            params.put("cid",cid)
            params.put("content",content)
            params.put("type", type)
            (Network.getXhnApiService(CommentApiInterface::class.java) as CommentApiInterface)
                    .postReply(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }

        fun updateComment(id: String, commentID: String, observer: Observer<BaseBean>): Unit {
            val params = XhnAPI.getParams("comment")
            // The id goes into the PUT path, and commentID goes into the form body as cid.
            params.put("cid",commentID)
            (Network.getXhnApiService(CommentApiInterface::class.java) as CommentApiInterface)
                    .updateComment(id, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
        }

        fun uploadImage(news_id: String, file: File): UploadImageBean? {
            val params = XhnAPI.getParams("upload")
            params.put("news_id",news_id)
            // The whole file is read into memory and sent as a raw application/octet-stream body,
            // with news_id in the query string.
            val fileByteArray = CommonTools.fileToByte(file)
            val requestBody = fileByteArray.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            // Retrofit's body() is null when the response is not successful, so callers get null
            // on an HTTP error; network failures surface as exceptions from execute().
            return (Network.getXhnApiService(CommentApiInterface::class.java) as CommentApiInterface)
                    .uploadImage(params, requestBody)
                    .execute()
                    .body()
        }

        /**
         * 提交新闻稿
         */
        fun submitNews(map : Map<String,String>) : BaseBean?{
            // The caller's map is sent as it is, with none of XhnAPI's base params added.
            return (Network.getXhnApiService(CommentApiInterface::class.java) as CommentApiInterface).submitNews(map).execute().body()
        }

    }
}
