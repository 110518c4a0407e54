package com.evnedor.wxhn.newslist.home.views.aiservice

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import coil.Coil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import testsupport.Wait

/** An AI service card draws its background from the service's image, not from its text. */
@RunWith(RobolectricTestRunner::class)
class AiServiceCardTest {

    @Test
    fun theCardLoadsTheServiceImage() {
        val base = StandInServer.start()
        val model = AiServiceViewModel()
        model.items.add(AiServiceViewModel.AiServiceItemViewModel().apply {
            name = "问政"
            desc = "有问必答"
            // trimEnd removes any trailing slash from the base address, so the joined path has
            // exactly one slash before img.
            icon = base.trimEnd('/') + "/img/ai-service-card.png"
        })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { AiServiceComposable(model) }
        fun loaded() = Coil.imageLoader(activity).memoryCache?.keys.orEmpty().any { "ai-service-card" in it.key }
        Wait.until { loaded() }
        assertTrue(Coil.imageLoader(activity).memoryCache?.keys.toString(), loaded())
    }
}
