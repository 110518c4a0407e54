/*
 * Supplies the fixed set of category ids and display names for this module. Each id is kept as a
 * numeric string and exposed through a getter that parses it to int, except the weekly brief id,
 * which is returned as the string. The ids and names are also packed into XW_area beans (DID and
 * name) for list use, and getAllTypeList puts an all-types entry in front of the six entries built
 * by getTypeList.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.config;

import cn.com.elrotor.mobile.xhnnews.xiangwen.db.XW_area;

import java.util.ArrayList;
import java.util.List;

/**
 * 类型配置类
 */
public class XWType {
    private static String allTypeId = "";
    private static String allTypeName = "全部类型";

    /**
     * 咨询id
     */
    private static String consultId = "2";
    /**
     * 咨询名称
     */
    private static String consultName = "咨询";

    /**
     * 建议id
     */
    private static String suggestionId = "3";

    /**
     * 建议名称
     */
    private static String suggestionName = "建议";

    /**
     * 投诉id
     */
    private static String complaintId = "1";

    /**
     * 投诉名称
     */
    private static String complaintName = "投诉";

    /**
     * 单位回复
     */
    private static String unitReplyId = "100";

    /**
     * 单位回复名称
     */
    private static String unitReplyName = "单位回复";

    /**
     * 记者行动id
     */
    private static String reporterActionId = "103";

    /**
     * 记者行动名称
     */
    private static String reporterActionName = "记者行动";

    /**
     * 每周简报id
     */
    private static String weeklyBriefId = "113";

    /**
     * 每周简报名称
     */
    private static String weeklyBriefName = "每周简报";

    /**
     * 获取咨询名称
     *
     * @return
     */
    public static String getConsultName() {
        return consultName;
    }

    /**
     * Parses the stored string on every call; the ids here are digit strings with no setters, so
     * parseInt does not throw.
     */
    public static int getConsultId() {
        return Integer.parseInt(consultId);
    }

    public static String getUnitReplyName() {
        return unitReplyName;
    }

    public static int getUnitReplyId() {
        return Integer.parseInt(unitReplyId);
    }

    public static String getSuggestionName() {
        return suggestionName;
    }

    public static int getSuggestionId() {
        return Integer.parseInt(suggestionId);
    }

    public static String getReporterActionName() {
        return reporterActionName;
    }

    public static int getReporterActionId() {
        return Integer.parseInt(reporterActionId);
    }

    public static String getWeeklyBriefName() {
        return weeklyBriefName;
    }

    /**
     * Returns the string as stored, unlike the other id getters, which parse to int.
     */
    public static String getWeeklyBriefId() {
        return weeklyBriefId;
    }

    public static String getComplaintName() {
        return complaintName;
    }

    public static int getComplaintId() {
        return Integer.parseInt(complaintId);
    }

    /**
     * Builds a new list on each call, in the order consult 2, suggestion 3, complaint 1, unit
     * reply 100, reporter action 103, weekly brief 113, so callers may modify it; day stays at its
     * default 0.
     */
    public static List<XW_area> getTypeList() {
        List<XW_area> areas = new ArrayList<>();
        XW_area area = new XW_area();
        area.setDID(consultId);
        area.setName(consultName);
        areas.add(area);

        // A fresh XW_area per entry is needed; reusing one object would add the same instance six
        // times, all showing the last values set.
        area = new XW_area();
        area.setDID(suggestionId);
        area.setName(suggestionName);
        areas.add(area);

        area = new XW_area();
        area.setDID(complaintId);
        area.setName(complaintName);
        areas.add(area);

        area = new XW_area();
        area.setDID(unitReplyId);
        area.setName(unitReplyName);
        areas.add(area);

        area = new XW_area();
        area.setDID(reporterActionId);
        area.setName(reporterActionName);
        areas.add(area);

        area = new XW_area();
        area.setDID(weeklyBriefId);
        area.setName(weeklyBriefName);
        areas.add(area);

        return areas;
    }

    /**
     * 全部类型列表
     *
     * @return
     */
    public static List<XW_area> getAllTypeList() {
        // The all-types entry goes first, so the returned list has seven items: index 0 is
        // allTypeName and index 1 is the consult entry.
        List<XW_area> list = new ArrayList<>();
        XW_area allTypeAre = new XW_area();
        allTypeAre.setDID(allTypeId);
        allTypeAre.setName(allTypeName);

        list.add(allTypeAre);
        list.addAll(getTypeList());

        return list;
    }
}
