/*
 * Lists quantity discounts as one line of text each, built from a Discount's quantity and price.
 * The list is null until setDiscounts runs, and getCount reads it, so it must be set before the
 * adapter is attached.
 */
package app.ellebex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.locdbyjemm.R;
import com.qualaro.model.AppConfig;
import com.qualaro.model.Discount;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class DiscountAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Discount> discounts;
    private Context context;


    public DiscountAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    static class DiscountHolder {
        FontTextView description;
    }

    @Override
    public int getCount() {
        return discounts.size();
    }

    @Override
    public Object getItem(int i) {
        return discounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        DiscountHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.template_discount, null);
            holder = new DiscountHolder();
            holder.description = view.findViewById(R.id.discount_description);
            view.setTag(holder);
        } else {
            holder = (DiscountHolder) view.getTag();
        }

        // The text is the quantity, " or more for ", the price format prefix and then the price:
        // quantity 3 and price 9.99 read "3 or more for " + prefix + "9.99". Both values must be
        // non-null for toString.
        holder.description.setText(discounts.get(position).getDiscountQuantity().toString()
                +" or more for "+ AppConfig.getPriceFormat()+discounts.get(position).getDiscountPrice().toString());


        return view;
    }

    public void setDiscounts(List<Discount> discounts) {
        this.discounts =  discounts;
    }
}
