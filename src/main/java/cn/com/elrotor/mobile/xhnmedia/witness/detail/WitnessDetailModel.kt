/*
 * Wraps each witness request (video lists, search, comments, replies, posting and likes) so that
 * callers receive results through a BaseCallbackInterface and never handle network observers
 * themselves. Every method passes its arguments to a WitnessApi or WitnessDetailApi call, together
 * with an anonymous NetworkObserver built with this model. That observer relays the outcomes one
 * to one: received data goes to onSuccess, an error BaseBean goes to onFailure, and the finished
 * signal goes to onFinish. No method reads or writes fields of this class, so calls do not depend
 * on each other's order.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface
import cn.com.elrotor.mobile.base.model.BaseModel
import cn.com.elrotor.mobile.network.BaseBean
import cn.com.elrotor.mobile.network.NetworkObserver
import cn.com.elrotor.mobile.xhnmedia.witness.api.WitnessApi
import cn.com.elrotor.mobile.xhnmedia.witness.beans.WitnessVideoListBean
import cn.com.elrotor.mobile.xhnmedia.witness.detail.api.WitnessDetailApi
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessReplyPackage

class WitnessDetailModel : BaseModel() {
    /*
      列表数据请求接口
     */
    fun  loadVideoList(page : Int , pageSize : Int , callbackInterface: BaseCallbackInterface<WitnessVideoListBean>){
        // page and pageSize reach WitnessApi.getVideoList unchanged; this method adds no bounds
        // check or default.
        WitnessApi.getVideoList(page, pageSize, object : NetworkObserver<WitnessVideoListBean>(this){
            override fun onDataReceived(data: WitnessVideoListBean) {
                callbackInterface.onSuccess(data)}

            override fun onBeanError(error: BaseBean) {
                // The error is rebuilt as a WitnessVideoListBean through its BaseBean constructor,
                // so onFailure receives the same type as onSuccess, as the callback's type
                // parameter requires.
                var errorObj = WitnessVideoListBean(error)
                callbackInterface.onFailure(errorObj)}

            // onFinish is forwarded separately from the two result branches, so work that must
            // happen whatever the result belongs in the caller's onFinish.
            override fun onFinished() {
              callbackInterface.onFinish()}
        })
    }

    /*
   二级评论数据请求接口
     */
    fun loadReplies(id: String, page: Int, callbackInterface: BaseCallbackInterface<WitnessReplyPackage>) {
        WitnessDetailApi.getReplyList(id, page, object : NetworkObserver<WitnessReplyPackage>(this) {
            override fun onDataReceived(data: WitnessReplyPackage) {
                callbackInterface.onSuccess(data)
            }

            override fun onBeanError(error: BaseBean) {
                // Failures follow the same pattern: they are turned into a WitnessReplyPackage so
                // the callback stays typed to reply data.
                var errorObj = WitnessReplyPackage(error)
                callbackInterface.onFailure( errorObj)
            }

            override fun onFinished() {
                callbackInterface.onFinish()
            }

        });
    }

    /*
    搜索内容接口
     */
    fun searchVideos(word: String, page : Int , callbackInterface: BaseCallbackInterface<WitnessVideoListBean>){
        // The first argument is always the fixed string "1"; only the keyword and the page come
        // from the caller.
        WitnessApi.searchVideoList("1" ,word  , page ,  object : NetworkObserver<WitnessVideoListBean>(this){
            override fun onDataReceived(data: WitnessVideoListBean) {
                callbackInterface.onSuccess(data)}

            override fun onBeanError(error: BaseBean) {
                var errorObj = WitnessVideoListBean(error)
                callbackInterface.onFailure(errorObj) }

            override fun onFinished() {
                callbackInterface.onFinish()}
        })
    }

    /*
个人视频列表请求接口
 */
    fun loadUserVideoList(classId :String  ,order: String ,  uId :String, page: Int ,  rTime : String , callbackInterface: BaseCallbackInterface<WitnessVideoListBean>){
        // The arguments are forwarded in the order classId, order, uId, page, rTime. Keep that
        // order in step with getUserVideoList, because four of them are Strings and a swap would
        // still compile.
        WitnessApi.getUserVideoList( classId , order ,  uId  ,page ,rTime, object : NetworkObserver<WitnessVideoListBean>(this){
            override fun onDataReceived(data: WitnessVideoListBean) {
                callbackInterface.onSuccess(data)}

            override fun onBeanError(error: BaseBean) {
                var errorObj = WitnessVideoListBean(error)
                callbackInterface.onFailure(errorObj)}

            override fun onFinished() {
                callbackInterface.onFinish()}
        })
    }


    /*
  评论提交接口
    */
    fun  postComment(id : String, content:String,  callbackInterface: BaseCallbackInterface<BaseBean>){
        WitnessDetailApi.postComment(id , content , object : NetworkObserver<BaseBean>(this){
            override fun onDataReceived(data: BaseBean) {
                callbackInterface.onSuccess(data)
            }

            override fun onBeanError(error: BaseBean) {
                // For plain BaseBean results, the error still passes through the BaseBean
                // constructor, so onFailure gets a new instance and not the observer's own object.
                var errorObj = BaseBean(error)
                callbackInterface.onFailure(errorObj)
            }

            override fun onFinished() {
                callbackInterface.onFinish()
            }
        })
    }
    /*
      视频列表请求接口
     */
    fun  loadClassVideoList(classId : String, order: String, page: Int,  rTime: String, callbackInterface: BaseCallbackInterface<WitnessVideoListBean>){
        // Same shape as loadUserVideoList without a user id: classId, order, page and rTime are
        // passed in that order.
        WitnessApi.getClassVideoList( classId,order,   page,rTime , object : NetworkObserver<WitnessVideoListBean>(this){
            override fun onDataReceived(data: WitnessVideoListBean) {
                callbackInterface.onSuccess(data)}

            override fun onBeanError(error: BaseBean) {
                var errorObj = WitnessVideoListBean(error)
                callbackInterface.onFailure(errorObj) }

            override fun onFinished() {
                callbackInterface.onFinish()}
        })
    }

    /*
 二级评论提交接口
  */
    fun  postCommentReply(id: String, cid : String, content:String,  callbackInterface: BaseCallbackInterface<BaseBean>){
        // id, cid and content are passed to postReply in that order, and errors are rebuilt as in
        // postComment.
        WitnessDetailApi.postReply(id , cid ,content ,  object : NetworkObserver<BaseBean>(this){
            override fun onDataReceived(data: BaseBean) {
                callbackInterface.onSuccess(data)
            }

            override fun onBeanError(error: BaseBean) {
                var errorObj = BaseBean(error)
                callbackInterface.onFailure(errorObj)
            }

            override fun onFinished() {
                callbackInterface.onFinish()
            }
        })
    }

    /*
      一级评论列表请求接口
     */
    fun  loadComments(id: String , page: Int ,callbackInterface: BaseCallbackInterface<WitnessCommentPackage>){
        WitnessDetailApi.getCommentList(id , page ,  object : NetworkObserver<WitnessCommentPackage>(this){
            override fun onDataReceived(data: WitnessCommentPackage) {
                callbackInterface.onSuccess(data)}

            override fun onBeanError(error: BaseBean) {
                // The error becomes a WitnessCommentPackage so the caller's comment-list callback
                // receives a typed failure.
                var errorObj = WitnessCommentPackage(error)
                callbackInterface.onFailure(errorObj) }

            override fun onFinished() {
                callbackInterface.onFinish()}
        })
    }


    /*
    视频点赞接口
     */

    fun likeWitness(id: String, callbackInterface: BaseCallbackInterface<BaseBean>) {
        // Unlike the other methods, this observer takes nullable beans and hands them to the
        // callback as they are, on error too, without building a new bean.
        WitnessDetailApi.zanWitness(id, object : NetworkObserver<BaseBean>(this) {
            override fun onDataReceived(bean: BaseBean?) {
                callbackInterface.onSuccess(bean)
            }

            override fun onBeanError(bean: BaseBean?) {
                callbackInterface.onFailure(bean)
            }

            override fun onFinished() {
                callbackInterface.onFinish()
            }

        })
    }

    /*
  点赞评论
     */
    fun likeComment(id : String,commentID: String,  callbackInterface: BaseCallbackInterface<BaseBean>) {
        WitnessDetailApi.zanComment(id, commentID ,  object : NetworkObserver<BaseBean>(this){
            override fun onDataReceived(data: BaseBean) {
                callbackInterface.onSuccess(data)}

            override fun onBeanError(error: BaseBean) {
                // The error is wrapped in a new BaseBean inline, as postComment and
                // postCommentReply do.
                callbackInterface.onFailure(BaseBean(error))}

            override fun onFinished() {
                callbackInterface.onFinish()}
        })
    }

}
