// Stand-in for the map module's MapLayout (com.yuedong.v2.gps, not served by any registry): the
// frame around the map that reports finger moves over it.
package com.yuedong.v2.gps.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapLayout extends FrameLayout {

    public interface OnTouchMoveListener {
        void onMove(float x, float y);
    }

    private OnTouchMoveListener onTouchMoveListener;

    public MapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchMoveListener(OnTouchMoveListener listener) {
        this.onTouchMoveListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE && onTouchMoveListener != null) {
            onTouchMoveListener.onMove(ev.getX(), ev.getY());
        }
        return false;
    }
}
