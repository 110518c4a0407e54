/*
 * Static entry points for the comment, reply and like requests of one witness video. Each method
 * gets a fresh WitnessDetailApiInterface from XhnapiApi.createService and subscribes the caller's
 * observer to the resulting Observable. Results come back only through that observer, as comment
 * pages, reply pages or a BaseBean status.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.detail.api;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.network.xhn.XhnapiApi;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessCommentPackage;
import cn.com.elrotor.mobile.xhnmedia.witness.detail.bean.WitnessReplyPackage;
import io.reactivex.Observer;

/**
 * The comment and like requests of one witness video. Each request subscribes right away; the
 * observer gets its callbacks on the main thread.
 */
public class WitnessDetailApi {

    /**
     * Every request goes through this helper, so each call asks createService anew.
     */
    private static WitnessDetailApiInterface service() {
        return XhnapiApi.createService(WitnessDetailApiInterface.class);
    }

    /** 一级评论列表 */
    public static void getCommentList(String id, int page, Observer<WitnessCommentPackage> observer) {
        service().getCommentList(id, page).subscribe(observer);
    }

    /** 二级评论列表：the replies of comment id. */
    public static void getReplyList(String id, int page, Observer<WitnessReplyPackage> observer) {
        // Here id is a comment's id, and it is sent as the cid query parameter.
        service().getReplyList(id, page).subscribe(observer);
    }

    public static void postComment(String id, String content, Observer<BaseBean> observer) {
        service().postComment(id, content).subscribe(observer);
    }

    /**
     * id names the video and cid the comment being answered.
     */
    public static void postReply(String id, String cid, String content, Observer<BaseBean> observer) {
        service().postReply(id, cid, content).subscribe(observer);
    }

    /**
     * WitnessDetailActivity's like goes through its model to a request of this kind, with the
     * video's id.
     */
    public static void zanWitness(String id, Observer<BaseBean> observer) {
        service().zanWitness(id).subscribe(observer);
    }

    /**
     * Like postReply, this sends the video's id as id and the comment's id as cid.
     */
    public static void zanComment(String id, String commentId, Observer<BaseBean> observer) {
        service().zanComment(id, commentId).subscribe(observer);
    }
}
