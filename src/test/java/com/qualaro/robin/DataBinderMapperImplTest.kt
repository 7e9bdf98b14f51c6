/*
 * Checks that DataBinderMapperImpl turns an inflated layout into its generated binding class,
 * using the root view's "layout/<name>_0" tag to match the layout. Two layouts are inflated
 * through DataBindingUtil, and their bound fields are compared with the ids in the view tree. The
 * mapper is also called directly: a layout it doesn't map gives null, a root whose tag names
 * another layout is refused, and getLayoutId maps a tag string back to its layout id.
 */
package com.qualaro.robin

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.databinding.ProductListBinding
import app.databinding.ProductListBindingImpl
import app.databinding.SpaceWidgetBinding
import app.databinding.SpaceWidgetBindingImpl
import com.locdbyjemm.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {

    /**
     * A themed context, so layouts that resolve attributes from AppTheme can inflate.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun taggedRootGetsItsLayoutsBinding() {
        val binding: SpaceWidgetBinding = DataBindingUtil.inflate(inflater, R.layout.template_space_widget, null, false)

        assertTrue(binding is SpaceWidgetBindingImpl)
        // The binding's root is the same view as its rootLayout field, not a copy.
        assertSame(binding.root, binding.rootLayout)
        assertEquals(R.id.space_layout, binding.spaceLayout.id)
    }

    @Test
    fun viewsMappedByTagAndIdFillTheirFields() {
        val binding: ProductListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_product_list, null, false)

        assertTrue(binding is ProductListBindingImpl)
        assertEquals(R.id.rvProductList, binding.productListRecyclerView.id)
        assertNotNull(binding.sortAndFilterWidget)
        assertNotNull(binding.notifyMeWidget)
    }

    @Test
    fun unknownLayoutGivesNullAndWrongTagIsRefused() {
        val mapper = DataBinderMapperImpl()
        // A layout the mapper does not handle gives null rather than an exception.
        assertNull(mapper.getDataBinder(null, View(context), R.layout.activity_splash))

        // The tag names another layout, so binding this view as template_space_widget must be
        // refused.
        val other = LinearLayout(context).apply { tag = "layout/template_html_widget_0" }
        // runCatching keeps the thrown exception so its type can be asserted.
        val refused = runCatching { mapper.getDataBinder(null, other, R.layout.template_space_widget) }.exceptionOrNull()
        assertTrue(refused is IllegalArgumentException)
        assertEquals(R.layout.template_space_widget, mapper.getLayoutId("layout/template_space_widget_0"))
    }
}
