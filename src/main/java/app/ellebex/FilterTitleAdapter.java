/*
 * Lists filter titles and highlights the one at selectedIndex with theme colors, drawing the rest
 * in resource colors. Each title is shown through the addon config's "filter" and "mapping"
 * objects when a key exists for it, and as is otherwise. setFilters sets the list and the
 * selection without notifying, so the caller must call notifyDataSetChanged for the highlight to
 * move.
 */
package app.ellebex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.locdbyjemm.R;
import com.qualaro.model.AppConfig;
import com.qualaro.model.AppConstants;
import com.qualaro.model.FilterTitle;
import com.qualaro.robin.kotlin.MyApplicationKt;

import utils.AppUtils;

import java.util.List;

public class FilterTitleAdapter extends BaseAdapter {
    private List<FilterTitle> filters;
    /**
     * Position of the highlighted row, 0 until setFilters gives another.
     */
    private   int selectedIndex=0;
    private LayoutInflater inflater;
    private Context context;

    public FilterTitleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setFilters(List<FilterTitle> filters, int selectedIndex) {
        this.filters = filters;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
       return filters.size();
    }

    @Override
    public Object getItem(int i) {
        return filters.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        FilterTitleHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.template_filter_title, null);
            holder = new FilterTitleHolder();
            holder.title= view.findViewById(R.id.filter_title);
            holder.container= view.findViewById(R.id.parent);
            view.setTag(holder);
        } else {
            holder = (FilterTitleHolder) view.getTag();
        }
        // With no addon config the row shows the raw title.
        String title = filters.get(position).getFilterTitle();
        if ( AppConfig.addonConfigJson != null) {
            // Mapping keys spell a dot as "_dot_", so a title "size.eu" is looked up as
            // "size_dot_eu".
            String mappingKey = filters.get(position).getFilterTitle();
            if(mappingKey.contains(".")){
                mappingKey = mappingKey.replace(".", "_dot_");
            }
            try {
                // A missing "filter", "mapping" or key throws, and the catch logs it and falls
                // back to the raw title.
                title = AppConfig.addonConfigJson.getJSONObject("filter").getJSONObject("mapping").getString(mappingKey);
            } catch (Exception e) {
                title = filters.get(position).getFilterTitle();
                MyApplicationKt.logException(e,false);

            }

        }
        holder.title.setText(title);

        if(position == selectedIndex){
            // With a light toolbar, the selected row takes the toolbar content color as its
            // background and the toolbar color as its text. Otherwise it takes the primary color
            // as background and the toolbar content color as text.
            if (AppUtils.isLightToolbar()){
                holder.container.setBackgroundColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));
                holder.title.setTextColor(Color.parseColor(AppConstants.TOOLBAR_COLOR));

            }
            else {
                holder.container.setBackgroundColor(Color.parseColor(AppConstants.PRIMARY_COLOR));
                holder.title.setTextColor(Color.parseColor(AppConstants.TOOLBAR_CONTENT_COLOR));

            }

        } else {
            // Unselected rows set both colors too, so a recycled row that was selected loses its
            // highlight.
            holder.title.setTextColor(context.getResources().getColor(R.color.content_text));
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.almost_white_color));
       }

        return view;
    }
    static class FilterTitleHolder {
        TextView title;
        RelativeLayout container;
    }

}
