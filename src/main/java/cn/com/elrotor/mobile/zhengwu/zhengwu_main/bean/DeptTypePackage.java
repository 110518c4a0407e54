/*
 * Holds the kinds of departments in a list at data.data. The list starts empty, so when nothing
 * fills it there are no kinds rather than null.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The kinds of government departments (one tab each on the departments page). */
@NotProguard
public class DeptTypePackage extends BaseBean {
    public DataBean data = new DataBean();

    /**
     * Copies only the status fields of the given bean.
     */
    public DeptTypePackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }

    @NotProguard
    public static class DataBean implements Serializable {
        public List<DataListBean> data = new ArrayList<>();
    }

    @NotProguard
    public static class DataListBean implements Serializable {
        /**
         * Both fields default to empty strings, so a kind that nothing fills reads as "".
         */
        public String type_id = "";
        public String title = "";
    }
}
