/*
 * A ring progress view: it draws a dark grey full ring, a white arc for the progress from 12
 * o'clock clockwise, and the percentage in the centre. setProgress stores the value and
 * invalidates, and onDraw recomputes every size from the current view size.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度条：灰色底环上画出 0..100 的进度弧，中间显示百分比
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // The value is not clamped: values over 100 sweep a full circle and still print as given.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A 4dp stroke in pixels, for example 8px at density 2.
        float stroke = getResources().getDisplayMetrics().density * 4;
        // The stroke is centred on the oval edge, so shrinking by one stroke keeps the ring inside
        // the view. A 100x120 view at density 2 gives size 92 and an oval from (4,14) to (96,106).
        float size = Math.min(getWidth(), getHeight()) - stroke;
        oval.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawOval(oval, paint);
        paint.setColor(Color.WHITE);
        // A start of -90 degrees is 12 o'clock, and a progress of 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        // The text size is a quarter of the ring's diameter.
        paint.setTextSize(size / 4);
        paint.setTextAlign(Paint.Align.CENTER);
        // Drawing the baseline 0.35 text sizes below the centre roughly centres the digits
        // vertically.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + paint.getTextSize() * 0.7f) / 2, paint);
    }
}
