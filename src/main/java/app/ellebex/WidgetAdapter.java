/*
 * Shows product widgets as a vertical list in which each row has a translated title and its own
 * horizontal RecyclerView of that widget's products. Each bind builds a new WidgetProductAdapter
 * for the row's products and the given source, then attaches it with a horizontal
 * LinearLayoutManager.
 */
package app.ellebex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.locdbyjemm.R;
import com.qualaro.model.AppConstants;
import com.qualaro.model.Product;

import utils.Translations;

import java.util.ArrayList;

public class WidgetAdapter extends RecyclerView.Adapter<WidgetAdapter.WidgetHolder> {

    private ArrayList<Product.Widget> widgets;
    private Context context;
    /**
     * innerAdapter and products are overwritten on every bind, so they refer to the row bound
     * last, not to any one row.
     */
    WidgetProductAdapter innerAdapter;
    ArrayList<Product> products;
    String source;

    public WidgetAdapter(Context context, ArrayList<Product.Widget> widgets, String source) {
        this.widgets = widgets;
        this.context = context;
        this.source = source;
    }

    public static class WidgetHolder extends RecyclerView.ViewHolder {
        TextView title;
        RecyclerView list;

        public WidgetHolder(View view) {
            super(view);
            title = view.findViewById(R.id.widgetTitle);
            list = view.findViewById(R.id.rvWidgetList);
        }
    }

    @Override
    public void onBindViewHolder(final WidgetHolder holder, final int position) {
        products = widgets.get(position).getWidgetProductList();
        holder.title.setText(widgets.get(position).getWidget_title());
        // Replaces the title just set with the fetched translation for the widget's key, passing
        // the widget title as the second argument.
        holder.title.setText(Translations.fetchTranslation(widgets.get(position).getTranslate_key(), widgets.get(position).getWidget_title()));
        holder.title.setTypeface(AppConstants.TYPEFACE_BOLD);
        innerAdapter = new WidgetProductAdapter(context, products, source);
        holder.list.setHasFixedSize(true);
        holder.list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.list.setAdapter(innerAdapter);
    }

    @Override
    public WidgetHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_widget_product_adapter, parent, false);
        return new WidgetHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null widget list counts as zero rows.
        return widgets != null ? widgets.size() : 0;
    }
}
