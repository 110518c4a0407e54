/*
 * Holds one article's detail page as a Serializable object and an ORMLite row. It covers the text,
 * media links, channel, counters, and share and comment switches. Every instance field is a stored
 * column keyed by the article ID. isSameAs compares all thirty of these fields to tell whether two
 * copies of the article hold identical data.
 */
package cn.com.elrotor.mobile.common.beans.newsdetail;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class News_detail implements Serializable {

	private static final long serialVersionUID = -262062079452387606L;
	/**
	 * ID comes from the article data rather than being generated, so it is the key that identifies
	 * the article's row.
	 */
	@DatabaseField(id = true)
	public int ID = 0;// id
	@DatabaseField
	public String ParentName = "";// 所属频道名字
	@DatabaseField
	public int ParentID = 0;// 所属频道id
	@DatabaseField
	public String title = ""; // 标题
	@DatabaseField
	public int ClassID = 0; // 所属频道id
	@DatabaseField
	public int ClassStore;
	@DatabaseField
	public int Hits;
	@DatabaseField
	public String Editor = ""; // 责任编辑
	@DatabaseField
	public String Author = ""; // 作者
	@DatabaseField
	public String Content = ""; // 内容
	@DatabaseField
	public String absContent ="";
	@DatabaseField
	public String Source = ""; // 新闻来源
	@DatabaseField
	public long PublishTime; // 发布时间
	@DatabaseField
	public String ClassCn = ""; // 所属频道名字
	@DatabaseField
	public int reply = 0; // 评论数
	
	/**
	 * This string is stored alongside the integer reply count as a separate column, and isSameAs
	 * checks both.
	 */
	@DatabaseField
	public String replynumber= ""; // 评论数
	
	@DatabaseField
	public int isStore = 0; // 是否收藏
	@DatabaseField
	public String pic = ""; // 新闻配图
	@DatabaseField
	public String video = ""; // 视频
	@DatabaseField
	public String Url = "";
	@DatabaseField
	public int IsPic = 0;
	@DatabaseField
	public int tnum;// 相关话题，大于0显示相关话题-1是开启了话题功能
	@DatabaseField
	public int flag = 0;// 1开启分享功能
	@DatabaseField
	public String desc = "";
	@DatabaseField
	public int zan =0;
	@DatabaseField
	public int isreply = 0;
	
	@DatabaseField
	public int issupport = 0;
	
	@DatabaseField
	public int zt = 0;
	@DatabaseField
	public String adimg = "";
	
	@DatabaseField
	public String audio ="";

	/**
	 * Returns false at the first differing field. The argument and every string field on this
	 * object must be non-null, because each string is compared by calling equals on this side.
	 */
	public boolean isSameAs(News_detail other) {
		if (ID != other.ID || ClassID != other.ClassID
				|| ParentID != other.ParentID || !title.equals(other.title)
				|| !ParentName.equals(other.ParentName)
				|| !Content.equals(other.Content)
				|| !Editor.equals(other.Editor)
				|| !Author.equals(other.Author)
				|| !Source.equals(other.Source)
				|| PublishTime != other.PublishTime
				|| !ClassCn.equals(other.ClassCn)
				|| ClassStore != other.ClassStore
				|| !absContent.equals(other.absContent)
				|| reply != other.reply 
				|| !replynumber.equals(other.replynumber)
				|| isStore != other.isStore 
				|| IsPic != other.IsPic 
				|| zt !=other.zt
				|| !pic.equals(other.pic)
				|| !video.equals(other.video) 
				|| !Url.equals(other.Url)
				|| tnum != other.tnum  
				|| flag != other.flag
				|| !desc.equals(other.desc) 
				|| zan != other.zan 
				|| isreply != other.isreply 
				|| issupport != other.issupport 
				|| Hits != other.Hits 
				|| !adimg.equals(other.adimg)
				|| !audio.equals(other.audio)

		) {
			return false;
		}
		return true;
	}
}
