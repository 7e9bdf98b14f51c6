/*
 * Declares the product list screen's views for data binding: loading indicators, the product
 * RecyclerView, a cart bottom sheet and several list widgets. A concrete subclass supplies the
 * resolved views, and this class only stores them in public final fields. Inflation goes through
 * inflateInternal with the fragment_product_list layout, and the result is cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.locdbyjemm.R;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.qualaro.robin.kotlin.customWidget.cartbottomsheet.CartBottomSheetWidget;
import com.qualaro.robin.kotlin.customWidget.progressloader.WidgetProgressLoader;
import com.qualaro.robin.kotlin.ui.productlist.widgets.NotifyMeWidget;
import com.qualaro.robin.kotlin.ui.productlist.widgets.SortAndFilterWidget;
import com.qualaro.robin.kotlin.ui.productlist.widgets.SubcategoryWidget;

public abstract class ProductListBinding extends ViewDataBinding {

    @NonNull
    public final CartBottomSheetWidget cartBottomSheetWidget;

    @NonNull
    public final WidgetProgressLoader progressLoader;

    @NonNull
    public final ProgressWheel progressWheel;

    @NonNull
    public final RecyclerView productListRecyclerView;

    @NonNull
    public final ShimmerFrameLayout shimmerFrameLayout;

    @NonNull
    public final NotifyMeWidget notifyMeWidget;

    @NonNull
    public final SortAndFilterWidget sortAndFilterWidget;

    @NonNull
    public final SubcategoryWidget subcategoryWidget;

    /**
     * Fields are set in parameter order from views the subclass has already taken out of its slot
     * array; none is checked for null here.
     */
    protected ProductListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CartBottomSheetWidget cartBottomSheetWidget, WidgetProgressLoader progressLoader,
        ProgressWheel progressWheel, RecyclerView productListRecyclerView,
        ShimmerFrameLayout shimmerFrameLayout, NotifyMeWidget notifyMeWidget,
        SortAndFilterWidget sortAndFilterWidget, SubcategoryWidget subcategoryWidget) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartBottomSheetWidget = cartBottomSheetWidget;
        this.progressLoader = progressLoader;
        this.progressWheel = progressWheel;
        this.productListRecyclerView = productListRecyclerView;
        this.shimmerFrameLayout = shimmerFrameLayout;
        this.notifyMeWidget = notifyMeWidget;
        this.sortAndFilterWidget = sortAndFilterWidget;
        this.subcategoryWidget = subcategoryWidget;
    }

    /**
     * Parent-less entry point: it fills in the default component, and the inflated layout is never
     * attached to anything.
     */
    @NonNull
    public static ProductListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ProductListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root's layout parameters are not
        // resolved against any parent. The caller must attach the returned root itself.
        return (ProductListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_product_list, null, false, component);
    }

}
