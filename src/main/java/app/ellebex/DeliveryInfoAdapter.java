/*
 * Lists delivery options, each row showing a message with a green done icon when isAvailable is
 * true or a red close icon when it is false. The list is null until setItems runs, so it must be
 * set before the ListView asks for a count. Rows are recycled through a DeliveryInfoHolder kept in
 * the view's tag.
 */
package app.ellebex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.locdbyjemm.R;
import com.qualaro.model.DeliveryInfo;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class DeliveryInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<DeliveryInfo> items;
    private Context context;

    public DeliveryInfoAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    static class DeliveryInfoHolder {
        FontTextView message;
        ImageView availableIcon;
    }

    @Override
    public int getCount() {
        return items.size();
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

        DeliveryInfoHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.template_delivery_info, null);
            holder = new DeliveryInfoHolder();
            holder.message = view.findViewById(R.id.delivery_text);
            holder.availableIcon = view.findViewById(R.id.available_img);
            view.setTag(holder);
        } else {
            holder = (DeliveryInfoHolder) view.getTag();
        }

        holder.message.setText(items.get(position).getMessage());
        // Both branches set the icon, so a recycled row never keeps the previous option's icon.
        if (items.get(position).isAvailable()) {
            holder.availableIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green));

        } else {
            holder.availableIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_close_red));

        }
        return view;
    }

    /**
     * Stores the list by reference without notifying the ListView.
     */
    public void setItems(List<DeliveryInfo> items) {
        this.items = items;
    }

}
