/*
 * Holds app-level settings returned by the cloud info call: ids and names for the app,
 * organisation and area, share text and image, and class ids for several sections. infoData fields
 * have no @SerializedName, so under Gson's default naming each JSON key must match its field name
 * exactly, underscores included.
 */
package cn.com.elrotor.mobile.xhnnews.api.beans;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import java.util.List;

@NotProguard
public class XhnCloudInfoBean extends BaseBean {

    public infoData data;

    public XhnCloudInfoBean(int statecode, int errorid, String message) {

        super(statecode, errorid, message);
    }

    /**
     * Passes an existing BaseBean to the parent constructor and leaves data null, which is how an
     * error response is typed as this bean.
     */
    public XhnCloudInfoBean(BaseBean bean) {

        super(bean);
    }

    @NotProguard
    public class infoData {
        public String app_id;
        public String app_name;
        public String org_id;
        public String org_name;
        public String area_id;
        public String admin_root_class_id;
        public String share_description;
        public String share_img;
        public String description;
        public String gov_lbt_id;
        public String zhengwu_classid;
        public String minsheng_classid;
        public String jiaoyu_classid;
        public String wenhua_classid;
        public String wenming_classid;
        public String dangjian_classid;
        /**
         * The only list field; it stays null when the key is absent.
         */
        public List<String> gov_list;
        public String service_lbt_id;
        public String about_id;
        public String tv_cate_id;
    }

}
