/*
 * Shows a product's extra details as title and value rows, taken from maps keyed "Title" and
 * "Value", with bold titles and default-typeface values. When AppConfig enables vendor
 * redirection, a row titled "vendor" in any case gets a colored, underlined value. Tapping that
 * value navigates to a target built from the row's title and value. Every row is first reset to
 * plain text, so recycled rows lose that styling.
 */
package app.ellebex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.locdbyjemm.R;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.DynamicObject;
import com.qualaro.widget.other.FontTextView;

import utils.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class ExtraDetailsAdapter extends RecyclerView.Adapter<ExtraDetailsAdapter.ExtraDetailsHolder> {

    /**
     * Each map is one row, and only its "Title" and "Value" keys are read.
     */
    private ArrayList<HashMap<String, String>> rows = null;
    Activity activity;
    Context context;

    public ExtraDetailsAdapter(Activity activity, Context context, ArrayList<HashMap<String, String>> rows) {
        this.rows = rows;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ExtraDetailsAdapter.ExtraDetailsHolder holder, final int position) {
        holder.title.setTypeface(AppConstants.TYPEFACE_BOLD);
        holder.value.setTypeface(AppConstants.TYPEFACE_DEFAULT);

        holder.title.setText(rows.get(position).get("Title"));
        holder.value.setText(rows.get(position).get("Value"));
        // A reused row starts as plain text, without the vendor row's link style and tap.
        holder.value.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        holder.value.setPaintFlags(holder.value.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        holder.value.setOnClickListener(null);

        if (AppConfig.enableVendorRedirection) {
            String title = rows.get(position).get("Title");
            // A row with no "Title" key throws here, but only while redirection is on.
            Objects.requireNonNull(title);
            if (title.equalsIgnoreCase("vendor")) {
                holder.value.setTextColor(Color.parseColor(AppConstants.BUY_BUTTON_COLOR));
                holder.value.setPaintFlags(holder.value.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                // The tap reads the row at the bound position when it happens. It passes that
                // row's "Title" as the type and its "Value" as the value to Navigator, together
                // with an empty extra string.
                holder.value.setOnClickListener(v -> {
                    DynamicObject dynamicObject = new DynamicObject();
                    dynamicObject.setType(rows.get(position).get("Title"));
                    dynamicObject.setValue(rows.get(position).get("Value"));
                    Navigator.navigate(activity, context,dynamicObject,AppConstants.EMPTY_STRING);

                });

            }
        }

    }

    @Override
    public ExtraDetailsAdapter.ExtraDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_extra_details, parent, false);
        return new ExtraDetailsHolder(view);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * An inner class that holds the title and value views looked up once for each inflated row.
     */
    public class ExtraDetailsHolder extends RecyclerView.ViewHolder {
        FontTextView title;
        FontTextView value;

        public ExtraDetailsHolder(View view) {
            super(view);
            title = view.findViewById(R.id.desc_title);
            value = view.findViewById(R.id.desc_value);
        }
    }
}
