/*
 * Holds the departments of one kind in a list at data.data. Both levels start empty, so when
 * nothing fills them the list is empty rather than null.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The departments of one kind. */
@NotProguard
public class DeptListPackage extends BaseBean {
    public DataBean data = new DataBean();

    /**
     * Takes only the status fields of the given bean; data keeps its fresh empty DataBean.
     */
    public DeptListPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }

    @NotProguard
    public static class DataBean implements Serializable {
        public List<DataListBean> data = new ArrayList<>();
    }

    @NotProguard
    public static class DataListBean implements Serializable {
        /**
         * Each field starts as an empty string, so a field nothing fills reads as "" rather than
         * null.
         */
        public String gov_id = "";
        public String gov_name = "";
        public String gov_pic = "";

        public String getGov_id() {
            return gov_id;
        }

        public String getGov_name() {
            return gov_name;
        }

        public String getGov_pic() {
            return gov_pic;
        }
    }
}
