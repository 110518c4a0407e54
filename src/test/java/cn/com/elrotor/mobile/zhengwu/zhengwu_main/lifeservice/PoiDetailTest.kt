/*
 * Builds a place-search result by hand, wraps it in a PoiItemViewModel and binds it through
 * NewsListRecyclerViewAdapter, then taps the row. The intent that the tap starts opens
 * PoiDetailActivity. The page's screen text is checked for name, address and distance, and the
 * phone button's dialog is checked for one row per number. openDetail does all the setup, and the
 * single test calls it once.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.lifeservice

import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.xhnnews.newslist.adapter.NewsListRecyclerViewAdapter
import cn.com.elrotor.mobile.zhengwu.R
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiItemExtension
import com.evnedor.wxhn.gaodemap.views.poiitemview.PoiItemViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testsupport.ScreenText
import testsupport.Wait

/** A place of a map-search news list opens its detail page (/zhengwu/poidetail); its phone button lists the numbers. */
@RunWith(RobolectricTestRunner::class)
class PoiDetailTest {

    /** Taps a list row filled as NewsListModel fills it from a search result; returns the page it opens. */
    private fun openDetail(): PoiDetailActivity {
        // Creates the place with an id, a point, a name and a street. The page shows the street
        // after province, city and district on a new line: 湖南省长沙市开福区\n东风路50号.
        val app = RuntimeEnvironment.getApplication()
        val item = PoiItem("B02DB05YRB", LatLonPoint(28.21, 112.99), "湖南省博物馆", "东风路50号")
        item.provinceName = "湖南省"; item.cityName = "长沙市"; item.adName = "开福区"
        // Two numbers are joined by ";" in one field. The dialog is expected to list them as two
        // separate rows, in this order.
        item.typeDes = "科教文化服务;博物馆"; item.tel = "0731-84415833;0731-84514630"
        item.distance = 1534; item.poiExtension = PoiItemExtension("09:00-17:00", "4.5")
        val model = PoiItemViewModel()
        // The type's ";" separators become " | " before the item goes into the model. For example,
        // 科教文化服务;博物馆 becomes 科教文化服务 | 博物馆.
        item.typeDes = item.typeDes.replace(";", " | ")
        model.poiItem = item
        // The rating string "4.5" from the extension becomes 4.5f.
        model.rating = item.poiExtension.getmRating().toFloat()
        // Metres become kilometres to two decimals. For example, 1534 / 1000 = 1.534, which
        // formats as "1.53", giving 1.53公里, the text checked on the page.
        model.distance = String.format("%.2f", item.distance.toFloat() / 1000) + "公里"
        val adapter = NewsListRecyclerViewAdapter(arrayListOf<BaseViewModel>(model))
        // The view type of position 0 picks the row layout that the model uses. The holder is then
        // bound to the model before its row is clicked.
        val holder = adapter.createViewHolder(FrameLayout(app), adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        (holder.itemView as ViewGroup).getChildAt(0).performClick()
        var next: Intent? = null
        // The started intent is polled for rather than read once. The first non-null intent is
        // kept in next and stops the wait.
        Wait.until { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        assertEquals(PoiDetailActivity::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(PoiDetailActivity::class.java, next).setup().get()
    }

    /** One test: ARouter keeps the Application of its first init, so only this JVM's first routed tap reaches a page. */
    @Test
    fun aRowOpensItsPlaceAndThePhoneButtonListsTheNumbers() {
        val page = openDetail()
        val screen = ScreenText.joined(page)
        assertTrue(screen, screen.contains("湖南省博物馆"))
        assertTrue(screen, screen.contains("湖南省长沙市开福区\n东风路50号"))
        assertTrue(screen, screen.contains("1.53公里"))
        page.findViewById<android.view.View>(R.id.iv_tell)!!.performClick()
        // The phone button opens a dialog. Its RecyclerView holds one row per number.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.mRecyclerView)!!
        // A RecyclerView creates its child rows during layout, so without measure and layout
        // childCount would stay 0 and the list of numbers would be empty.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Reads each row's tv_tell text in child order, which is the order the numbers are
        // compared in.
        val numbers = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_tell)!!.text.toString() }
        assertEquals(listOf("0731-84415833", "0731-84514630"), numbers)
    }
}
