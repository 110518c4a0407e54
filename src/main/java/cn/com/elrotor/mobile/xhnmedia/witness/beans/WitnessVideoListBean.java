package cn.com.elrotor.mobile.xhnmedia.witness.beans;

import java.util.List;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.beans.Witness;
import cn.com.elrotor.mobile.network.BaseBean;

/**
 * One page of witness videos: data.list holds the page's videos.
 */
public class WitnessVideoListBean extends VocBaseResponse {
    public Data data;

    public WitnessVideoListBean() {
    }

    /** A failure answer of the older requests, carried in this bean's type. */
    public WitnessVideoListBean(BaseBean bean) {
        oldStateCode = bean.statecode;
        errorID = bean.ErrorID;
        message = bean.message;
    }

    public static class Data {
        public List<Witness> list;
    }
}
