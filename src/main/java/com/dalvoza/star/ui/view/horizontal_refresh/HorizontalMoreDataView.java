/*
 * Custom view drawn as the list footer: a chevron whose tip moves left as the drag grows, with a
 * label stacked one character per line down its centre. setSlipDistance widens the view through
 * its layout params and switches to the jump label once the drag passes 100 px. release snaps the
 * arrow and label back at once and shrinks the width in steps on a background thread. Each step
 * goes to a Handler that applies it on the thread that built the view. viewWidth, recorded at the
 * first measure, is the resting width everything returns to.
 */
package com.dalvoza.star.ui.view.horizontal_refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalvoza.star.R;

public class HorizontalMoreDataView extends View {
    private Paint paint;
    private Paint fontPaint;
    private int mWidth;
    private int mCenterX;
    private int mCenterY;
    /**
     * Leftward shift of the arrow tip in px, set to scrollX / dampingNum.
     */
    int x = 0;

    int fontSize = 35;
    float fontHeight = 0f;
    String title = "更多短剧>";
    String jumpTitle = "松开跳转>";
    String content = "";
    private float offset;
    private int diverWidth;
    private boolean hideMode;
    private int dampingNum = 80;
    private int changeNum = 5;
    /**
     * -1 means no measure pass has recorded the resting width yet.
     */
    private int viewWidth = -1;
    private int scrollX = 0;

