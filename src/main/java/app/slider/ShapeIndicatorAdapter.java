/*
 * RecyclerView adapter that draws a row of page indicators, one item per slider page, as
 * rectangles, circles or triangles. The caller sets the count and shape with setItemCountAndShape
 * and marks the current page with setSelectedPosition. It must then refresh the adapter itself,
 * because only setIndicatorColor calls notifyDataSetChanged. Each bind picks an on or off drawable
 * for the shape and tints it with the current colour, which AppConfig can override.
 */
package app.slider;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.locdbyjemm.R;
import com.qualaro.model.AppConfig;

import utils.AppUtils;

public class ShapeIndicatorAdapter extends RecyclerView.Adapter<ShapeIndicatorAdapter.ShapeViewHolder> {
    /**
     * -1 matches no position, so until a page is selected every item shows its off drawable.
     */
    private int selectedPosition = -1;
    private int itemCount = 0;
    private String indicatorShape="";
    private String indicatorColor = "#000000";
    private Context context;

    public ShapeIndicatorAdapter(Context context){
        this.context = context;
    }
    public static class ShapeViewHolder extends RecyclerView.ViewHolder {
        ImageView indicatorImage;

        public ShapeViewHolder(View itemView) {
            super(itemView);
            indicatorImage = itemView.findViewById(R.id.viewpager_indicator);
        }
    }

    @Override
    public void onBindViewHolder(ShapeViewHolder holder, final int position) {
        // Above six pages the image is made visible. With six or fewer, its visibility is left as
        // the layout or an earlier bind set it.
        if (itemCount > 6)
            holder.indicatorImage.setVisibility(View.VISIBLE);

        // Any shape string other than the three cases sets no drawable, though the tint below is
        // still applied.
        switch (indicatorShape){
            case "rectangle":
                // Rectangle indicators are resized to 23 x 3 dp and rebuilt as RelativeLayout
                // params carrying a 5 dp left margin. AppUtils.dpToPx converts each value to
                // pixels.
                holder.indicatorImage.getLayoutParams().width = AppUtils.dpToPx(23.0);
                holder.indicatorImage.getLayoutParams().height = AppUtils.dpToPx(3.0);
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(holder.indicatorImage.getLayoutParams());
                margin.setMargins(AppUtils.dpToPx(5.0), 0, 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                holder.indicatorImage.setLayoutParams(layoutParams);
                if (position == selectedPosition) {
                    holder.indicatorImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.slider_indicator_dark_rect_on, context.getTheme()));
                } else {
                    holder.indicatorImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.slider_indicator_dark_rect_off, context.getTheme()));
                }
                break;
            case "circle":
                if (position == selectedPosition) {
                    holder.indicatorImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.slider_indicator_circle_on, context.getTheme()));
                } else {
                    holder.indicatorImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.slider_indicator_circl_off, context.getTheme()));
                }
                break;
            case "triangle":
                if (position == selectedPosition) {
                    holder.indicatorImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.slider_indicator_triangle_on, context.getTheme()));
                } else {
                    holder.indicatorImage.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.slider_indicator_triangle_off, context.getTheme()));
                }
                break;
        }

        // When the AppConfig switch is on and its colour is non-empty, that colour replaces the
        // field. It therefore also wins over later setIndicatorColor calls at the next bind.
        if (AppConfig.sliderDotsRepositionEnabled && !AppConfig.sliderDotsColor.isEmpty()) {
            indicatorColor = AppConfig.sliderDotsColor;
        }
        // Color.parseColor throws IllegalArgumentException for a malformed string, for example one
        // missing the leading #.
        holder.indicatorImage.setColorFilter(Color.parseColor(indicatorColor));
    }

    @Override
    public ShapeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_viewpager_indicator_circle, parent, false);
        return new ShapeViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setIndicatorColor(String indicatorColor) {
        this.indicatorColor = indicatorColor;
        notifyDataSetChanged();
    }

    public void setItemCountAndShape(int itemCount,String shape) {
        this.itemCount = itemCount;

        this.indicatorShape = shape;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }
}
