/*
 * Lists product specifications as name and value rows, with each value rendered from HTML. The
 * list is null until setItems runs, and setItems does not notify, so the list must be set before
 * the ListView asks for a count.
 */
package app.ellebex;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.locdbyjemm.R;
import com.qualaro.model.Specification;
import com.qualaro.widget.other.FontTextView;

import java.util.List;

public class SpecificationAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Specification> items;

    public SpecificationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Holds the two text views found once for each inflated row.
     */
    static class SpecificationHolder {
        FontTextView name;
        FontTextView value;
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

        SpecificationHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.template_specifications, null);
            holder = new SpecificationHolder();
            holder.name = view.findViewById(R.id.spec_name_textview);
            holder.value = view.findViewById(R.id.spec_value_textview);
            view.setTag(holder);
        } else {
            holder = (SpecificationHolder) view.getTag();
        }

        Specification spec = items.get(position);
        holder.name.setText(spec.getName());
        // From Android N the compact mode is used with a line break after each list item, so list
        // markup in a value shows one item per line. Older versions use the single-argument
        // conversion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.value.setText(Html.fromHtml(spec.getValue(), Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM));
        } else {
            holder.value.setText(Html.fromHtml(spec.getValue()));
        }
        return view;
    }

    public void setItems(List<Specification> items) {
        this.items = items;
    }

}
