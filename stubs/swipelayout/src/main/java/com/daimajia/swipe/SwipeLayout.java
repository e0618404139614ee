// Stand-in for daimajia's AndroidSwipeLayout (com.daimajia:androidswipelayout), which no registry serves. Only the
// members the app calls (view/sessionlist/adapter/SessionItemViewHolder) and the inflation constructors that
// res/layout/session_cell.xml needs, written from its callers: a FrameLayout that remembers whether it is open
// and whether swiping is enabled, without the drag gesture.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private boolean swipeEnabled = true;
    private boolean open;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void open() {
        open = true;
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        open = false;
    }
}
