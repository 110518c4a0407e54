package cn.com.elrotor.mobile.common.commonview.comment.bean;

import java.util.List;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.beans.comment.Comment;
import com.google.gson.annotations.SerializedName;
import com.squareup.moshi.Json;

/** One page of an article's comments (getComments), newest first, with the article's total. */
public class CommentBean extends VocBaseResponse {
    @Json(name = "data")
    @SerializedName("data")
    public List<Comment> data;

    @Json(name = "total")
    @SerializedName("total")
    public int total;
}
