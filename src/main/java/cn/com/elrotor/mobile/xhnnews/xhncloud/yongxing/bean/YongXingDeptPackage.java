/*
 * Holds a list of unit entries on top of the common BaseBean response fields. The outer object
 * carries only data, a list of DataBean. Each entry has a picture URL, a name and several integer
 * ids and codes. YongXingDeptListAdapter shows gov_pic and gov_name for each entry and leaves the
 * other fields untouched.
 */
package cn.com.elrotor.mobile.xhnnews.xhncloud.yongxing.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import java.util.List;

/**
 * 政务类别bean
 */
@NotProguard

public class YongXingDeptPackage extends BaseBean {

    private List<DataBean> data;

    /**
     * Passes an existing BaseBean to the BaseBean constructor; data stays null until setData is
     * called.
     */
    public YongXingDeptPackage(BaseBean base) {
        super(base);
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @NotProguard

    public static class DataBean {

        /**
         * Read by YongXingDeptListAdapter as the image URL of the row, with default_pic shown when
         * it fails to load.
         */
        private String gov_pic;
        private int gov_id;
        private int app_id;
        private int gov_level;
        private int prov_id;
        private int city_id;
        private int area_id;
        private int parent_id;
        private int gov_type;
        private int gov_status;
        /**
         * Read by YongXingDeptListAdapter as the row title.
         */
        private String gov_name;

        public String getGov_pic() {
            return gov_pic;
        }

        public void setGov_pic(String gov_pic) {
            this.gov_pic = gov_pic;
        }

        public int getGov_id() {
            return gov_id;
        }

        public void setGov_id(int gov_id) {
            this.gov_id = gov_id;
        }

        public int getApp_id() {
            return app_id;
        }

        public void setApp_id(int app_id) {
            this.app_id = app_id;
        }

        public int getGov_level() {
            return gov_level;
        }

        public void setGov_level(int gov_level) {
            this.gov_level = gov_level;
        }

        public int getProv_id() {
            return prov_id;
        }

        public void setProv_id(int prov_id) {
            this.prov_id = prov_id;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public int getGov_type() {
            return gov_type;
        }

        public void setGov_type(int gov_type) {
            this.gov_type = gov_type;
        }

        public int getGov_status() {
            return gov_status;
        }

        public void setGov_status(int gov_status) {
            this.gov_status = gov_status;
        }

        public String getGov_name() {
            return gov_name;
        }

        public void setGov_name(String gov_name) {
            this.gov_name = gov_name;
        }
    }
}
