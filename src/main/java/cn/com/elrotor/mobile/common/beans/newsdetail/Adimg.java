/*
 * Serializable ad image entry holding its image URL, click-through link and caption, each
 * defaulting to empty.
 */
package cn.com.elrotor.mobile.common.beans.newsdetail;

import java.io.Serializable;

public class Adimg implements Serializable{

	private static final long serialVersionUID = 4033974823220829802L;
	public String imageUrl = "";
	public String linkUrl = "";
	public String caption = "";
}
