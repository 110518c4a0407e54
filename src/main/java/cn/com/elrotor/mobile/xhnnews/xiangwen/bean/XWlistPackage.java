/*
 * Carries XW_list items from the JSON key "data"; with no no-argument constructor, a Gson-built
 * instance skips the ArrayList initializer, so a missing "data" leaves datas null.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.bean;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.xiangwen.db.XW_list;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class XWlistPackage extends BaseBean{
	@SerializedName("data")
	public List<XW_list> datas = new ArrayList<XW_list>();
	public XWlistPackage(BaseBean baseBean) {
		super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }
}
