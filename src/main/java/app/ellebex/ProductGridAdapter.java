/*
 * Binds a list of products to grid cells that show a name, a formatted selling price, an optional
 * struck-through retail price with a discount label, a product image and an animated favourite
 * button. Each call to getView reuses a cell's cached ViewHolder or builds one, then applies price
 * rules and several AppConfig switches in a fixed order, where later steps can override the
 * discount label's visibility set by earlier ones. Favourite taps are passed to a listener set
 * through setClickListener. The product list must be supplied with setProducts before the adapter
 * is asked for its count, items or views.
 */
package app.ellebex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.locdbyjemm.R;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import analytics.AppHelpers;
import utils.AppUtils;
import util.CurrencyFormatter;
import util.ImageLoader;
import storage.LocalDatabase;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Grid adapter whose item ids are just list positions, so ids change when the list order changes.
 */
public class ProductGridAdapter extends BaseAdapter {

    /**
     * Static, so every adapter instance shares the last flags object read by applyPageFlags.
     */
    public static JSONObject productPageFlags;
    JSONObject productPageJson;
    HashMap<String, Integer> indexByName;
    LocalDatabase favoritesHelper;
    private List<Product> products;
    private LayoutInflater inflater;
    private Context context;
    OnFavoriteClickListener clickListener;
    /**
     * Stays at its last value across rows, and changes only when a flags read finds the
     * hide_discount_option key.
     */
    private Boolean hideDiscountOption = false;

