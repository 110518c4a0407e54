/*
 * One page of a department's news, with the items at data.data. The list starts empty, and each
 * item keeps the router that opens it.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

import cn.com.elrotor.mobile.base.router.BaseRouter;
import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of a department's news; each item carries the router that opens it. */
@NotProguard
public class DeptNewsListPackage extends BaseBean {
    public DataBean data = new DataBean();

    /**
     * Copies only statecode, ErrorID and message; data keeps its empty default.
     */
    public DeptNewsListPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }

    @NotProguard
    public static class DataBean implements Serializable {
        public List<DataListBean> data = new ArrayList<>();

        @NotProguard
        public static class DataListBean implements Serializable {
            public String id = "";
            public String title = "";
            public String pic = "";
            /**
             * Has no default, so an item whose router is never set leaves this null.
             */
            public BaseRouter router;

            public String getTitle() {
                return title;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
