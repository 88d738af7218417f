/*
 * Extends a TextView with helpers that put one compound drawable above, left or right of the text
 * with a gap, and with a touch handler that shrinks the touched view while pressed. Each drawable
 * helper loads a resource, sizes it and then replaces all four compound drawables at once, so
 * setting one side clears any drawable set earlier on another side. The press effect works only
 * once this object is registered as a view's touch listener, and because it returns false the view
 * still gets the event for its own click handling.
 */
package com.alralin.mvvm.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.calrolix.lib_core.util.DipUtil;
import com.calrolix.lib_core.util.LogUtil;

/**
 * 自定义TextView
 */
public class MyBgTextView extends AppCompatTextView implements View.OnTouchListener {
    private final int BOLD = 1;
    private final int MEDIUM = 2;
    private final int LIGHT = 3;

    public MyBgTextView(Context context) {
        super(context);
    }

    public MyBgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyBgTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Uses a fixed gap of 5 passed through DipUtil.getIntDip. A resource that cannot be loaded
     * leaves the view unchanged.
     */
    public void setDrawableLeft(int drawable) {
        Drawable photo = ContextCompat.getDrawable(getContext(), drawable);
        if (photo != null) {
            // setCompoundDrawables draws nothing unless bounds are set first; here the bounds are
            // a square whose side is the drawable's minimum width.
            photo.setBounds(0, 0, photo.getMinimumWidth(), photo.getMinimumWidth());
            //setCompoundDrawables是设置text的上下左右的图片，对应得是（left,top,right,bottom）
            setCompoundDrawables(photo, null, null, null);
            setCompoundDrawablePadding(DipUtil.getIntDip(5.0f));
        }
    }

    public void setDrawableRight(int drawable) {
        Drawable photo = ContextCompat.getDrawable(getContext(), drawable);
        if (photo != null) {
            photo.setBounds(0, 0, photo.getMinimumWidth(), photo.getMinimumWidth());
            //setCompoundDrawables是设置text的上下左右的图片，对应得是（left,top,right,bottom）
            setCompoundDrawables(null, null, photo, null);
            setCompoundDrawablePadding(DipUtil.getIntDip(5.0f));
        }
    }

    /**
     * Same as the one-argument version, but the caller's padding goes through DipUtil.getIntDip in
     * place of 5.
     */
    public void setDrawableLeft(int drawable, int padding) {
        Drawable photo = ContextCompat.getDrawable(getContext(), drawable);
        if (photo != null) {
            photo.setBounds(0, 0, photo.getMinimumWidth(), photo.getMinimumWidth());
            //setCompoundDrawables是设置text的上下左右的图片，对应得是（left,top,right,bottom）
            setCompoundDrawables(photo, null, null, null);
            setCompoundDrawablePadding(DipUtil.getIntDip(padding));
        }
    }

    public void setDrawableRight(int drawable, int padding) {
        Drawable photo = ContextCompat.getDrawable(getContext(), drawable);
        if (photo != null) {
            photo.setBounds(0, 0, photo.getMinimumWidth(), photo.getMinimumWidth());
            //setCompoundDrawables是设置text的上下左右的图片，对应得是（left,top,right,bottom）
            setCompoundDrawables(null, null, photo, null);
            setCompoundDrawablePadding(DipUtil.getIntDip(padding));
        }
    }

    /**
     * The padding here sets the gap between the top drawable and the text.
     */
    public void setDrawableTop(int drawable, int padding) {
        Drawable photo = ContextCompat.getDrawable(getContext(), drawable);
        if (photo != null) {
            photo.setBounds(0, 0, photo.getMinimumWidth(), photo.getMinimumWidth());
            //setCompoundDrawables是设置text的上下左右的图片，对应得是（left,top,right,bottom）
            setCompoundDrawables(null, photo, null, null);
            setCompoundDrawablePadding(DipUtil.getIntDip(padding));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only down, up and cancel change the scale; a move keeps the pressed size. Cancel is
        // handled like up, so the view is restored even when a parent takes over the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e("请求--按下");
                scaleView(true, 0.8f, v);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.e("请求--移动");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                LogUtil.e("请求--抬起");
                scaleView(false, 1.0f, v);
                break;
        }
        // Returning false does not consume the event, so the view's own touch and click handling
        // still run after the scaling.
        return false;
    }

    /**
     * When isDown is false the scale argument is ignored and each view is reset to 1.0. With 0.8,
     * a view 100 px wide is drawn 80 px wide around its pivot.
     */
    private void scaleView(boolean isDown, float scale, View... v) {
        for (View view : v) {
            if (isDown) {
                view.setScaleX(scale);// 被点击时按给定比例缩放
                view.setScaleY(scale);
            } else {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
        }
    }
}
