/*
 * Each Section carries the server's total as a string and its list of lives. Nothing here sets
 * defaults, so a section, or a section's list, stays null when the answer lacks it.
 */
package cn.com.elrotor.mobile.xhnmedia.live.bean;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.mobile.xhnmedia.live.views.live.LiveListViewModel;

import java.io.Serializable;
import java.util.List;

/** The live home answer: upcoming ("pre"), live now ("ing") and replays ("off"). */
public class VideoLiveHomeBean extends VocBaseResponse {
    public Data data;

    public static class Data implements Serializable {
        public Section pre;
        public Section ing;
        public Section off;
    }

    public static class Section implements Serializable {
        public String total;
        public List<LiveListViewModel> data;
    }
}
