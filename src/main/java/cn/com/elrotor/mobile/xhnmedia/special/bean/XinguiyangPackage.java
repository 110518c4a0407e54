/*
 * Gson response model for the getguiyang call. It holds the BaseBean fields plus a data object
 * with a nav list and an item list, each bound to its JSON key.
 */
package cn.com.elrotor.mobile.xhnmedia.special.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.xhnmedia.special.table.XinguiyangList;
import cn.com.elrotor.mobile.xhnmedia.special.table.XinguiyangNav;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class XinguiyangPackage extends BaseBean {
    public XinguiyangPackage(BaseBean baseBean) {
        super(baseBean);
    }

    @SerializedName("data")
    public XinguiyangData data = new XinguiyangData();

    /**
     * A non-static inner class, so every instance is tied to an enclosing XinguiyangPackage.
     */
    public class XinguiyangData {
        @SerializedName("nav")
        public List<XinguiyangNav> nav = new ArrayList<>();
        @SerializedName("list")
        public List<XinguiyangList> list = new ArrayList<>();

    }
}
