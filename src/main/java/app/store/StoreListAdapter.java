/*
 * Supplies rows for a list of stores, each showing its address, an optional more-information link
 * and a radio button that marks the selected row. getView inflates a row or reuses a recycled one,
 * with its views cached in a StoreViewHolder tag, then fills them from the Store at that position.
 * The selected index is kept in this adapter and compared against each row's position. addStores
 * appends to the held list and refreshes the view, while tapping more information opens a web
 * popup through PopupDialogs.
 */
package app.store;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.locdbyjemm.R;
import com.qualaro.model.AppConstants;
import com.qualaro.model.AppConfig;
import com.qualaro.widget.other.FontTextView;

import store.Store;

import utils.Translations;

import app.popup.PopupDialogs;

import java.util.List;

public class StoreListAdapter extends BaseAdapter {

    private Context context;
    /**
     * -1 matches no row, so nothing is checked; setSelectedPosition does not notify, so the caller
     * must refresh the list to move the check.
     */
    private int selectedPosition = -1;
    /**
     * Held by reference, so addStores writes into the caller's list, which must accept addAll.
     */
    List<Store> stores;

    public StoreListAdapter(Context ctx, List<Store> stores) {
        context = ctx;
        this.stores = stores;
    }

    /**
     * Removes every backslash from the configured value, so a\/b becomes a/b, and passes the
     * result as showWebPopup's HTML argument.
     */
    private void openMoreInfo(View v){

        String url = AppConfig.moreInfoHtmlUrl.replace("\\","");

        PopupDialogs infoPopup = new PopupDialogs();
        Activity activity = null;
        // A dialog needs an Activity, so with any other kind of context the tap does nothing.
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        if (activity != null)
           infoPopup.showWebPopup(activity ,url);

    }

    public void addStores(List<Store> stores) {
        this.stores.addAll(stores);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        StoreViewHolder holder;
        // Views are looked up once per inflated row and reused through the tag on later recycles.
        if (convertView == null) {
            holder = new StoreViewHolder();
            convertView = inflater.inflate(R.layout.template_zapiet_retail_store, parent, false);
            holder.radioButton = convertView.findViewById(R.id.zapiet_store_radiobutton);
            holder.storeName = convertView.findViewById(R.id.storeCompanyName);
            holder.address1 = convertView.findViewById(R.id.store_adress1);
            holder.address2 = convertView.findViewById(R.id.store_adress2);
            holder.city  = convertView.findViewById(R.id.store_city);
            holder.postalCode = convertView.findViewById(R.id.store_postalcode);
            holder.country = convertView.findViewById(R.id.store_country);
            holder.moreInfo = convertView.findViewById(R.id.store_more_information);
            convertView.setTag(holder);
        } else {
            holder = (StoreViewHolder) convertView.getTag();
        }
        // Set before the try and on every call so a recycled row never keeps the check of the row
        // it showed before.
        holder.radioButton.setChecked(selectedPosition == position);
        try {
            Store store = stores.get(position);
            holder.storeName.setText(store.getCompanyName());

            holder.address1.setText(store.getAddress1());
            holder.address2.setText(store.getAddress2());

            // The link shows only when the feature is enabled and a value is configured.
            if (AppConfig.storePickupMoreInfoEnabled && !AppConfig.moreInfoHtmlUrl.isEmpty())
                holder.moreInfo.setVisibility(View.VISIBLE);
            else
                holder.moreInfo.setVisibility(View.GONE);
            // OR-ing keeps the existing paint flags, and repeating it on a recycled row changes
            // nothing.
            holder.moreInfo.setPaintFlags(holder.moreInfo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.moreInfo.setText(Translations.fetchTranslation(AppConfig.moreInfoTextTranslationKey, AppConfig.moreInfoText));
            holder.moreInfo.setOnClickListener(v -> openMoreInfo(v));

            String city = store.getCity();
            // City "Springfield" with region "North" becomes "Springfield, North"; an empty region
            // leaves the city as is.
            if(store.getRegion().length() > 0){city += ", "+store.getRegion();}
            holder.city.setText(city);
            String postalCode = store.getPostalCode();
            holder.postalCode.setText(postalCode);
            String country = store.getCountry();
            holder.country.setText(country);

            // Both branches set visibility so a recycled row does not keep the hidden state of an
            // earlier store.
            if(store.getAddress2().isEmpty()) { holder.address2.setVisibility(View.GONE); }
            else { holder.address2.setVisibility(View.VISIBLE); }

            // State sets are matched in order: any unchecked state gets dark gray, a checked one
            // gets the accent color, and a malformed accent string makes parseColor throw into the
            // catch below.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{

                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    },
                    new int[]{

                            Color.DKGRAY,
                            Color.parseColor(AppConstants.ACCENT_COLOR)
                    }
            );

            holder.radioButton.setButtonTintList(colorStateList);

        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return stores.size();
    }

    @Override
    public Object getItem(int i) {
        return stores.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself serves as the id.
        return i;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    class StoreViewHolder {
        FontTextView storeName;
        FontTextView address1;
        FontTextView address2;
        FontTextView city;

        FontTextView postalCode;

        FontTextView country;

        RadioButton radioButton;

        FontTextView moreInfo;
    }

}
