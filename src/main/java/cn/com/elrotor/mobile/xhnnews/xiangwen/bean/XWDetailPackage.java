/*
 * Carries one XW_detail under the JSON key "data"; the constructor copies statecode, ErrorID and
 * message from another BaseBean.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.bean;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.xiangwen.db.XW_detail;

import com.google.gson.annotations.SerializedName;

public class XWDetailPackage extends BaseBean{
	@SerializedName("data")
	public XW_detail data;
	public XWDetailPackage(BaseBean b) {
		super(b.statecode, b.ErrorID, b.message);
    }
}
