package cn.com.elrotor.mobile.common.basicdata.appinfo

import com.google.gson.annotations.SerializedName

/**
 * The app info answer (v5/app/appinfo): the points (用户成长) switch, its pages and its rules, and
 * the prize notice shown on the main page.
 */
class AppInfoBean {
    @SerializedName("statecode")
    var statecode: Int = 0

    @SerializedName("data")
    var data: DataBean? = null

    class DataBean {
        /** 1 when the points feature is on. */
        @SerializedName("points_switch")
        var pointsSwitch: Int = 0

        /** The points task page. */
        @SerializedName("points_url")
        var pointsUrl: String? = null

        /** The page listing the user's points. */
        @SerializedName("points_detail_url")
        var pointsDetailUrl: String? = null

        /** The path of the points mall. */
        @SerializedName("points_mall_path")
        var pointsMallPath: String? = null

        @SerializedName("points")
        var points: PointsConfig? = null

        @SerializedName("lottery_pop_info")
        var lotteryPopInfo: LotteryPopInfo? = null
    }

    /** What points are called and which actions earn how many. */
    class PointsConfig {
        @SerializedName("unit_name")
        var unitName: String? = null

        @SerializedName("label")
        var label: String? = null

        @SerializedName("actions")
        var actions: List<PointsAction>? = null
    }

    class PointsAction {
        @SerializedName("action")
        var action: String? = null

        @SerializedName("points")
        var points: Int = 0

        /** 1 when the action earns points. */
        @SerializedName("open")
        var open: Int = 0
    }

    /** The prize notice: its picture and the page a tap opens. */
    class LotteryPopInfo {
        @SerializedName("pop_pic")
        var popPic: String? = null

        @SerializedName("url")
        var url: String? = null
    }
}
