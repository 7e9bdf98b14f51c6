/*
 * Shows product search suggestions with name, price and image, capped at three rows until
 * setShowAll(true) lifts the cap. A row's price area follows the product's show-price flag and the
 * app's price-lock flag. Prices use either the discount display or a single accent-colored price.
 * When findifyEnabled is set, each row gets an add-to-cart button that either opens the product
 * page or adds one to the stored cart quantity, with a toast for the outcome. Failures while
 * binding or handling a tap are logged, not thrown.
 */
package app.ellebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.locdbyjemm.R;
import com.qualaro.image.QualaroImageView;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product;
import com.qualaro.robin.activity.ProductDetailsActivity;
import com.qualaro.robin.kotlin.MyApplicationKt;
import com.qualaro.widget.other.FontTextView;

import analytics.Analytics;
import analytics.AnalyticsKey;
import analytics.AppHelpers;
import strings.AlertStrings;
import storage.ProductStore;
import storage.LocalDatabase;
import events.AnalyticsEventType;
import utils.AppUtils;
import utils.CartActions;
import util.CurrencyFormatter;
import utils.Translations;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Product> items;
    private Context context;
    boolean showAll = true;
    private Activity activity;

    /**
     * Starts from an empty list, so getCount is 0 until setItems supplies products.
     */
    public SearchSuggestionAdapter(Context context, List<Product> items, Activity activity) {
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<Product>();
        this.context = context;
        this.activity = activity;
    }

    public static class SearchSuggestionHolder {
        FontTextView name;
        FontTextView price;
        QualaroImageView image;
        ImageView addToCart;
        FontTextView retailPrice;
        FontTextView discount;

        LinearLayout priceLayout;
    }

    /**
     * Notifies at once, so the row count switches between the three-row cap and the full list
     * immediately.
     */
    public void setShowAll(Boolean showAll) {
        this.showAll = showAll;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // While showAll is false, at most three rows show (10 items give 3). While it is true,
        // every item shows.
        if (!showAll)
            return Math.min(items.size(), 3);
        else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        SearchSuggestionHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.template_search_suggestion, null);
            holder = new SearchSuggestionHolder();
            holder.name = view.findViewById(R.id.suggestion_product_textview);
            holder.priceLayout = view.findViewById(R.id.ll_price);
            holder.price = view.findViewById(R.id.price_text);
            holder.image = view.findViewById(R.id.suggestion_product_imageview);
            holder.addToCart = view.findViewById(R.id.ivSearchProductAddToCart);
            holder.retailPrice = view.findViewById(R.id.retail_price_textview);
            holder.discount = view.findViewById(R.id.discount_textview);
            view.setTag(holder);
        } else {
            holder = (SearchSuggestionHolder) view.getTag();
        }

        try {
            holder.name.setText(items.get(position).getName());
            // When discounts show everywhere, applyDiscountPrices fills the retail price, selling
            // price and discount views from the two prices. Otherwise only the selling price is
            // formatted.
            if (AppConfig.showDiscountInAllPages) {
                holder.discount.setTextColor(Color.parseColor(AppConstants.DISCOUNT_TEXT_COLOR));
                AppHelpers.utils.applyDiscountPrices(holder.retailPrice, holder.price, holder.discount, items.get(position).getRetailPrice(), items.get(position).getSellingPrice());
            } else {
                holder.price.setText(CurrencyFormatter.formatPrice(items.get(position).getSellingPrice()));
                holder.price.setTextColor(Color.parseColor(AppConstants.ACCENT_COLOR));
            }
            // Visibility is set on every bind so that a recycled row shows or hides prices for its
            // own product.
            if (this.items.get(position).isShowPrice())
                holder.priceLayout.setVisibility(View.VISIBLE);
            else holder.priceLayout.setVisibility(View.GONE);

            // This is checked after the show-price flag so the lock wins; INVISIBLE hides the
            // prices but keeps their space.
            if (AppConfig.lockedRouteHidePrice) {
                holder.priceLayout.setVisibility(View.INVISIBLE);
            }
            if (AppConfig.findifyEnabled) {
                holder.addToCart.setVisibility(View.VISIBLE);
                holder.addToCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Products without the plus-minus control are not added; they open the
                            // details page with their id under "productID".
                            if (!items.get(position).isEnablePlusMinusView()) {
                                Intent intent = new Intent(context, ProductDetailsActivity.class);
                                intent.putExtra("productID", items.get(position).getProductID());

                                AppUtils.launchActivity(intent, context);
                            } else {
                                // A false result from incrementQuantity leads only to the
                                // limit-reached toast, with no cart change.
                                if (items.get(position).incrementQuantity()) {
                                    LocalDatabase localDb = new LocalDatabase(context);
                                    boolean isProductAvailable = ProductStore.containsProduct(items.get(position),
                                            localDb);
                                    // For a product already in the cart, the new quantity is the
                                    // stored one plus one (2 stored gives 3). That value replaces
                                    // the in-memory quantity, is saved, and fills {{quantity}} in
                                    // the toast.
                                    if (isProductAvailable) {
                                        items.get(position).quantity = ProductStore.getQuantity(items.get(position),
                                                localDb) + 1;
                                        ProductStore.updateQuantity(items.get(position));
                                        String message = Translations.fetchTranslation(AlertStrings.INSTANCE.getCartQuantityMessage(), context.getString(R.string.toast_cart_quantity_message)).replace("{{quantity}}", items.get(position).getQuantity().toString());
                                        AppUtils.showToast(context, message);
                                    } else {
                                        // A new product enters the cart with quantity 1. Only this
                                        // path logs the search add-to-cart event, refreshes the
                                        // cart count and tracks the cart update.
                                        items.get(position).setQuantity(1);
                                        ProductStore.insertProduct(items.get(position), localDb, context);
                                        Analytics.INSTANCE.logEvent(AnalyticsKey.ADD_TO_CART, AnalyticsKey.PAGE, AnalyticsEventType.SEARCH.getValue());

                                        AppUtils.showToast(context,
                                                Translations.fetchTranslation(AlertStrings.INSTANCE.getCartProductAdded(), context.getString(R.string.toast_cart_product_added)));

                                        AppUtils.refreshCartCount(context, activity);

                                        CartActions.trackCartUpdated(items.get(position));
                                    }
                                } else {
                                    AppUtils.showToast(context, Translations.fetchTranslation(AlertStrings.INSTANCE.getQuantityLimitReached(), context.getString(R.string.toast_product_quantity_limit_reached)));
                                }
                            }
                        } catch (Exception e) {
                            MyApplicationKt.logException(e, false);

                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);

            e.printStackTrace();
        }
        // Image loading has its own try, so a failure in the price or cart setup above still lets
        // the image load.
        try {
            holder.image.loadImage(items.get(position).getImageUrl());
        } catch (Exception e) {
            MyApplicationKt.logException(e, false);

            e.printStackTrace();
        }

        return view;
    }

    /**
     * Stores the list by reference without notifying. Call setShowAll or notifyDataSetChanged
     * afterwards for the list to redraw.
     */
    public void setItems(List<Product> items) {
        this.items = items;
    }
}
