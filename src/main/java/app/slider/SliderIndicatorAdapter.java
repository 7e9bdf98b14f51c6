/*
 * RecyclerView adapter that shows one slider page indicator per item, styled from a JSON object
 * holding indicatorShape and indicatorTheme. setIndicatorData supplies both the item count and
 * that object, so it must run before the list binds. A bind without the object throws inside the
 * try and is caught. For each item the bind chooses an on or off drawable by shape and theme, and
 * for rectangles it also resizes the image. setSelectedPosition changes the highlighted item but
 * leaves redrawing to the caller.
 */
package app.slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.locdbyjemm.R;
import com.qualaro.robin.kotlin.MyApplicationKt;

import utils.AppUtils;

import org.json.JSONObject;

public class SliderIndicatorAdapter extends RecyclerView.Adapter<SliderIndicatorAdapter.IndicatorViewHolder> {
    /**
     * -1 matches no position, so every item binds its off drawable until a page is selected.
     */
    private int selectedPosition =-1;
    private int itemCount =0;
    private JSONObject indicatorData;
    /**
     * Kept across binds rather than per call. A theme other than light or dark therefore leaves
     * the drawable from the previous bind in place.
     */
    private Drawable indicatorDrawable;
    private Context context;


    public static class IndicatorViewHolder extends RecyclerView.ViewHolder {
        ImageView indicatorImage;
       public IndicatorViewHolder(View itemView) {
            super(itemView);
            indicatorImage = itemView.findViewById(R.id.viewpager_indicator);

        }

    }
    public SliderIndicatorAdapter(Context context){
        this.context = context;
    }
    @Override
    public void onBindViewHolder(IndicatorViewHolder holder, final int position) {
        try {
            // getString throws JSONException when a key is absent, and a null indicatorData throws
            // before this line. Both cases land in the catch below and leave the holder as it was.
            String indicatorShape = indicatorData.getString("indicatorShape");
            String indicatorTheme = indicatorData.getString("indicatorTheme");
            if (position == selectedPosition) {
                if(indicatorShape.equals("rectangle")){
                    if(indicatorTheme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_rect_on);
                    }else if(indicatorTheme.equals("dark")){
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_rect_on);
                    }
                    // Rectangles become 23 x 3 dp with a 5 dp left margin, placed in new
                    // RelativeLayout params built from the current ones.
                    holder.indicatorImage.getLayoutParams().width = AppUtils.dpToPx(23.0);
                    holder.indicatorImage.getLayoutParams().height = AppUtils.dpToPx(3.0);
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(holder.indicatorImage.getLayoutParams());
                    margin.setMargins(AppUtils.dpToPx(5.0), 0, 0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                    holder.indicatorImage.setLayoutParams(layoutParams);
                    holder.indicatorImage.setImageDrawable(indicatorDrawable);
                }else if(indicatorShape.equals("circle")){
                    if(indicatorTheme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_circle_on);
                    }else if(indicatorTheme.equals("dark")){
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_circle_on);
                    }
                    holder.indicatorImage.setImageDrawable(indicatorDrawable);
                }
            }
            else {
                if(indicatorShape.equals("rectangle")){
                    if(indicatorTheme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_rect_off);
                    }else if(indicatorTheme.equals("dark")){
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_rect_off);
                    }
                    holder.indicatorImage.getLayoutParams().width = AppUtils.dpToPx(23.0);
                    holder.indicatorImage.getLayoutParams().height = AppUtils.dpToPx(3.0);
                    ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(holder.indicatorImage.getLayoutParams());
                    margin.setMargins(AppUtils.dpToPx(5.0), 0, 0, 0);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
                    holder.indicatorImage.setLayoutParams(layoutParams);
                    holder.indicatorImage.setImageDrawable(indicatorDrawable);
                }else if(indicatorShape.equals("circle")){
                    if(indicatorTheme.equals("light")) {
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_circl_off);
                    }else if(indicatorTheme.equals("dark")){
                        indicatorDrawable = context.getResources().getDrawable(R.drawable.slider_indicator_dark_circl_off);
                    }
                    holder.indicatorImage.setImageDrawable(indicatorDrawable);
                }
            }
        } catch (Exception e) {
            // Errors are logged through MyApplicationKt.logException and printed, not rethrown. A
            // failing bind therefore leaves that item's image unchanged instead of crashing the
            // list.
            MyApplicationKt.logException(e,false);
            e.printStackTrace();
        }
    }

    @Override
    public IndicatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_slider_indicator_circle, parent, false);
        return new IndicatorViewHolder(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Count and data are set together, but no notify call follows, so the caller must refresh the
     * adapter for a change to show.
     */
    public void setIndicatorData(int itemCount,JSONObject indicatorData) {
        this.itemCount = itemCount;
        this.indicatorData = indicatorData;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }

}
