/*
 * Shows analytics events in a RecyclerView as name and value pairs, one row for each
 * EventAnalytics in the list given to the constructor. onCreateViewHolder inflates a row and looks
 * up its two text views once, and onBindViewHolder only copies the event's name and value into
 * them.
 */
package app.ellebex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.locdbyjemm.R;
import com.qualaro.model.EventAnalytics;
import com.qualaro.widget.other.FontTextView;

import java.util.ArrayList;

public class EventAnalyticsAdapter extends RecyclerView.Adapter<EventAnalyticsAdapter.EventAnalyticsHolder> {

    private ArrayList<EventAnalytics> items;
    Context context;

    public EventAnalyticsAdapter(ArrayList<EventAnalytics> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public static class EventAnalyticsHolder extends RecyclerView.ViewHolder {
        public FontTextView name;
        public FontTextView value;

        public EventAnalyticsHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvName);
            value = view.findViewById(R.id.tvValue);
        }
    }

    @Override
    public void onBindViewHolder(final EventAnalyticsHolder holder, final int position) {
        EventAnalytics event = items.get(position);
        holder.name.setText(event.getName());
        holder.value.setText(event.getValue());
    }

    @Override
    public EventAnalyticsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row the parent's layout params and leaves
        // attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_analytics, parent, false);
        return new EventAnalyticsHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows whatever the caller's list holds
        // now.
        return items.size();
    }
}
