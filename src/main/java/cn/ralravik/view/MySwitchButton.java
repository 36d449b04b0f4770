/*
 * Custom-drawn toggle switch with no child views. onDraw paints a pill-shaped track and a round
 * knob according to the open and isTouching fields, and onTouchEvent updates those fields from
 * touches and triggers a redraw. A tap, where up lands less than 5 px from down, flips the state,
 * while a drag of more than 5 px sets the state by which side of the center the finger is on. The
 * listener is told the current state on every ACTION_UP, even if it did not change; setOpen
 * changes the state without calling the listener.
 */
package cn.ralravik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.lt.watch.R;

public class MySwitchButton extends View {


    public MySwitchButton(Context context) {
        this(context, null);
    }

    public MySwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Allocates the paint and rectangles once, so that onDraw can reuse them on every frame.
     */
    public void init() {
        mPaint = new Paint();
        oval1 = new RectF();
        oval2 = new RectF();
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Current switch state, read by onDraw and reported through isOpen.
     */
    private boolean open = false;

    private int mRadius;

    private int mStroke;

    /**
     * Latest touch position; onDraw clamps mTouchX in place to keep the knob inside the track.
     */
    private float mTouchX, mTouchY;
    private Paint mPaint;
    private RectF oval1;
    private RectF oval2;

    /**
     * True from ACTION_DOWN until ACTION_UP; while it is set, the knob is drawn at the finger
     * rather than at its resting end.
     */
    private boolean isTouching = false;


    /**
     * X position at ACTION_DOWN; it is the reference for telling a tap from a drag.
     */
    private float mDownX;

    public interface OnSwithButonChangedListener {
        void onCheckedChanged(boolean isChecked);
    }

    /**
     * A no-op default, so ACTION_UP can call the listener until someone replaces it; passing null
     * to the setter is also tolerated by the null check.
     */
    private OnSwithButonChangedListener mOnSwithButonChangedListener = new OnSwithButonChangedListener() {

        @Override
        public void onCheckedChanged(boolean isChecked) { }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // Turns on anti-aliasing and bitmap filtering for every draw call on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        if (open == false) { //do off state
            //.paint: draw YUAN-ARC
            mPaint.setStrokeWidth(3f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(getResources().getColor(R.color.switchGray));
            mPaint.setDither(true);
            mPaint.setAntiAlias(true);
            ///.oval1,2: canvas.drawArc
            oval1.set(12, 12, getHeight() - 12, getHeight() - 12);
            oval2.set(getWidth() - getHeight() + 12, 12, getWidth() - 12, getHeight() - 12);
            canvas.drawArc(oval1, 90, 180, false, mPaint);//左半弧
            canvas.drawArc(oval2, 270, 180, false, mPaint);//右半弧
            canvas.drawLine(getHeight() / 2, 12, getWidth() - getHeight() / 2, 12, mPaint);
            canvas.drawLine(getHeight() / 2, getHeight() - 12, getWidth() - getHeight() / 2, getHeight() - 12, mPaint);
            ///绘圈
            if (isTouching) {
                // Clamps the knob center to the range from height/2 to width-height/2, which is 20
                // to 80 for a 100x40 view, so the knob never leaves the track.
                if (mTouchX < getHeight() / 2)//确保绘制矩形需要大于这个值
                {
                    mTouchX = getHeight() / 2;
                }
                if (mTouchX > getWidth() - getHeight() / 2) {
                    mTouchX = getWidth() - getHeight() / 2;
                }
                mPaint.setColor(getResources().getColor(R.color.white));
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Knob radius (height-10)/2-1 uses integer division; a height of 40 gives 14.
                canvas.drawCircle(mTouchX, getHeight() / 2, (getHeight() - 10) / 2 - 1, mPaint);//绘制实心圆
            }
            else {
                // The resting off knob uses a fresh paint, so mPaint's stroke style is left alone.
                // It is centered 6 px right of height/2 with a radius of height/2-5, which gives
                // center 26 and radius 15 for a height of 40.
                Paint paint = new Paint();
                paint.setStrokeWidth(3f);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(getResources().getColor(R.color.switchGray));
                paint.setDither(true);
                paint.setAntiAlias(true);
                canvas.drawCircle(getHeight() / 2 + 6, getHeight() / 2, getHeight() / 2 - 5, paint);

            }
        } else {//do on state

            // The on-state track is a single line with round caps and a stroke width of height-24.
            // For a 100x40 view, that is a 16 px stroke from x=20 to 80, which draws a filled
            // pill.
            mPaint.setStrokeWidth(getHeight() - 24);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(getResources().getColor(R.color.green_93));//绘制绿色底变色
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setAntiAlias(true);
            canvas.drawLine(getHeight() / 2, getHeight() / 2, getWidth() - getHeight() / 2, getHeight() / 2, mPaint);
            if (isTouching) {
                if (mTouchX < getHeight() / 2)//确保绘制矩形需要大于这个值
                {
                    mTouchX = getHeight() / 2;
                }
                if (mTouchX > getWidth() - getHeight() / 2) {
                    mTouchX = getWidth() - getHeight() / 2;
                }
                // reset clears the round cap and the wide stroke left over from drawing the track
                // before the knob is painted.
                mPaint.reset();
                mPaint.setColor(getResources().getColor(R.color.green_50));
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaint.setAntiAlias(true);
                canvas.drawCircle(mTouchX, getHeight() / 2, (getHeight() - 10) / 2 - 1, mPaint);//绘制实心圆
                mPaint.reset();
                mPaint.setColor(getResources().getColor(R.color.green_50));
                mPaint.setStrokeWidth(3f);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(mTouchX, getHeight() / 2, (getHeight() - 10) / 2 - 1, mPaint);//绘制2圆
            }
            else {
                mPaint.reset();
                mPaint.setColor(Color.WHITE);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                mPaint.setAntiAlias(true);
                // The resting on knob sits at the right end, centered at width-height/2.
                canvas.drawCircle(getWidth() - getHeight() / 2, getHeight() / 2, getHeight() / 2 - 5, mPaint);//绘制实心圆
                mPaint.reset();
                mPaint.setColor(getResources().getColor(R.color.green_50));
                mPaint.setStrokeWidth(3f);
                mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawCircle(getWidth() - getHeight() / 2, getHeight() / 2, getHeight() / 2 - 5, mPaint);//绘制2圆
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("rd9511", "ACTION_DOWN");
                isTouching = true;
                mTouchX = event.getX();
                mTouchY = event.getY();
                mDownX = mTouchX;
                // Asks the grandparent, and through the default ViewGroup behaviour its ancestors,
                // to stop intercepting, so that a scrolling container does not take over a
                // horizontal drag.
                if (getParent().getParent() != null) {
                    Log.d("rd95", getParent().getParent().toString());
                    getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    Log.d("rd9511", "ACTION_MOVE");
                    isTouching = true;
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                    // Absolute horizontal distance from the down point.
                    float f = (mTouchX > mDownX ? mTouchX - mDownX : mDownX - mTouchX);//滑动距离
                    // Once a drag passes 5 px, the state follows the finger's side of the center.
                    // For example, at x=60 in a 100 px wide view the switch is open.
                    if (f > 5) {
                        if (mTouchX > getWidth() / 2) {
                            open = true;
                        } else {
                            open = false;
                        }
                    }
                    // Redraws on every move so the knob follows the finger.
                    invalidate();
                    break;
                }
            case MotionEvent.ACTION_UP:
                Log.d("rd9511", "ACTION_UP");
                isTouching = false;
                mTouchX = event.getX();
                mTouchY = event.getY();
                float f = (mTouchX > mDownX ? mTouchX - mDownX : mDownX - mTouchX);//滑动距离

                // Under 5 px counts as a tap and flips the state; a longer drag keeps the state
                // already chosen during ACTION_MOVE.
                if (f < 5) {//点击切换开关
                    open = !open;
                }
                invalidate();
                // Called on every release, including drags that end in the starting state.
                if (mOnSwithButonChangedListener != null) {
                    mOnSwithButonChangedListener.onCheckedChanged(isOpen());
                }
                break;
            default:
            break;
        }
        // Consumes every event so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }


    public void setmOnSwithButonChangedListener(OnSwithButonChangedListener l) {
        mOnSwithButonChangedListener = l;
    }

    /**
     * Programmatic change; it redraws but does not notify the listener.
     */
    public void setOpen(boolean open) {
        this.open = open;
        invalidate();
    }
}
