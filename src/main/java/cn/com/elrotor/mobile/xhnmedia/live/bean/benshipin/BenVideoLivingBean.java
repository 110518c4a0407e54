/*
 * Same shape as VideoLivingBean: total stays a string, and data.data starts as an empty list, so a
 * page without items reads as empty rather than null.
 */
package cn.com.elrotor.mobile.xhnmedia.live.bean.benshipin;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of BenShiPin (cloud) lives. */
public class BenVideoLivingBean extends VocBaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public String total;
        public List<LiveListViewModel> data = new ArrayList<>();
    }
}
