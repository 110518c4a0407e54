/*
 * Describes one news channel for the subscription screens: its title, flags, image, parent
 * channel, and two sort positions. One position is among subscribed channels and the other among
 * all channels that can be subscribed. ORMLite stores each field marked @DatabaseField, keyed by
 * classid, while the child channel list is held only in memory. The accessors read and write the
 * private fields, and isSameList reports whether two channel objects match on the fields it
 * compares.
 */
package cn.com.elrotor.mobile.common.beans.dingyue;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class Dingyue_list implements Serializable {

	private static final long serialVersionUID = 5854697860793117923L;
	/**
	 * classid is the primary key and is supplied rather than generated. It starts at -1 until
	 * setClassid is called.
	 */
	@DatabaseField(id = true)
	private int classid = -1;
	@DatabaseField
	private String title = "";// 菜单名
	@DatabaseField
	private int noLogin = 0;// 判断频道是否登陆
	@DatabaseField
	private int defult = 0;// 是否是默认订阅
	@DatabaseField
	private int dingyue_orders = 99;// 该频道在我的订阅中的排序
	@DatabaseField
	private int orders = 99;// 该频道在可订阅频道中的排序
	@DatabaseField
	private int flag = 0;
	@DatabaseField
	private String lbo = "";
	@DatabaseField
	private int isNew = 0;//是否是新添加的，0不是新添加的
	@DatabaseField
	private String type = "";
	@DatabaseField
	private int isArea = 0;// 是否是地区
	@DatabaseField
	private String Image = "";
	@DatabaseField
	private String parent_title = "";
	@DatabaseField
	private int from = 0;// 是从本地数据库加载还是从服务器加载0：服务器加载；1：数据库加载
	/**
	 * This is not a database column, so it stays null on a loaded channel until setChildren is
	 * called.
	 */
	private List<Dingyue_list> children; // 子频道列表

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public int getClassid() {
		return classid;
	}

	public int getDefult() {
		return defult;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getFlag() {
		return flag;
	}

	public void setIsArea(int isArea) {
		this.isArea = isArea;
	}
	
	public void setIsNew(int isNew){
		this.isNew = isNew;
	}

	public int getIsArea() {
		return isArea;
	}

	public void setOrders(int orders) {
		this.orders = orders;
	}

	public String getLbo() {
		return lbo;
	}

	public int getNoLogin() {
		return noLogin;
	}

	public int getOrders() {
		return orders;
	}

	public String getParentTitle() {
		return parent_title;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setImage(String Image) {
		this.Image = Image;
	}

	public void setDefult(int defult) {
		this.defult = defult;
	}

	public void setDingyueOrders(int dingyue_orders) {
		this.dingyue_orders = dingyue_orders;
	}

	public int getDingyueOrders() {
		return dingyue_orders;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getFrom() {
		return from;
	}

	public String getImage() {
		return Image;
	}

	public void setNoLogin(int noLogin) {
		this.noLogin = noLogin;
	}

	public int getIsNew() {
		return isNew;
	}

	public List<Dingyue_list> getChildren() {
		return children;
	}

	public void setLbo(String lbo) {
		this.lbo = lbo;
	}

	public void setParentTitle(String parent_title) {
		this.parent_title = parent_title;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public void setChildren(List<Dingyue_list> children) {
		this.children = children;
	}

	/**
	 * 判断频道是否是同样的
	 */
	public boolean isSameList(Dingyue_list bean) {
		if (!title.equals(bean.title) || flag != bean.flag
				|| defult != bean.defult || !type.equals(bean.type)
				|| !lbo.equals(bean.lbo)) {
			return false;
		}
		
		// Image may be null on either side. When this.Image is null, the check fails only if
		// bean.Image is non-null: null against null passes, while null against a.png returns
		// false.
		if ((Image != null && !Image.equals(bean.Image)) || (Image == null && Image != bean.Image)) {
			return false;
		}
		
		if (!parent_title.equals(bean.parent_title) || orders != bean.orders
				|| isArea != bean.isArea) {
			return false;
		}

		return true;
	}
}
