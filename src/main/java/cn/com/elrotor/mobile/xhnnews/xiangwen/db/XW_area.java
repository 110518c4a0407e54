/*
 * Describes one area row, or through XWType one category: the server id from JSON "id", a display
 * name and a day value, plus a local key that OrmLite generates.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.db;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class XW_area implements Serializable{
	private static final long serialVersionUID = 1959630063868874868L;
	@DatabaseField(generatedId=true)
	private int dbid;
	/**
	 * DID
	 */
	@SerializedName("id")
	@DatabaseField
	private String DID;
	
	/**
	 * 地区名称
	 */
	@DatabaseField
	@SerializedName("name")
	private String name = "";
	@DatabaseField
	private int day;
	
	/**
	 * Compares DID null-safely, plus name and day, and ignores dbid; obj and this.name must be
	 * non-null, or a NullPointerException is thrown.
	 */
	public boolean equals(XW_area obj){
		if(	(this.DID == null ? obj.DID == null : this.DID.equals(obj.DID)) &&
			this.name.equals(obj.name)  &&
			this.day      == obj.day){
			return true;
		}
		return false;
	}
	public String getDID() {
		return DID;
	}
	public int getDay() {
		return day;
	}
	public String getName() {
		return name;
	}
	
	public void setDID(String dID) {
		DID = dID;
	}
	public void setDay(int day) {
		this.day = day;
	}
	public void setName(String name) {
		this.name = name;
	}
	
}
