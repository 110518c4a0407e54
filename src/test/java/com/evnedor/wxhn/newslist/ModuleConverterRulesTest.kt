/*
 * Converts single modules with convertModule for channel 101 and checks the flags each card reads.
 * expanded counts only as "1", loadingFlag 1 means loading and 2 does not. A morning module with
 * only a title still gives a card.
 */
package com.evnedor.wxhn.newslist

import cn.com.elrotor.mobile.common.api.zimeitihao.Module
import com.evnedor.wxhn.newslist.home.utils.XhnRmtNewsModuleListConverterUtil
import com.evnedor.wxhn.newslist.home.views.aiservice.AiServiceViewModel
import com.evnedor.wxhn.newslist.home.views.morning.MorningViewModel
import com.evnedor.wxhn.newslist.home.views.reporterfeatured.ReporterFeaturedViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The channel page's module cards: the flags the converter reads only in their exact form. */
@RunWith(RobolectricTestRunner::class)
class ModuleConverterRulesTest {
    /**
     * Each module here converts to exactly one view model; single throws if the list is empty or
     * holds more than one.
     */
    private fun convert(m: Module) = XhnRmtNewsModuleListConverterUtil.convertModule(m, "101")

    @Test
    fun flagsCountOnlyInTheirExactFormAndAMorningCardStaysWithoutData() {
        val open = Module.ReporterFeaturedData().apply { expanded = "1"; pageIndex = 2 }
        // The string "true" is not the accepted form, so this card stays collapsed.
        val notOpen = Module.ReporterFeaturedData().apply { expanded = "true" }
        assertTrue((convert(Module.ReporterFeaturedModule(data = open)).single() as ReporterFeaturedViewModel).isExpanded)
        assertEquals(2, (convert(Module.ReporterFeaturedModule(data = open)).single() as ReporterFeaturedViewModel).pageIndex)
        assertFalse((convert(Module.ReporterFeaturedModule(data = notOpen)).single() as ReporterFeaturedViewModel).isExpanded)

        val loading = Module.AiServiceData().apply { loadingFlag = 1 }
        val idle = Module.AiServiceData().apply { loadingFlag = 2 }
        assertTrue((convert(Module.AiServiceModule(data = loading)).single() as AiServiceViewModel).loading)
        assertFalse((convert(Module.AiServiceModule(data = idle)).single() as AiServiceViewModel).loading)

        // No data is given for the morning module, yet a card is produced, with an empty items
        // list.
        val morning = convert(Module.MorningModule(title = "早报")).single() as MorningViewModel
        assertTrue(morning.items.isEmpty())
    }
}
