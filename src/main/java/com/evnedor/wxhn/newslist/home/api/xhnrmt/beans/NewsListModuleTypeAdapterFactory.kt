/*
 * Maps each news-list module's "module_type" label to a concrete Module subtype through a Moshi
 * polymorphic adapter factory. AutoService registers the class as an
 * IPolymorphicJsonAdapterFactory provider, so ServiceLoader can find it. One base factory holds
 * every label-to-subtype binding. Two methods derive new factories from it and leave the base
 * unchanged: one turns unknown labels into a placeholder module, the other skips unknown values
 * when reading and writes null.
 */
package com.evnedor.wxhn.newslist.home.api.xhnrmt.beans

import androidx.compose.runtime.internal.StabilityInferred
import cn.com.elrotor.composebase.moshi.IPolymorphicJsonAdapterFactory
import cn.com.elrotor.mobile.common.api.zimeitihao.Module
import com.google.auto.service.AutoService
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

@AutoService(IPolymorphicJsonAdapterFactory::class)
@StabilityInferred(parameters = 0)
class NewsListModuleTypeAdapterFactory : IPolymorphicJsonAdapterFactory<Module> {
    /**
     * Labels are compared as strings with the module_type value. News is bound to both "0" and
     * "16", so reading either label gives News, and writing a News emits the first label, "0".
     * Without one of the derived factories below, an unknown label throws JsonDataException.
     */
    val moduleTypeAdapterFactory: PolymorphicJsonAdapterFactory<Module> =
        PolymorphicJsonAdapterFactory.of(Module::class.java, "module_type")
            .withSubtype(Module.News::class.java, "0")
            .withSubtype(Module.BannerBean::class.java, "1")
            .withSubtype(Module.JingXuan::class.java, "4")
            .withSubtype(Module.HeXinYaoWen::class.java, "15")
            .withSubtype(Module.FunctionEntrances::class.java, "3")
            //类别16同样解析为News类型
            .withSubtype(Module.News::class.java, "16")
            .withSubtype(Module.TwentyForHoursListCard::class.java, "17")
            .withSubtype(Module.MainEditorCard::class.java, "18")
            .withSubtype(Module.CityListCard::class.java, "19")
            .withSubtype(Module.DuanShiPin::class.java, "21")
            .withSubtype(Module.XinHuNanHaoRecommend::class.java, "22")
            .withSubtype(Module.JinRiLaPing::class.java, "24")
            .withSubtype(Module.CutdownTimerModule::class.java, "25")
            .withSubtype(Module.ServiceModule::class.java, "26")
            .withSubtype(Module.AiBroadcastModule::class.java, "27")
            .withSubtype(Module.XiangWenModule::class.java, "28")
            .withSubtype(Module.MorningModule::class.java, "29")
            .withSubtype(Module.GovDeptPublishModule::class.java, "30")
            // 31: 记者问答
            .withSubtype(Module.ReporterAskComponentModule::class.java, "31")
            // v32: 新版相闻
            .withSubtype(Module.XiangWenComponentModuleV32::class.java, "32")
            // v33: 相闻v3
            .withSubtype(Module.XiangWenComponentModuleV33::class.java, "33")
            .withSubtype(Module.TopStoriesModule::class.java, "34")
            .withSubtype(Module.TopStoriesListModule::class.java, "35")
            // 36: AI服务模块
            .withSubtype(Module.AiServiceModule::class.java, "36")
            // 37: 记者专栏
            .withSubtype(Module.ReporterFeaturedModule::class.java, "37")

    /**
     * 找不到对应子类型时使用默认值
     */
    override fun getPolymorphicJsonAdapterFactoryWithDefault(): PolymorphicJsonAdapterFactory<Module> {
        // Each call builds a new placeholder, so any unrecognised label, such as "99", decodes to
        // this DefaultModuleData instead of failing the whole list.
        val defaultModuleData = Module.DefaultModuleData("Default module")
        return moduleTypeAdapterFactory.withDefaultValue(defaultModuleData)
    }

    override fun getPolymorphicJsonAdapterFactoryForToJson(): PolymorphicJsonAdapterFactory<Module> {
        // 未知类型时使用的兜底适配器
        return moduleTypeAdapterFactory.withFallbackJsonAdapter(object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                // The unknown module object is consumed in full so the reader stays aligned for
                // the next element, which is returned as null.
                reader.skipValue()
                return null
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                // A Module subclass with no registered label is written through this adapter,
                // which emits a null value instead of raising an error.
                writer.nullValue()
            }
        })
    }
}
