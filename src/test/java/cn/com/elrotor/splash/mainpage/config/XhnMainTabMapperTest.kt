/*
 * Passes lists of Tab entries through toMainTabConfigs and XhnMainTabMapper.toSpecs. It checks
 * which entries come out as tab specs, in what order, and with what title, web flag and URL.
 */
package cn.com.elrotor.splash.mainpage.config

import cn.com.elrotor.mobile.common.beans.Tab
import cn.com.elrotor.splash.mainpage.utils.XhnTabId
import org.junit.Assert.assertEquals
import org.junit.Test

/** The main page's tabs from the app config's `tabs` list: which entries become tabs. */
class XhnMainTabMapperTest {

    private fun specs(vararg tabs: Tab) = XhnMainTabMapper.toSpecs(tabs.toList().toMainTabConfigs())

    @Test
    fun hiddenUnknownAndUnflaggedEntriesAreDropped() {
        // Only ids 1 and 6 remain. Id 2 has false as its third field, id 4 has null there, and id
        // 9 is not a known tab id. The null fourth field of id 6 still gives a tab.
        val result = specs(
            Tab("1", "新闻", true, false, null),
            Tab("2", "视听", false, false, null),
            Tab("9", "未知", true, false, null),
            Tab("4", "服务", null, false, null),
            Tab("6", "我的", true, null, null),
        )
        assertEquals(listOf(XhnTabId.News, XhnTabId.My), result.map { it.tabId })
        assertEquals(listOf("新闻", "我的"), result.map { it.title })
    }

    @Test
    fun aWebTabNeedsAUrlAndARejectedEntryDoesNotTakeItsPlace() {
        // The first id-3 entry has a blank URL and is dropped, and the second is kept with its URL
        // trimmed. The third, a repeat of id 3, is not used even though the first was rejected.
        val result = specs(
            Tab("3", "云", true, true, "   "),
            Tab("3", "云网页", true, true, "  https://example.org/cloud  "),
            Tab("3", "云重复", true, false, null),
        )
        assertEquals(listOf(XhnMainTabSpec(XhnTabId.XhnCloud, "云网页", true, "https://example.org/cloud")), result)
    }

    @Test
    fun aNativeTabCarriesNoUrl() {
        val result = specs(Tab("5", "湘问", true, false, "https://example.org/x"))
        assertEquals(listOf(XhnMainTabSpec(XhnTabId.XiangWen, "湘问", false, null)), result)
    }
}
