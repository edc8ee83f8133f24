// Stand-in for the unserved library com.appyvet:materialrangebar: a two-thumb range bar over evenly spaced ticks.
package com.appyvet.materialrangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Ticks run from tickStart to tickEnd in steps of tickInterval; the pins sit on ticks and are
 * reported by index (counted from tickStart) and by value text ("25" for a whole value). A touch
 * moves the nearer pin to the nearest tick; the pins stay at least the minimum thumb distance
 * (in value units) apart. The listener hears of every change of either pin.
 */
public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);

        void onTouchStarted(RangeBar rangeBar);

        void onTouchEnded(RangeBar rangeBar);
    }

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private float tickStart = 1;
    private float tickEnd = 5;
    /**
     * Fixed at one here with no setter, unlike the library, whose setTickInterval changes the
     * step.
     */
    private float tickInterval = 1;
    private float minimumThumbDistance;
    private int leftIndex;
    private int rightIndex = 4;
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs reach only View; the library reads its own styled XML attributes, such as the tick
     * range, which this stub ignores.
     */
    public RangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        TypedValue accent = new TypedValue();
        boolean found = context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT;
        int color = found ? accent.data : 0xFF3F51B5;
        barPaint.setColor(Color.LTGRAY);
        barPaint.setStrokeWidth(2 * density);
        rangePaint.setColor(color);
        rangePaint.setStrokeWidth(4 * density);
        thumbPaint.setColor(color);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    public float getTickStart() {
        return tickStart;
    }

    public float getTickEnd() {
        return tickEnd;
    }

    /**
     * The library throws IllegalArgumentException when a new start leaves fewer than two ticks;
     * this stub accepts any start, and tickCount() then floors at one tick.
     */
    public void setTickStart(float tickStart) {
        this.tickStart = tickStart;
        clampPins();
    }

    public void setTickEnd(float tickEnd) {
        this.tickEnd = tickEnd;
        clampPins();
    }

    public void setMinimumThumbDistance(float distance) {
        this.minimumThumbDistance = distance;
    }

    /** Values are snapped to the nearest tick and kept inside the bar. */
    public void setRangePinsByValue(float leftPinValue, float rightPinValue) {
        // The library throws IllegalArgumentException for a pin value outside tickStart to
        // tickEnd; this stub clamps it instead.
        int left = clampIndex(Math.round((leftPinValue - tickStart) / tickInterval));
        int right = clampIndex(Math.round((rightPinValue - tickStart) / tickInterval));
        setPins(Math.min(left, right), Math.max(left, right));
    }

    private int tickCount() {
        return Math.max(1, (int) Math.floor((tickEnd - tickStart) / tickInterval) + 1);
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(tickCount() - 1, index));
    }

    private int minimumIndexGap() {
        return (int) Math.ceil(minimumThumbDistance / tickInterval);
    }

    private void clampPins() {
        int left = clampIndex(leftIndex);
        int right = clampIndex(rightIndex);
        leftIndex = Math.min(left, right);
        rightIndex = Math.max(left, right);
        invalidate();
    }

    private void setPins(int left, int right) {
        if (left == leftIndex && right == rightIndex) {
            return;
        }
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (listener != null) {
            listener.onRangeChangeListener(this, leftIndex, rightIndex,
                    valueText(leftIndex), valueText(rightIndex));
        }
    }

    private String valueText(int index) {
        float value = tickStart + index * tickInterval;
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private float thumbRadius() {
        return 10 * density;
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float barWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - thumbRadius() - barLeft());
    }

    private float xOf(int index) {
        int steps = Math.max(1, tickCount() - 1);
        return barLeft() + barWidth() * index / steps;
    }

    private int indexAt(float x) {
        int steps = Math.max(1, tickCount() - 1);
        return clampIndex(Math.round((x - barLeft()) / barWidth() * steps));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(48 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(leftIndex);
        float right = xOf(rightIndex);
        canvas.drawLine(barLeft(), y, barLeft() + barWidth(), y, barPaint);
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, thumbRadius(), thumbPaint);
        canvas.drawCircle(right, y, thumbRadius(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                float toLeft = Math.abs(x - xOf(leftIndex));
                float toRight = Math.abs(x - xOf(rightIndex));
                // Both pins on one tick: take the one that can move toward the touch.
                draggingLeft = toLeft < toRight || (toLeft == toRight && x < xOf(leftIndex));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTouchStarted(this);
                }
                moveDraggedPin(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveDraggedPin(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveDraggedPin(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onTouchEnded(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveDraggedPin(float x) {
        int index = indexAt(x);
        int gap = minimumIndexGap();
        if (draggingLeft) {
            setPins(Math.max(0, Math.min(index, rightIndex - gap)), rightIndex);
        } else {
            setPins(leftIndex, Math.min(tickCount() - 1, Math.max(index, leftIndex + gap)));
        }
    }
}
