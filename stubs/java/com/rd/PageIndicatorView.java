/*
 * Stand-in for the PageIndicatorView library (no registry here serves it): a row of dots, one per
 * page, the selected one dark.
 */
package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dot radius comes from the view height here, unlike the library, whose radius and
        // colors are set through attributes.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++, x += step) {
            paint.setColor(i == selection ? Color.rgb(66, 66, 66) : Color.rgb(200, 200, 200));
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
    }
}
