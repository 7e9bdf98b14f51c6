/*
 * Each touch goes to a GestureDetector that reports only a single tap up as true. A tap over a
 * child with a valid adapter position calls onItemClick. The listener never claims the touch
 * stream.
 */
package com.qualaro.widget.horizontalview

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports a tap on a list's item with the item's view and adapter position. Scrolls and flings are
 * not taps.
 */
class HorizontalClickListener(
    context: Context,
    private val onItemClick: (View, Int) -> Unit
) : RecyclerView.OnItemTouchListener {

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Only a tap returns true; scroll and fling callbacks keep the default false.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // The child is looked up from this event's coordinates, i.e. where the finger lifted.
        val child = rv.findChildViewUnder(e.x, e.y)
        if (gestureDetector.onTouchEvent(e) && child != null) {
            val position = rv.getChildAdapterPosition(child)
            // NO_POSITION comes, e.g., from a child that is being removed or whose adapter data is
            // pending a layout.
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(child, position)
            }
        }
        // Returning false leaves every event to the list and its children, so scrolling and item
        // touches work as before.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
