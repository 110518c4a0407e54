/*
 * Reconciles a stored channel list with a fetched one, in place. Channels missing from the fetched
 * list are dropped, then fetched channels not yet present are inserted at their fetched index,
 * clamped to the end of the list; matching uses ChannelData.equals. Example: current [A, B] with
 * fetched [C, A] leaves [A] after removal, then C is inserted at index 0, giving [C, A].
 */
package cn.com.elrotor.mobile.local.home.model;

import cn.com.elrotor.mobile.local.api.ChannelData;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListOrderUtil {

    /**
     * @desc 以网络数据为主，调整本地频道列表，返回合并后的数据
     * @param curList 本地的数据
     * @param newList 网络的数据
     */
    public static List<ChannelData> mergeChannelLists(List<ChannelData> curList, List<ChannelData> newList) {
        if (curList != null) {
            ArrayList<ChannelData> curShouldRemove = new ArrayList<>();
            for (ChannelData channelData : curList) {
                // A null newList matches nothing, so every current channel is removed.
                if (!containsChannel(newList, channelData)) {
                    curShouldRemove.add(channelData);
                }
            }

            curList.removeAll(curShouldRemove);
        }

        if (newList != null) {
            ArrayList<ChannelData> curShouldAdd = new ArrayList<>();
            for (ChannelData channelData : newList) {
                // 将新的数据合并到默认的数据中试试
                if (!containsChannel(curList, channelData)) {
                    curShouldAdd.add(channelData);
                }
            }

            // A null curList is replaced with a new list; if both inputs are null, null is
            // returned.
            if (curList == null) {
                curList = new ArrayList<>();
            }

            for (ChannelData channelData : curShouldAdd) {
                // If newList holds duplicates, indexOf gives the position of the first one.
                int indexOfNew = newList.indexOf(channelData);
                // Keep the insert position within the current list.
                if (indexOfNew > curList.size()) {
                    indexOfNew = curList.size();
                }

                curList.add(indexOfNew, channelData);
            }
        }

        return curList;
    }

    public static boolean containsChannel(List<ChannelData> list, ChannelData single) {
        if (list == null || single == null) {
            return false;
        }

        for (ChannelData data : list) {
            if (data.equals(single)) {
                return true;
            }
        }

        return false;
    }
}
