/*
 * Holds one activity entry read from preferences, copies its routing fields into a BaseRouter, and
 * defines field-by-field equality.
 */
package cn.com.elrotor.mobile.xhnnews.main.bean;

import cn.com.elrotor.mobile.base.router.BaseRouter;

public class Huodong {
    public String pic_small = "";
    public String pic_big = "";
    /**
     * Stays 0 when the bean comes from empty storage; the model sets -1 when stored JSON lacks the
     * key.
     */
    public int IsAtlas;
    public String id = "";
    public String classid = "";
    public String url = "";

    /**
     * Builds a fresh router on each call from the atlas flag, id, class id and url; neither
     * picture field is carried over.
     */
    public BaseRouter getRouter() {
        BaseRouter router = new BaseRouter();
        router.isAtlas = IsAtlas;
        router.newsId = id;
        router.classId = classid;
        router.url = url;
        return router;
    }

    @Override
    public boolean equals(Object obj) {
        // 如果引用的是自己，则相等
        if (this == obj) {
            return true;
        }
        // 如果对方是null，则不相等
        if (obj == null) {
            return false;
        }
        // 如果两个对象的Class字节码不相同，则不相等
        if (Huodong.class != obj.getClass()) {
            return false;
        }
        Huodong otherHuodong = (Huodong) obj;
        //逐个比较字段
        if (this.pic_small != null ? !this.pic_small.equals(otherHuodong.pic_small) : otherHuodong.pic_small != null) {
            return false;
        }
        if (this.pic_big != null ? !pic_big.equals(otherHuodong.pic_big) : otherHuodong.pic_big != null) {
            return false;
        }
        if (this.IsAtlas != otherHuodong.IsAtlas) {
            return false;
        }
        if (this.id != null ? !id.equals(otherHuodong.id) : otherHuodong.id != null) {
            return false;
        }
        if (this.classid != null ? !classid.equals(otherHuodong.classid) : otherHuodong.classid != null) {
            return false;
        }
        if (this.url != null ? !url.equals(otherHuodong.url) : otherHuodong.url != null) {
            return false;
        }
        return true;
    }
}
