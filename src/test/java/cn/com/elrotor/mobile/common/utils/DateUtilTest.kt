/*
 * Checks DateUtil.formatListTime on timestamps in seconds. Recent times read as relative text, old
 * ones as getStrTime with yyyy-MM-dd, and 0 as an empty string.
 */
package cn.com.elrotor.mobile.common.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilTest {
    /**
     * In seconds, the unit formatListTime takes, and read anew at each use.
     */
    private val now get() = System.currentTimeMillis() / 1000

    @Test
    fun listTimesReadAsTheTimeSinceThenAsTheDate() {
        assertEquals("刚刚", DateUtil.formatListTime(now - 10))
        assertEquals("5分钟前", DateUtil.formatListTime(now - 5 * 60))
        assertEquals("3小时前", DateUtil.formatListTime(now - 3 * 3600))
        val old = now - 3L * 365 * 24 * 3600
        assertEquals(DateUtil.getStrTime(old, "yyyy-MM-dd"), DateUtil.formatListTime(old))
        assertEquals("", DateUtil.formatListTime(0))
    }
}
