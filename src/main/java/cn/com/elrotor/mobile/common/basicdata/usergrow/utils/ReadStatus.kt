package cn.com.elrotor.mobile.common.basicdata.usergrow.utils

/**
 * Where reading an article stands for the reading points (用户成长): opened, its content returned
 * (reading may now earn points), points submitted (no second submit for this visit).
 */
enum class ReadStatus {
    DEFAULT,
    DATA_RETURNED,
    POINTS_SUBMITTED,
}
