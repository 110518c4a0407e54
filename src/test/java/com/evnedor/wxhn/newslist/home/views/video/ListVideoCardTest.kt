package com.evnedor.wxhn.newslist.home.views.video

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.ServerPerTest
import testsupport.Windows.behindSignatureCheck
import testsupport.Windows.click
import testsupport.Windows.find
import testsupport.Windows.waitFor

/** The News tab's 湖南 channel holds a list video (news_type 4): its card shows the title (no video starts by itself: nothing in the list sets the items' visibility yet); NewsCardTargetsTest taps it. */
@RunWith(RobolectricTestRunner::class)
class ListVideoCardTest {

    @get:Rule
    val server = ServerPerTest()

    @Test
    fun theListVideoCardShowsItsTitle() {
        val title = "航拍湘江两岸夜景"
        behindSignatureCheck()
        waitFor("湖南")
        click("湖南")
        waitFor("省运会田径比赛落幕")
        // The card is the channel's third item, below the first screen: scroll the list down to it.
        val list = find { SemanticsProperties.VerticalScrollAxisRange in it.config && SemanticsActions.ScrollBy in it.config }
        list!!.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f)
        waitFor(title)

    }
}