    public HorizontalMoreDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public HorizontalMoreDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HorizontalMoreDataView, defStyleAttr, 0);
        // Text size, both labels, stroke width and hide mode come from layout attributes,
        // replacing the field initialisers.
        fontSize = typedArray.getLayoutDimension(
                R.styleable.HorizontalMoreDataView_moreViewTextSize, -1);
        title = typedArray.getString(
                R.styleable.HorizontalMoreDataView_moreViewText);
        jumpTitle = typedArray.getString(
                R.styleable.HorizontalMoreDataView_moreViewJumpText);

        diverWidth = typedArray.getLayoutDimension(
                R.styleable.HorizontalMoreDataView_moreViewDiverWidth, 5);

        hideMode = typedArray.getBoolean(
                R.styleable.HorizontalMoreDataView_moreViewHideMode, false);
        content = title;
        fontHeight = fontSize / 1.94f;
        typedArray.recycle();
        paint = new Paint();
        paint.setStrokeWidth(diverWidth);
        paint.setColor(Color.parseColor("#80FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setDither(true);
        //绘制默认的画笔
        fontPaint = new Paint();
        fontPaint.setStrokeWidth(7);
        fontPaint.setColor(Color.parseColor("#80FFFFFF"));
        fontPaint.setTextSize(fontSize);
        fontPaint.setAntiAlias(true);
        fontPaint.setDither(true);


        // The midpoint of the font's top and bottom; subtracting it from a target y moves the
        // baseline so that the glyph box is centred on that y.
        offset = (fontPaint.getFontMetrics().top
                + fontPaint.getFontMetrics().bottom) / 2;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Hide mode forces a zero width on the first measure only, so viewWidth records 0 and the
        // footer rests collapsed until dragged.
        if (hideMode) {
            widthSize = 0;
            hideMode = false;
        }

        if (viewWidth == -1) {
            viewWidth = widthSize;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCenterY = getHeight() / 2;
        mCenterX = getWidth() / 2;
        Path path = new Path();
        // The chevron's two ends sit at mCenterX / 1.6, a third of the half-height above and below
        // centre, and its tip is x px further left. For example, at width 200 and x 3, the ends
        // are at 62.5 and the tip at 59.5.
        path.moveTo(mCenterX / 1.6f, mCenterY - mCenterY / 3);
        path.lineTo(mCenterX / 1.6f - x, mCenterY);
        path.lineTo(mCenterX / 1.6f, mCenterY + mCenterY / 3);
        canvas.drawPath(path, paint);
        chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Characters are stacked vertically 1.4 × fontSize apart, centred on mCenterY. With 4
            // characters, indices 1 and 2 sit 0.7 × fontSize above and below centre, and indices 0
            // and 3 sit 2.1 × fontSize away. With 5 characters, index 2 is on centre and indices 0
            // and 4 are 2.8 × fontSize away.
            if (chars.length % 2 == 0) {
                if (i == chars.length / 2 - 1) {
                    canvas.drawText(chars[i] + "", mCenterX, mCenterY - (fontSize * 1.4f) / 2 - offset, fontPaint);
                }
                if (i == chars.length / 2) {
                    canvas.drawText(chars[i] + "", mCenterX, mCenterY + (fontSize * 1.4f) / 2 - offset, fontPaint);

                }
                if (i < chars.length / 2 - 1) {
                    int fontCount = Math.abs(chars.length / 2 - 1 - i);
                    canvas.drawText(chars[i] + "", mCenterX, mCenterY - ((fontCount * (1.4f * fontSize)) + (fontSize * 1.4f) / 2) - offset, fontPaint);
                }
                if (i > chars.length / 2) {
                    int fontCount = Math.abs(i - chars.length / 2);
                    canvas.drawText(chars[i] + "", mCenterX, mCenterY + ((fontCount * (1.4f * fontSize)) + (fontSize * 1.4f) / 2) - offset, fontPaint);
                }
            } else {
                if (i == (chars.length - 1) / 2) {
                    canvas.drawText(chars[i] + "", mCenterX, mCenterY - offset, fontPaint);
                }
                if (i < (chars.length - 1) / 2) {
                    int fontCount = Math.abs(i - chars.length / 2);
                    canvas.drawText(chars[i] + "", mCenterX, mCenterY - (fontCount * (1.4f * fontSize)) - offset, fontPaint);
                }
                if (i > (chars.length - 1) / 2) {
                    int fontCount = Math.abs(i - chars.length / 2);
                    canvas.drawText(chars[i] + "", mCenterX, mCenterY + (fontCount * (1.4f * fontSize)) - offset, fontPaint);
                }
            }
        }
    }

    private char[] chars;

    /**
     * This Handler is bound to the Looper of the thread that constructs the view. It copies mWidth
     * into the layout params and drops any exception, such as when no layout params are set yet.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = mWidth;
                setLayoutParams(layoutParams);
            } catch (Exception ignore) {
            }
        }
    };

    /**
     * Example: scrollX 300 gives x = 3, the jump label, and mWidth = viewWidth + 50. The adapter
     * only calls this after a drag of more than 50 px, so the added width is never negative there.
     */
    public void setSlipDistance(int scrollX) {
        this.scrollX = scrollX;
        x = scrollX / dampingNum;
        if (scrollX > 100) {
            content = jumpTitle;

        } else {
            content = title;
        }
        invalidate();
        mWidth = viewWidth + (scrollX - 50) / 5;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = mWidth;
        setLayoutParams(layoutParams);
    }

    public boolean getCanJump() {
        // This uses the same drag threshold as the label switch. release() resets scrollX.
        return scrollX > 100;
    }

    /**
     * This threshold is separate from getCanJump: x exceeds changeNum (5) only once scrollX
     * reaches 480, since 480 / 80 = 6.
     */
    public boolean getCanJumpByScroll() {
        return x > changeNum;
    }


    /**
     * The arrow and label reset at once. A background thread lowers mWidth by 6 px about every
     * millisecond and posts each step, until it reaches viewWidth.
     */
    public void release() {
        x = 0;
        scrollX = 0;
        content = title;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop runs only while mWidth is above viewWidth, and Math.max stops it
                // exactly at viewWidth. For example, 50 px of extra width takes 9 steps, the last
                // one 2 px.
                while (mWidth > viewWidth) {
                    try {
                        Thread.sleep(1);
                        mWidth = Math.max(mWidth - 6, viewWidth);
                        handler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();

        // The view redraws now with a flat arrow and the idle label, while the width keeps
        // shrinking separately.
        invalidate();
    }

}
