/*
 * Parses JSON text through Moshi into the rmt news list bean and into a service module. The tests
 * check how JSON keys map to model properties and that missing keys get defaults or null. Both
 * tests run under the plain android Application, so no app-specific start-up runs before parsing.
 */
package cn.com.elrotor.mobile.common.api

import android.app.Application
import cn.com.elrotor.composebase.moshi.MoshiUtils
import cn.com.elrotor.mobile.common.api.zimeitihao.Module
import cn.com.elrotor.mobile.common.api.zimeitihao.XhnRmtNewsListBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The rmt list answers as the app reads them: items with only some keys go through the generated
 * adapters' default-argument constructors, whose signatures must match the model classes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ZimeitiHaoModelsTest {

    @Test
    fun aNewsListPageReadsItsItemsWithTitleTags() {
        // The first item carries every key the asserts read. The second has only tid and title, so
        // all its other properties must come from defaults.
        val json = """{"state_code":1,"message":"ok","data":{"list":[
            {"tid":"1001","title":"湘江新区","class_id":"101","publish_time":1765000000,
             "title_tag":{"text":"热","text_color":"#FFFFFF","background_color":["#D81E06"]},
             "thumb_pictures":["a.png","b.png","c.png"]},
            {"tid":"1002","title":"长沙"}]}}"""
        val bean = MoshiUtils.fromJson(json, XhnRmtNewsListBean::class.java)!!

        assertEquals(1, bean.stateCode)
        val items = bean.data!!.list!!
        // "tid" maps to id, "text" inside title_tag maps to tagText, and "background_color" maps
        // to tagList.
        assertEquals(listOf("1001", "1002"), items.map { it.id })
        assertEquals("热", items[0].titleTag!!.tagText)
        assertEquals(listOf("#D81E06"), items[0].titleTag!!.tagList)
        // publish_time is read as a Long, hence the L on the expected value; a plain Int would not
        // equal the boxed Long.
        assertEquals(1765000000L, items[0].publishTime)
        assertEquals(3, items[0].thumbPictures!!.size)
        // The item without title_tag gets null, not an empty tag.
        assertEquals(null, items[1].titleTag)
    }

    @Test
    fun aServiceModuleWithoutShowTitleDefaultsItAndKeepsItsNews() {
        val json = """{"id":"m1","title":"服务","data":[
            {"id":"s1","title":"办事","img_url":"s1.png","more":"http://localhost/s1",
             "news_data":[{"tid":"2001","title":"社保查询"}]}]}"""
        // This uses the Moshi adapter for the nested ServiceModule type directly, not
        // MoshiUtils.fromJson.
        val module = MoshiUtils.moshi.adapter(Module.ServiceModule::class.java).fromJson(json)!!

        // show_title is absent from the JSON, so false here is the model's default.
        assertEquals(false, module.showTitle)
        val service = module.serviceList!!.single()
        // In a service entry, "title" maps to name, "img_url" to icon and "news_data" to newsList.
        // The module's "data" array becomes serviceList.
        assertEquals("办事", service.name)
        assertEquals("s1.png", service.icon)
        assertEquals("社保查询", service.newsList!!.single().title)
    }
}
