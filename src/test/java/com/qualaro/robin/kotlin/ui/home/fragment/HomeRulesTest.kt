/*
 * Checks four home-screen rules by calling their helpers directly, with no screen opened. The
 * rules are how widget JSON maps to row types, a widget's show window, looking up a page by handle
 * from saved config, and the cart limit. Robolectric supplies the application context that
 * PageHelper and the product database need.
 */
package com.qualaro.robin.kotlin.ui.home.fragment

import analytics.WidgetMapper
import app.widget.WidgetTimer
import com.qualaro.model.AppConfig
import com.qualaro.model.Product
import com.qualaro.robin.kotlin.MyApplicationKt
import helpers.PageHelper
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.ProductStore

@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    @Test
    fun eachWidgetTypeGetsItsRowAndAnUnknownTypeNone() {
        val types = listOf("banner", "slider", "list", "horizontal_list", "spacer", "product_grid", "product_slider",
            "video_banner", "blog", "category_menu", "category_tree", "coupon_wall")
        // Each widget gets one item named x, so the only thing that differs between them is the
        // type.
        val widgets = JSONArray(types.map { JSONObject().put("type", it).put("items", JSONArray().put(JSONObject().put("name", "x"))) })
        // Twelve types give eleven rows, in list order. Going by the test's name, the type that
        // yields no row is the one the mapper does not know.
        assertEquals(
            listOf("WidgetRow", "SliderWidgetState", "ListWidgetState", "SliderItem", "AddOnItem", "ProductGridItem", "ProductWidgetState",
                "BannerItem", "BlogItem", "CategoryMenuItem", "CategoryTreeItem"),
            WidgetMapper.mapWidgets(widgets).map { it.javaClass.simpleName })
        // A video banner without its video is no row
        assertTrue(WidgetMapper.mapWidgets(JSONArray().put(JSONObject().put("type", "video_banner"))).isEmpty())
    }

    @Test
    fun aScheduledWidgetShowsOnlyInsideItsWindow() {
        val timer = WidgetTimer()
        // A null bound leaves that side of the window open. The four asserts pass only if
        // 1000000000 lies before the moment checked and 2000000000 after it, which is why only the
        // last pair spans it.
        assertTrue(timer.isInsideWindow(null, "2000000000"))
        assertFalse(timer.isInsideWindow(null, "1000000000"))
        assertFalse(timer.isInsideWindow("2000000000", null))
        assertTrue(timer.isInsideWindow("1000000000", "2000000000"))
    }

    @Test
    fun aPageIsLookedUpByItsHandle() {
        PageHelper.saveConfig(JSONObject().put("pages", JSONObject().put("home", JSONObject().put("bgColor", "#FFFFFF").put("hasNextPage", true))),
            RuntimeEnvironment.getApplication())
        assertEquals("#FFFFFF", PageHelper.getPage("home").bgColor)
        assertTrue(PageHelper.getPage("home").isHasNextPage)
        // A handle the config lacks still yields a page, with an empty widgets array rather than
        // null.
        assertEquals(0, PageHelper.getPage("sale").widgets.length())
    }

    @Test
    fun theCartHoldsNoMoreThanItsLimit() {
        // Cleared first so that limits set by another test do not carry over into this one.
        AppConfig.clearInstance()
        AppConfig.cartLimit = 3
        val db = MyApplicationKt.getInstance().getDatabase()
        ProductStore.addToCart(Product().apply { productID = "1"; quantity = 2 }, db)
        val other = Product().apply { productID = "2"; quantity = 0 }
        // With 2 already in the cart and a limit of 3, quantity 0 passes and quantity 1 is
        // refused. So a total that reaches the limit counts as restricted.
        assertFalse(ProductStore.isCartLimitRestricted(other))
        other.quantity = 1
        assertTrue(ProductStore.isCartLimitRestricted(other))
        // A refused line goes back to the cart's quantity
        AppConfig.restrictCartLimitEnabled = true
        val first = Product().apply { productID = "1"; quantity = 4 }
        // Raising product 1 to 4 is refused, and updateQuantity writes the cart's 2 back into the
        // object passed in.
        assertFalse(ProductStore.updateQuantity(first))
        assertEquals(2, first.quantity)
    }
}
