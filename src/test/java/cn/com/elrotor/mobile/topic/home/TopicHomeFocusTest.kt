package cn.com.elrotor.mobile.topic.home

import cn.com.elrotor.loginutil.activity.xhn.PersonalFocusActivity
import cn.com.elrotor.mobile.common.services.loginutil.ILoginService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ScreenText
import testsupport.TestUser
import testsupport.Wait
import java.util.ServiceLoader

/** 我的关注 → 专题: the topic home (TopicHomeFragment) shows the stand-in server's hot topics above its two ranking tabs. */
@RunWith(RobolectricTestRunner::class)
class TopicHomeFocusTest {

    @Test
    fun theTopicTabShowsTheHotTopics() {
        TestUser.signInOverHttp()
        ServiceLoader.load(ILoginService::class.java).first().startFocusActivity(RuntimeEnvironment.getApplication())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val focus = Robolectric.buildActivity(PersonalFocusActivity::class.java, intent).setup()
        val page = focus.get()
        page.binding.viewPager.currentItem = page.titles.indexOf("专题")
        Wait.forText(page, "我为新区建设献一策")
        val shown = ScreenText.of(page)
        assertTrue(shown.toString(), shown.containsAll(listOf("我为新区建设献一策", "说说你对湘江新区建设的想法。", "热门文章", "热门跟帖")))
        focus.pause() // stops the topic strip's timer
    }
}
