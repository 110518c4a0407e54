/*
 * Stores one database row through ORMLite, keyed by an id the caller assigns, with two strings,
 * arr and data, that start out empty. sameAs compares only those two strings and ignores id.
 */
package cn.com.elrotor.mobile.common.beans.xiangying;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class XY_home implements Serializable {
	@DatabaseField(id = true)
    private int id;
	
    @DatabaseField
    private String arr = "";
    
    @DatabaseField
    private String data = "";
    
    public void setId(int id) {
        this.id = id;
    }

	private static final long serialVersionUID = 5811490967904383893L;


	public String getData() {
		return data;
	}

	public int getId() {
		return id;
	}

	public String getArr() {
		return arr;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setArr(String arr) {
		this.arr = arr;
	}
	
	
	
	/**
	 * Throws NullPointerException if two is null or if either arr or data on this was set to null.
	 */
	public boolean sameAs(XY_home two) {

		if (!this.arr.equals(two.arr)) {
			return false;
		}

		if (!this.data.equals(two.data)) {
			return false;
		}

		return true;
	}
    
	
}
