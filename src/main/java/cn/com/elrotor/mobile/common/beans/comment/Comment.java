/*
 * Holds one news comment, with its nested replies and image list, as an ORMLite row and as a
 * Serializable object passed between screens. The fields marked @DatabaseField form the stored
 * row. equals compares a chosen subset of those fields to tell whether two copies of a comment
 * match. getRouter turns the comment's news fields into a BaseRouter that points at the commented
 * article.
 */
package cn.com.elrotor.mobile.common.beans.comment;

import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NotProguard
public class Comment implements Serializable {

	private static final long serialVersionUID = -2580903332162922144L;

	/**
	 * The database generates this row key on insert. It is separate from the server ID and is left
	 * out of equals.
	 */
	@DatabaseField(generatedId = true)
	public int dbID;
	@DatabaseField
	public String ID = ""; // 精彩评论id
	public String UserID = ""; // 用户id
	@DatabaseField
	public String Content = ""; // 评论内容
	@DatabaseField
	public String UserName = ""; // 用户昵称
	@DatabaseField
	public String avatar = ""; // 头像
	@DatabaseField
	public String replyStr = "";
	@DatabaseField
	public String address = "";
	@DatabaseField
	public long AddTime; // 发表时间
	@DatabaseField
	public int upvote; // 赞
	@DatabaseField
	public int reply_num;
	@DatabaseField
	public int digest; // 是否是精彩评论，1精彩评论，0普通评论
	@DatabaseField
	public String imgStr = "";
	public int IsAtlas ;
	public String Title ;
	public String ClassID ;
	public String Url ;
	public String DID ;
	public int type;
	public List<Comment> reply = new ArrayList<Comment>();
	public List<String> imgs = new ArrayList<String>();
	@DatabaseField
	public String NewsID ="";
	
	/**
	 * 判断两条评论的内容是否相同
	 */
	public boolean equals(Comment comment) {
		if (!ID.equals(comment.ID) || !UserName.equals(comment.UserName)
				|| AddTime != comment.AddTime || !avatar.equals(comment.avatar)
				|| !Content.equals(comment.Content) || !NewsID.equals(comment.NewsID) 
				|| upvote != comment.upvote || reply_num != comment.reply_num 
				|| !replyStr.equals(comment.replyStr)  || digest != comment.digest 
				|| !address.equals(comment.address) || !imgStr.equals(comment.imgStr)) {
			return false;
		}
		return true;
	}

	/**
	 * 生成跳转到新闻的router
	 */
	public BaseRouter getRouter(){
		// Title, ClassID and Url are not stored columns, so a comment read back from the database
		// yields a router without them.
		BaseRouter router = new BaseRouter();
		router.isAtlas = IsAtlas;
		router.title = Title;
		router.newsId = NewsID;
		router.classId = ClassID;
		router.url = Url;
		router.zt = type;

		return router;
	}
}
