// Stand-in for the com.pelveto widget library: a Button that fills with its progress behind the text.
package com.pelveto.lib.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class ProgressButton extends Button {

    private final Paint paint = new Paint();
    private float progress;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x6642A5F5);
    }

    /**
     * A fraction of 1; values above 1 are read as percent, so 1 and 100 are both full.
     */
    public void setProgress(float progress) {
        if (progress > 1) {
            progress = progress / 100;
        }
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), paint);
        super.onDraw(canvas);
    }
}
