/*
 * Draws a filled triangle in the bubble color, pointing to the left or the right. initAttributes
 * creates the paint and path and applies any XML attributes. onSizeChanged rebuilds the path for
 * the current size and alignment, and onDraw only fills that stored path. Because of this, the
 * path must be rebuilt whenever either the size or the alignment changes; setChatAlignment does
 * this by calling onSizeChanged directly.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.AppResources;

/**
 * Draws the triangular tail of a chat bubble.
 *
 * Properties:
 * <ol>
 *     <li>Bubble color: {@link Integer}.</li>
 *     <li>Chat alignment: 0 for left, 1 for right.</li>
 * </ol>
 */
public class CChatBubbleTailV extends View {

    public Paint paint;
    public Path path;
    /**
     * Pixels by which the triangle extends past the view bounds: beyond the right edge for left
     * alignment, and to negative x for right alignment.
     */
    public int extraSpace;

    @Nullable
    public Integer chatAlignment;

    public final void initAttributes(Context context, @Nullable AttributeSet attrs) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.ChatBubbleTailV);
            // A missing attribute gives 0, meaning no extension past the bounds.
            extraSpace = (int) a.getDimension(AppResources.styleable.ChatBubbleTailV_extraSpace, 0f);
            int bubbleColor = a.getColor(AppResources.styleable.ChatBubbleTailV_bubbleColor, 0);
            int chatAlignment = a.getInt(AppResources.styleable.ChatBubbleTailV_chatAlignment, 0);
            a.recycle();

            setBubbleColor(bubbleColor);
            setChatAlignment(chatAlignment);
        }
    }

    public CChatBubbleTailV(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CChatBubbleTailV(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CChatBubbleTailV(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example with w=20, h=30, extraSpace=4. Left alignment gives the points (0,30), (24,30),
        // (20,0). Right alignment gives (-4,0), (0,0), (20,30), (-4,30).
        path.reset();
        final float w2 = getWidth();
        final float h2 = getHeight();
        switch (chatAlignment) {
            case 0: { // left
                path.moveTo(0, h2);
                path.lineTo(w2 + extraSpace, h2);
                path.lineTo(w2, 0);
                path.lineTo(0, h2);
                path.close();
                break;
            }
            case 1: { // right
                path.moveTo(-extraSpace, 0);
                path.lineTo(0, 0);
                path.lineTo(w2, h2);
                path.lineTo(-extraSpace, h2);
                path.lineTo(0, 0);
                path.close();
                break;
            }
        }
    }

    /**
     * Convenience method.
     *
     * {@link #invalidate()} will be safely invoked.
     */
    public void setBubbleColor(int bubbleColor) {
        paint.setColor(bubbleColor);
        invalidate();
    }

    /**
     *
     * {@link #invalidate()} will be safely invoked.
     *
     * @param chatAlignment
     *        0 for left, 1 for right.
     */
    public void setChatAlignment(int chatAlignment) {
        // Setting the same alignment again skips the rebuild. The first call always proceeds
        // because the field starts null.
        if (this.chatAlignment != null) {
            if (this.chatAlignment == chatAlignment) {
                return;
            }
        }

        this.chatAlignment = chatAlignment;
        // Passing the current size regenerates the path without a layout pass. Before layout the
        // width and height are 0, so the path stays empty until the real onSizeChanged arrives.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }

}
