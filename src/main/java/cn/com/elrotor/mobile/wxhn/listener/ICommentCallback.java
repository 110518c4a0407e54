/*
 * Single callback handing the implementer the new comment's text.
 */
package cn.com.elrotor.mobile.wxhn.listener;

/**
 * 好评写评。发布成功后回调< br>
 */
public interface ICommentCallback {
	public void addComment(String newComment);
}
