/*
 * Keeps the response's "data" value as a plain String and copies the status fields of another
 * BaseBean.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.bean;

import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

public class XWPinglunPackage extends BaseBean{
	@SerializedName("data")
	public String data;
	public XWPinglunPackage(BaseBean baseBean) {
		super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }
}
