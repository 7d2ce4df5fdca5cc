package com.briviza.mobile.weiquan.widget.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows open to the left: a row is a ViewGroup whose last child (the front) covers
 * its first child (the back, e.g. a button at the end). Swiping the front left by more than half
 * the back's width keeps the row open; one row is open at a time, and a touch on another row
 * closes it.
 */
public class SwipeListView extends ListView {

    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Like openedPosition, this counts adapter rows only, with header views taken off.
     */
    private int downPosition = INVALID_POSITION;
    private int openedPosition = INVALID_POSITION;
    private View front;
    private int backWidth;
    private float startOffset;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Sets a row that the adapter is showing at position to its open or closed place. */
    public void recycle(View convertView, int position) {
        View rowFront = frontOf(convertView);
        if (rowFront != null) {
            // Recycled rows keep the shift of the row they showed before, so every bind sets it
            // again. The open row is shifted left by its back's width.
            rowFront.setTranslationX(position == openedPosition ? -backOf(convertView).getWidth() : 0);
        }
    }

    /** Closes the open row, if one is. */
    public void closeOpenedItems() {
        // rowAt gives null when the open row is off screen; the position is cleared either way.
        View opened = frontOf(rowAt(openedPosition));
        openedPosition = INVALID_POSITION;
        if (opened != null) {
            opened.setTranslationX(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                front = null;
                // A down on a header gives a negative position, and so does a down on no row.
                downPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
                // A down on any other row, or outside the rows, closes the open row first.
                if (openedPosition != downPosition) {
                    closeOpenedItems();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The swipe is claimed at most once per gesture, when horizontal travel exceeds
                // both the slop and the vertical travel.
                if (front == null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    View row = rowAt(downPosition);
                    front = frontOf(row);
                    if (front != null) {
                        backWidth = backOf(row).getWidth();
                        startOffset = front.getTranslationX();
                        // The list gets a cancel so it drops its press and scroll for this
                        // gesture; later moves are handled here and never reach it.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (front != null) {
                    // Measured from where the front was at the down, so an open row can be dragged
                    // shut; the shift stays between -backWidth (open) and 0 (closed).
                    front.setTranslationX(Math.max(-backWidth, Math.min(0, startOffset + dx)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (front != null) {
                    // Snaps at the halfway point: with a back 120 px wide, a shift past -60 opens
                    // the row.
                    boolean open = front.getTranslationX() < -backWidth / 2f;
                    front.setTranslationX(open ? -backWidth : 0);
                    openedPosition = open ? downPosition : INVALID_POSITION;
                    front = null;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private View rowAt(int position) {
        // Positions in the footers or beyond the adapter rows map to no row.
        boolean isRow = position >= 0 && position < getCount() - getHeaderViewsCount() - getFooterViewsCount();
        // Child indices count only the visible children, starting at the first visible position,
        // and that position counts headers.
        return isRow ? getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition()) : null;
    }

    private static View frontOf(View row) {
        return row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 1
                ? ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1) : null;
    }

    private static View backOf(View row) {
        return ((ViewGroup) row).getChildAt(0);
    }

}
