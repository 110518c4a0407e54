/*
 * Reports a subscription entry as subscribed only when it is non-null and getIsArea() returns 1.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views;

import cn.com.elrotor.mobile.common.beans.dingyue.Dingyue_list;

public class NewsUtil {
    public static boolean isSubscribed(Dingyue_list bigSubscribeView){
        return bigSubscribeView != null && bigSubscribeView.getIsArea() == 1;
    }
}
