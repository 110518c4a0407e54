/*
 * Gson reply whose "data" array fills datas with AreaTree nodes. The constructor keeps only the
 * status code, error ID and message, which leaves datas null in failure reports.
 */
package cn.com.elrotor.mobile.zhengwu.widget.addressPicker.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db.AreaTree;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 多级地区树形接口封装
 *
 */
@NotProguard
public class AreaTreePackage extends BaseBean {

    @SerializedName("data")
    public List<AreaTree> datas;

    public AreaTreePackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
