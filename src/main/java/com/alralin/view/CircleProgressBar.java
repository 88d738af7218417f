/*
 * A view that draws two arcs in one oval: a faint full background ring and a rounded progress arc.
 * The progress arc sweeps 360 × progress / max degrees. setmProgress clamps the values and
 * requests a redraw. onDraw rebuilds the oval from the current size and padding every time, so the
 * ring follows layout changes. A non-square padded area gives an ellipse.
 */
package com.alralin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top in proportion to progress / max.
 */
public class CircleProgressBar extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long mProgress = 0;
    private long mMax = 100;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3 dp stroke converted to px and shared by both paints, so the two rings line up
        // exactly.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FFD057"));
    }

    /**
     * Sets the progress and its maximum; the progress is kept within 0..max.
     */
    public void setmProgress(long progress, long max) {
        // A zero or negative max becomes 1, so the division in onDraw never uses zero: max 0 with
        // progress 5 clamps to 1 of 1, a full ring.
        mMax = max > 0 ? max : 1;
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the path, so insetting by half the width keeps the ring inside
        // the view.
        float half = progressPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // The full background circle is drawn first so the progress arc covers it.
        canvas.drawArc(oval, 0, 360, false, bgPaint);
        // -90 starts at twelve o'clock, because angle 0 is at three o'clock; the sweep is in
        // float, so 30 of 120 gives 90 degrees.
        canvas.drawArc(oval, -90, 360f * mProgress / mMax, false, progressPaint);
    }
}
