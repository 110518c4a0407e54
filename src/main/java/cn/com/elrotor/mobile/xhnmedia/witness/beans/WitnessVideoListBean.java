package cn.com.elrotor.mobile.xhnmedia.witness.beans;

import java.util.List;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.common.beans.Witness;

/**
 * One page of witness videos: data.list holds the page's videos.
 */
public class WitnessVideoListBean extends VocBaseResponse {
    public Data data;

    public static class Data {
        public List<Witness> list;
    }
}
