/*
 * Carries a list of XW_my_zhuti read from the JSON key "data", and copies statecode, ErrorID and
 * message from a given BaseBean.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.bean;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnnews.xiangwen.db.XW_my_zhuti;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XWMyztPackage extends BaseBean{
	@SerializedName("data")
	public List<XW_my_zhuti> datas;
	public XWMyztPackage(BaseBean baseBean) {
		super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }
}
