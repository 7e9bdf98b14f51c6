/*
 * Builds each row in code rather than inflating a layout. onCreateViewHolder makes a fixed-width
 * vertical column of image, name and price, and ProductHolder keeps direct references so
 * onBindViewHolder needs no view lookups. Binding fills the row from the product at that position
 * and sets a tap that opens it with the stored source.
 */
package app.ellebex;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.qualaro.image.QualaroImageView;
import com.qualaro.model.Product;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;

import analytics.AppHelpers;
import util.CurrencyFormatter;
import utils.Navigator;

/**
 * A widget's products in a row: each its image, name and price; a tap opens the product.
 */
public class WidgetProductAdapter extends RecyclerView.Adapter<WidgetProductAdapter.ProductHolder> {

    private final Context context;
    private final ArrayList<Product> products;
    private final String source;

    public WidgetProductAdapter(Context context, ArrayList<Product> products, String source) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 rather than throwing.
        this.products = products == null ? new ArrayList<>() : products;
        this.source = source;
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final QualaroImageView image;
        final FontTextView name;
        final FontTextView price;

        ProductHolder(LinearLayout view, QualaroImageView image, FontTextView name, FontTextView price) {
            super(view);
            this.image = image;
            this.name = name;
            this.price = price;
        }
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 140dp in pixels, used for the row width and for both sides of the image, which keeps the
        // image square.
        int width = AppHelpers.utils.dpToPx(140);
        LinearLayout item = new LinearLayout(parent.getContext());
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        QualaroImageView image = new QualaroImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new LinearLayout.LayoutParams(width, width));
        FontTextView name = new FontTextView(parent.getContext());
        // Long names are cut at two lines so rows stay close in height.
        name.setMaxLines(2);
        item.addView(name);
        FontTextView price = new FontTextView(parent.getContext());
        item.addView(price);
        return new ProductHolder(item, image, name, price);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        Product product = products.get(position);
        holder.image.loadImage(product.getImageUrl());
        holder.name.setText(product.getName());
        if (product.getSellingPrice() != null) {
            holder.price.setText(CurrencyFormatter.getFormattedCurrency(product.getSellingPrice()));
        }
        // A new listener replaces the old one on every bind, so a recycled row opens the product
        // now at its position. The last argument is an empty string.
        holder.itemView.setOnClickListener(v -> Navigator.openProduct(context, product, source, ""));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