    /**
     * Inflater and image loading both use the passed context, while the Activity argument is not
     * stored.
     */
    public ProductGridAdapter(Context applicationContext, Activity parent) {
        super();
        inflater = LayoutInflater.from(applicationContext);
        context = applicationContext;
        indexByName = new HashMap<String, Integer>();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup) {

        ViewHolder holder;

        if(view == null){
            // Inflated without a parent, so the layout's root layout params are not applied
            // against the grid.
            view = inflater.inflate(R.layout.template_favorite1, null);
            holder = new ViewHolder();
            holder.nameText = view.findViewById(R.id.product_text);
            holder.sellingPriceText = view.findViewById(R.id.selling_price);
            holder.retailPriceText = view.findViewById(R.id.retail_price);
            holder.discountText = view.findViewById(R.id.discount_textview);
            holder.secondaryDiscountText = view.findViewById(R.id.tv_secondaryDiscount);
            holder.productImage = view.findViewById(R.id.product_image);
            holder.parentLayout = view.findViewById(R.id.parent);
            holder.priceLayout = view.findViewById(R.id.priceLayout);
            holder.favButton = view.findViewById(R.id.btnAddToFav);
            favoritesHelper = new LocalDatabase(context);

            try {
                ViewHolder animatedHolder = holder;
                // Plays the favourite animation once, one second after a cell is first inflated,
                // and not when a recycled cell is rebound.
                new Handler().postDelayed(() -> playFavAnimation(animatedHolder), 1000);
            } catch (Exception e) {
                MyApplicationKt.logException(e, false);
                e.printStackTrace();
            }
            view.setTag(holder);

        }else{
            // A recycled cell keeps its earlier visibility, text and paint flags, so each later
            // step must set every state it relies on.
            holder =(ViewHolder)view.getTag();
        }
        if (AppConstants.PRODUCT_IMG_ASPECT_FILL) {
            holder.productImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            holder.productImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        final Product product = products.get(position);
        // Binding the data 
        holder.nameText.setText(product.getName());
        float discountPercent;
        if (product.getSellingPrice() != null) {
            holder.sellingPriceText.setText(CurrencyFormatter.formatPrice(product.getSellingPrice()));
        }

        // Hidden on every bind and shown again only by applyDiscountBadge, so a recycled cell
        // never keeps another product's badge.
        holder.secondaryDiscountText.setVisibility(View.GONE);
        if (product.getRetailPrice() != null) {
            // No strike-through or discount is shown without a selling price or when the retail
            // price is not above it.
            if (product.getSellingPrice() == null || product.getRetailPrice().equals(product.getSellingPrice()) || (product.getRetailPrice() < product.getSellingPrice())) {
                holder.retailPriceText.setVisibility(View.GONE);
                holder.discountText.setVisibility(View.INVISIBLE);
            } else {
                holder.retailPriceText.setVisibility(View.VISIBLE);
                holder.retailPriceText.setText(CurrencyFormatter.formatPrice(product.getRetailPrice()));
                holder.retailPriceText.setPaintFlags(holder.retailPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Percent off the retail price; a retail price of 50 and a selling price of 40
                // give (10 / 50) * 100 = 20.
                discountPercent = ((product.getRetailPrice() - product.getSellingPrice()) / product.getRetailPrice()) * 100;
                holder.discountText.setVisibility(View.VISIBLE);
                if(AppConfig.showDiscountValue){
                    AppHelpers.utils.setDiscountLabel(product.getRetailPrice(),product.getSellingPrice(),holder.discountText);
                }else {
                    holder.discountText.setText(CurrencyFormatter.formatDiscount(discountPercent));
                }

                // Skips the badge when the retail price is zero, where the percent above would
                // come from a division by zero.
                if(AppConfig.leftAlignedGridView && product.getRetailPrice() != 0f) {
                    applyDiscountBadge(holder.secondaryDiscountText, discountPercent);
                }
                 // Runs only on rows that show a discount, and may hide or re-show the label that
                 // was just made visible.
                 applyPageFlags(holder);
            }

        }
        if(AppConfig.leftAlignedGridView) {
            holder.nameText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            holder.priceLayout.setGravity(Gravity.START);
            // Runs after the page flags, so the left-aligned layout always hides the main discount
            // label and relies on the secondary badge instead.
            holder.discountText.setVisibility(View.GONE);
        }

        if (AppConfig.boldProductNameEnabled) {
            holder.nameText.setTypeface(AppConstants.TYPEFACE_BOLD);
        }

        // Height is 230dp in pixels and the width scales it by the configured aspect ratio, so a
        // ratio of 0.75 makes the width three quarters of the height.
        int productImageWidth = (int)(AppUtils.dpToPx(230.0) * AppConstants.PRODUCT_IMG_ASPECT_RATIO);
        // An empty URL loads nothing, so the view keeps whatever image it showed before.
        if (!product.getImageUrl().isEmpty()) {
            ImageLoader.with(context)
                    .load(product.getImageUrl())
                    .resize(productImageWidth, AppUtils.dpToPx(230.0))
                    .centerInside().onlyScaleDown()
                    .placeholder(AppUtils.placeholderImage())
                    .error(AppUtils.placeholderImage())
                    .into(holder.productImage);
        }

        // INVISIBLE keeps the price row's space, so cells stay the same height when prices are
        // hidden.
        holder.priceLayout.setVisibility(AppConfig.lockedRouteHidePrice ? View.INVISIBLE : View.VISIBLE);
        // A new listener is set on every bind so the captured product and position match the
        // current row.
        holder.favButton.setOnClickListener(v -> onFavoriteClick(product, position, v));

        // Applied last, so this helper has the final say over all three price views on every page.
        if (AppConfig.showDiscountInAllPages) {
            AppHelpers.utils.applyDiscountPrices(holder.retailPriceText,holder.sellingPriceText,
                    holder.discountText, product.getRetailPrice(), product.getSellingPrice());
        }

        return view;
    }

    private static void playFavAnimation(ViewHolder holder) {
        holder.favButton.playAnimation();
    }

    private void onFavoriteClick(Product product, int position, View view) {
        // Fails if no listener has been set before the first tap.
        clickListener.onClick(product, position);
    }

    public void setClickListener(OnFavoriteClickListener clickListener) { this.clickListener=clickListener; }

    /**
     * Receives the tapped product along with its position in the current list.
     */
    public interface OnFavoriteClickListener {
        void onClick(Product product, int position);
    }

    @Override
    public int getCount() {
        // Throws if setProducts has not been called yet.
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }     
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    private void applyPageFlags(ViewHolder holder) {
        try {
            // Any missing key, either product-page or flags, throws, and the catch below then
            // leaves the label as it was.
            productPageJson = AppConstants.DEFAULT_PAGES_JSON.getJSONObject("product-page");
            productPageFlags = productPageJson.getJSONObject("flags");
            if (productPageFlags.has("hide_discount_option")) {
                hideDiscountOption = productPageFlags.getBoolean("hide_discount_option");
            }
            // A true flag hides the label; otherwise it is shown only when the grid is not
            // left-aligned.
            if (this.hideDiscountOption) {
                holder.discountText.setVisibility(View.GONE);
            } else if (!AppConfig.leftAlignedGridView) {
                holder.discountText.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Caches a cell's child views in the cell's tag so rebinding skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView productImage;
        FontTextView nameText;
        FontTextView retailPriceText;
        FontTextView sellingPriceText;
        FontTextView discountText;
        FontTextView secondaryDiscountText;
        FrameLayout parentLayout;
        LottieAnimationView favButton;
        LinearLayout priceLayout;
    }

    private void applyDiscountBadge(FontTextView secondaryDiscountText, float discountPercent) {
        try {
            secondaryDiscountText.setVisibility(View.VISIBLE);
            secondaryDiscountText.setText(CurrencyFormatter.formatDiscount(discountPercent));

            // Tints the badge's existing background by drawable type; any other drawable type
            // keeps its own colour.
            Drawable background = secondaryDiscountText.getBackground();
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable) background).getPaint().setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable) background).setColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
            }
        } catch (Exception e) {
            // Also catches an unparsable colour string from Color.parseColor, leaving the badge
            // text set but its background untouched.
            MyApplicationKt.logException(e, false);
            e.printStackTrace();
        }
    }
}
