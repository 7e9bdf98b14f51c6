/*
 * One instance serves one view. Its number is fixed at construction, so a binding makes a separate
 * listener for each view it wants to tell apart.
 */
package app.callback;

import android.view.View;

/**
 * The click listener a binding sets on its views: each click goes back to the binding with the
 * number the binding gave this listener, so one callback can tell its views apart.
 */
public final class ViewClickListener implements View.OnClickListener {

    private final ClickCallback callback;
    private final int sourceId;

    public ViewClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }

    /**
     * Implemented by the binding. sourceId is whatever number was passed to the constructor and is
     * not checked here.
     */
    public interface ClickCallback {
        void onClick(int sourceId, View view);
    }
}
