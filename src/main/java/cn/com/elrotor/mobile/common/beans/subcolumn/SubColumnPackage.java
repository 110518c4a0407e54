/*
 * Server response wrapper whose JSON data array Gson maps to datas. The constructor copies the
 * status code, error ID and message from another BaseBean and leaves datas null.
 */
package cn.com.elrotor.mobile.common.beans.subcolumn;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@NotProguard
public class SubColumnPackage extends BaseBean {

    @SerializedName("data")
    public List<SubColumn> datas;

    public SubColumnPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }
}
