/*
 * Holds the main-page response: "data" is an object whose "one" and "two" arrays become two
 * XW_main lists, ones package-private and datas public; the constructor copies status fields from
 * another BaseBean.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.bean;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.xiangwen.db.XW_main;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class XWMainPackage extends BaseBean{
	public XWMainPackage(BaseBean b) {
		super(b.statecode, b.ErrorID, b.message);
    }

	public class XW_Main_Data{
		@SerializedName("one")
		List<XW_main> ones = new ArrayList<XW_main>();
		
		@SerializedName("two")
		public List<XW_main> datas = new ArrayList<XW_main>();
	}
	
	@SerializedName("data")
	public XW_Main_Data data;
}
