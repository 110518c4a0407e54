/*
 * Gson-mapped response whose only field beyond BaseBean's statecode, error id and message is a
 * nested Data object, read from the JSON key "data", holding one int read from "update".
 */
package cn.com.elrotor.mobile.xhnnews.api.beans;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@NotProguard
public class ChannelUpateBean extends BaseBean {


    @SerializedName("data")
    @Expose
    public Data data;

    public ChannelUpateBean(int statecode, int errorid, String message) {

        super(statecode, errorid, message);
    }

    /**
     * Copies only the three status fields of an existing BaseBean, leaving data null, so an error
     * can be handed on typed as this class.
     */
    public ChannelUpateBean(BaseBean bean) {

        super(bean.statecode, bean.ErrorID, bean.message);
    }

    @NotProguard
    public class Data {

        @SerializedName("update")
        @Expose
        public int update;

    }

}
