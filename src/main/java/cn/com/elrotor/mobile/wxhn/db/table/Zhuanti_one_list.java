/*
 * Persistable record whose annotated public fields ORMLite maps to table columns; it is also
 * Serializable, so whole instances can travel between components. The id is generated on insert,
 * while reply starts as "0", picurl as empty and isShow as true.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Zhuanti_one_list implements Serializable {	

	private static final long serialVersionUID = -361843843832656968L;
	//评论数
	@DatabaseField
	public String reply = "0";
	@DatabaseField(generatedId = true)
	public int id ;
	@DatabaseField
	public String newsID ;
	@DatabaseField
	public String Title ;
	@DatabaseField
	public String ColId ;
	@DatabaseField
	public String Other1 ;
	@DatabaseField
	public String CREATEDATE ;
	@DatabaseField
	public String SmallPicUrl ;
	@DatabaseField
	public String picurl = "";

	@DatabaseField
	public int IsPic ;
   
	   
	@DatabaseField
	public String Url ;  
	@DatabaseField
	public int IsAtlas ; // 是否是图集 1，图集，0 普通
	
	@DatabaseField
	public boolean isShow = true;

	/**
	 * Compares every stored column except the generated id. A null String field on this object
	 * throws NullPointerException, while a null on data's side just makes that comparison false.
	 */
	public boolean equals(Zhuanti_one_list data) {
		return newsID .equals(data.newsID )  && Title.equals(data.Title) && ColId.equals(data.ColId) && Other1.equals(data.Other1) && reply.equals(data.reply) &&  CREATEDATE.equals(data.CREATEDATE )&& SmallPicUrl .equals(data.SmallPicUrl ) && picurl .equals(data.picurl ) && IsPic == data.IsPic && IsAtlas == data.IsAtlas   &&  Url.equals(data.Url) && isShow == data.isShow ;
	}
}
