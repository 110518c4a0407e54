/*
 * Response bean that adds the radio list read from the JSON "value" key and a total count to the
 * BaseBean status fields.
 */
package cn.com.elrotor.mobile.xhnmedia.audio.bean;

import cn.com.elrotor.mobile.network.BaseBean;
import cn.com.elrotor.mobile.soundlibrary.entity.Radio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RadioPackage extends BaseBean {
    /**
     * Copies status code, error id and message from an existing bean; the list stays unset.
     */
    public RadioPackage(BaseBean bean) {
        super(bean.statecode, bean.ErrorID, bean.message);
    }

    public RadioPackage(int statecode, int ErrorID, String message) {
        super(statecode, ErrorID, message);
    }

    /**
     * Marked transient, so Gson neither reads nor writes it.
     */
    public transient int statecode;
    @SerializedName("value")
    public List<Radio> list;
    public int total;
}
