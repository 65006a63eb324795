/*
 * Draws one dot per page in a horizontal row centred in the view, with the selected page white and
 * the rest grey. setCount and setSeletion store the state and ask for a new layout or a redraw.
 * onMeasure sizes the view to fit the row plus padding, and onDraw walks the dots from left to
 * right.
 */
package com.alnedor.haohao.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, with the dot of the current page drawn in white.
 */
public class FlowIndicator extends View {

    private int count;
    private int selection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A radius of 3dp and a spacing of 8dp, converted to pixels from the screen density in the
     * constructor.
     */
    private final float radius;
    private final float space;

    public FlowIndicator(Context context) {
        this(context, null);
    }

    public FlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        space = 8 * density;
    }

    /**
     * Sets the number of dots.
     */
    public void setCount(int count) {
        this.count = count;
        // The measured width depends on count, so a new layout is needed and not only a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Marks the dot at index as the current one.
     */
    public void setSeletion(int index) {
        this.selection = index;
        // Only the colours change, so a redraw is enough.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2 with 3 dots: radius 6 and space 16 give 3*12 + 2*16 = 68 pixels
        // plus padding, and a height of 12. With 0 dots, Math.max keeps the gap term from going
        // negative.
        int width = getPaddingLeft() + getPaddingRight()
                + (int) Math.ceil(count * 2 * radius + Math.max(count - 1, 0) * space);
        int height = getPaddingTop() + getPaddingBottom() + (int) Math.ceil(2 * radius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The row is centred in the view.
        float rowWidth = count * 2 * radius + Math.max(count - 1, 0) * space;
        // Adding radius moves x from the left edge of the row to the centre of the first dot.
        float x = (getWidth() - rowWidth) / 2 + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // An index outside 0..count-1 leaves every dot grey.
            paint.setColor(i == selection ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + space;
        }
    }
}
