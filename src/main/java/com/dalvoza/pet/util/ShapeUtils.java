/*
 * Static factories that build GradientDrawable backgrounds in code. They cover solid or
 * linear-gradient fills, one uniform corner radius or a chosen set of rounded corners, and an
 * optional stroke. Each call constructs a new drawable, so a caller can change the result without
 * touching another caller's. Radius and stroke sizes pass through DipUtil.dp2px before they reach
 * GradientDrawable. The per-corner variants all fill an eight-float array of x/y radius pairs,
 * ordered top-left, top-right, bottom-right and bottom-left.
 */
package com.dalvoza.pet.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.calrolix.lib_core.util.DipUtil;

public class ShapeUtils {

    /**
     * 圆形 纯色
     *
     * @param dp 直径(dp)
     */
    public static GradientDrawable commonCircle(Context context, int color, float dp) {
        GradientDrawable shape = new GradientDrawable();
        // With equal width and height from setSize, the oval draws as a circle at its intrinsic
        // size. If it is drawn into bounds that are not square, it stretches into an ellipse.
        shape.setShape(GradientDrawable.OVAL);
        int mDp = DipUtil.dp2px(context, dp);
        shape.setSize(mDp, mDp);
        shape.setColor(color);

        return shape;
    }

    /**
     * 圆角
     */
    public static GradientDrawable commonShape(Context context, int color, float dp) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // The default shape is a rectangle, so this one radius rounds all four corners equally.
        shape.setCornerRadius(DipUtil.dp2px(context, dp));

        return shape;
    }

    /**
     * 矩形 左上左下圆角 颜色是纯色
     */
    public static GradientDrawable commonLeftRadius(Context context, int color, float res) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // The converted radius is computed once and reused in every rounded slot of the array.
        int fraction = DipUtil.dp2px(context, res);
        // Each pair is the x and y radius of one corner. For example, a fraction of 12 gives
        // {12,12,0,0,0,0,12,12}, which rounds only the left edge.
        float[] mRadio = new float[]{
                fraction, fraction,
                0, 0,
                0, 0,
                fraction, fraction};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 矩形 左上右上圆角 颜色是纯色
     */
    public static GradientDrawable commonTopRadius(Context context, int color, float res) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int fraction = DipUtil.dp2px(context, res);
        // Only the first two pairs carry the radius, so top-left and top-right are rounded and the
        // bottom edge stays square.
        float[] mRadio = new float[]{
                fraction, fraction,
                fraction, fraction,
                0, 0,
                0, 0};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 矩形 右下左下圆角 颜色是纯色
     */
    public static GradientDrawable commonBottomRadius(Context context, int color, float res) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int fraction = DipUtil.dp2px(context, res);
        // Only the third and fourth pairs, bottom-right and bottom-left, carry the radius; the top
        // corners stay square.
        float[] mRadio = new float[]{
                0, 0,
                0, 0,
                fraction, fraction,
                fraction, fraction};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 矩形 左上右下圆角 颜色是纯色
     */
    public static GradientDrawable commonLeftDiagonalRadius(Context context, int color, float res) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int fraction = DipUtil.dp2px(context, res);
        // Slots one and three, top-left and bottom-right, are rounded, giving opposite corners.
        // For example, a fraction of 8 gives {8,8,0,0,8,8,0,0}.
        float[] mRadio = new float[]{
                fraction, fraction,
                0, 0,
                fraction, fraction,
                0, 0};
        shape.setCornerRadii(mRadio);
        return shape;
    }


    /**
     * 矩形 右上左下圆角 颜色是纯色
     */
    public static GradientDrawable commonRightDiagonalRadius(Context context, int color, float res) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int fraction = DipUtil.dp2px(context, res);
        // Slots two and four, top-right and bottom-left, are rounded; the other diagonal stays
        // square.
        float[] mRadio = new float[]{
                0, 0,
                fraction, fraction,
                0, 0,
                fraction, fraction};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 矩形 左上左下圆角 颜色是渐变色
     */
    public static GradientDrawable commonLeftDiagonalRadius(Context context, GradientDrawable.Orientation orientation, int[] color, float res) {
        // The colours are spread along the given orientation instead of filling with one colour.
        GradientDrawable shape = new GradientDrawable(orientation, color);
        int fraction = DipUtil.dp2px(context, res);
        // Unlike the solid overload of the same name, this array rounds top-left and bottom-left,
        // which is the left edge.
        float[] mRadio = new float[]{
                fraction, fraction,
                0, 0,
                0, 0,
                fraction, fraction};
        shape.setCornerRadii(mRadio);
        return shape;
    }


    /**
     * 矩形 右上右下 颜色是纯色
     */
    public static GradientDrawable commonRightRadius(Context context, int color, float res) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int fraction = DipUtil.dp2px(context, res);
        // The top-right and bottom-right slots carry the radius, which rounds the right edge.
        float[] mRadio = new float[]{
                0, 0,
                fraction, fraction,
                fraction, fraction,
                0, 0};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 矩形 颜色是渐变色 水平方向或垂直或其他方向
     */
    public static GradientDrawable commonShadeShape(Context context, GradientDrawable.Orientation orientation, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(orientation, color);
        // One radius applies to all four corners of the gradient rectangle.
        shape.setCornerRadius(DipUtil.dp2px(context, res));
        return shape;
    }


    /**
     * 矩形 颜色是渐变色 水平方向
     */
    public static GradientDrawable commonShadeShape(Context context, int[] color, float res) {
        // LEFT_RIGHT puts the first colour of the array at the left edge and the last at the
        // right.
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        shape.setCornerRadius(DipUtil.dp2px(context, res));
        return shape;
    }

    /**
     * 矩形 右上左下圆角 颜色是渐变色
     */
    public static GradientDrawable commonRightDiagonalShadeShape(Context context, GradientDrawable.Orientation orientation, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(orientation, color);
        int fraction = DipUtil.dp2px(context, res);
        // Same corners as commonRightDiagonalRadius, top-right and bottom-left, but over a
        // gradient fill.
        float[] mRadio = new float[]{
                0, 0,
                fraction, fraction,
                0, 0,
                fraction, fraction};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 矩形 左上右下圆角 颜色是渐变色
     */
    public static GradientDrawable commonLeftDiagonalShadeShape(Context context, GradientDrawable.Orientation orientation, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(orientation, color);
        // Top-left and bottom-right are rounded, the same corners as commonLeftDiagonalRadius,
        // over a gradient.
        int fraction = DipUtil.dp2px(context, res);
        float[] mRadio = new float[]{
                fraction, fraction,
                0, 0,
                fraction, fraction,
                0, 0};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 矩形 右上右下圆角 颜色是渐变色
     */
    public static GradientDrawable commonRightDiagonalShape(Context context, GradientDrawable.Orientation orientation, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(orientation, color);
        // This array rounds top-right and bottom-right, the right edge, and matches
        // commonRightSideShadeShape.
        int fraction = DipUtil.dp2px(context, res);
        float[] mRadio = new float[]{
                0, 0,
                fraction, fraction,
                fraction, fraction,
                0, 0};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 圆角 是纯色的
     *
     * @param cornerRes   圆弧的半径
     * @param strokeRes   边框的大小
     * @param strokeColor 边框的颜色
     */
    public static GradientDrawable commonShape(Context context, int color, float cornerRes, float strokeRes, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(DipUtil.dp2px(context, cornerRes));
        // The stroke width passes through the same dp2px conversion as the corner radius, and the
        // stroke follows the rounded outline.
        shape.setStroke(DipUtil.dp2px(context, strokeRes), strokeColor);
        return shape;
    }

    /**
     * 矩形 左上角 左下角 圆角 纯色
     *
     * @param cornerRes   圆弧的半径
     * @param strokeRes   矩形边框的大小
     * @param strokeColor 矩形边框的颜色
     */
    public static GradientDrawable commonLeftRadius(Context context, int color, float cornerRes, float strokeRes, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // Rounds the left edge as the three-argument overload does; the stroke added below follows
        // those corners.
        int fraction = DipUtil.dp2px(context, cornerRes);
        float[] mRadio = new float[]{
                fraction, fraction,
                0, 0,
                0, 0,
                fraction, fraction};
        shape.setCornerRadii(mRadio);
        shape.setStroke(DipUtil.dp2px(context, strokeRes), strokeColor);
        return shape;
    }

    /**
     * 矩形 右上角 右下角 圆角 纯色
     *
     * @param cornerRes   圆弧的半径
     * @param strokeRes   矩形边框的大小
     * @param strokeColor 矩形边框的颜色
     */
    public static GradientDrawable commonRightRadius(Context context, int color, float cornerRes, float strokeRes, int strokeColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // Rounds the right edge, as in the three-argument commonRightRadius.
        int fraction = DipUtil.dp2px(context, cornerRes);
        float[] mRadio = new float[]{
                0, 0,
                fraction, fraction,
                fraction, fraction,
                0, 0};
        shape.setCornerRadii(mRadio);
        shape.setStroke(DipUtil.dp2px(context, strokeRes), strokeColor);
        return shape;
    }

    /**
     * 矩形 渐变色是水平方向或垂直
     *
     * @param cornerRes   圆弧的半径
     * @param strokeRes   矩形边框的大小
     * @param strokeColor 矩形边框的颜色
     */
    public static GradientDrawable commonShadeShape(Context context, GradientDrawable.Orientation orientation, int[] color, float cornerRes, float strokeRes, int strokeColor) {
        GradientDrawable shape = new GradientDrawable(orientation, color);
        // Uniform radius over the gradient; the stroke colour is independent of the gradient
        // colours.
        shape.setCornerRadius(DipUtil.dp2px(context, cornerRes));
        shape.setStroke(DipUtil.dp2px(context, strokeRes), strokeColor);

        return shape;
    }

    /**
     * 矩形 渐变色是水平方向或垂直
     */
    public static GradientDrawable commonShadeShape(GradientDrawable.Orientation orientation, int[] color) {
        // No Context is needed because nothing is converted. The result keeps square corners and
        // no stroke.
        return new GradientDrawable(orientation, color);
    }


    /**
     * 矩形 右下左下圆角 颜色是渐变色
     */
    public static GradientDrawable commonBottomDiagonalShadeShape(Context context, GradientDrawable.Orientation orientation, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(orientation, color);
        int fraction = DipUtil.dp2px(context, res);
        // Only the bottom-right and bottom-left slots are rounded, over a gradient fill.
        float[] mRadio = new float[]{
                0, 0,
                0, 0,
                fraction, fraction,
                fraction, fraction};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 矩形 左上右上圆角 颜色是渐变色
     */
    public static GradientDrawable commonTopDiagonalShadeShape(Context context, GradientDrawable.Orientation orientation, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(orientation, color);
        int fraction = DipUtil.dp2px(context, res);
        // Only the top-left and top-right slots are rounded, over a gradient fill.
        float[] mRadio = new float[]{
                fraction, fraction,
                fraction, fraction,
                0, 0,
                0, 0};
        shape.setCornerRadii(mRadio);
        return shape;
    }


    /**
     * 矩形 右上右下圆角 颜色是渐变色
     */
    public static GradientDrawable commonRightSideShadeShape(Context context, GradientDrawable.Orientation orientation, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(orientation, color);
        int fraction = DipUtil.dp2px(context, res);
        // Top-right and bottom-right are rounded; this is the same array as
        // commonRightDiagonalShape.
        float[] mRadio = new float[]{
                0, 0,
                fraction, fraction,
                fraction, fraction,
                0, 0};
        shape.setCornerRadii(mRadio);
        return shape;
    }

    /**
     * 全圆角 水平渐变
     */
    public static GradientDrawable commonLRShadeShape(Context context, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
        int fraction = DipUtil.dp2px(context, res);
        // All four pairs share one radius, which has the same effect as a single setCornerRadius
        // call with that value.
        float[] mRadio = new float[]{
                fraction, fraction,
                fraction, fraction,
                fraction, fraction,
                fraction, fraction};
        shape.setCornerRadii(mRadio);

        return shape;
    }

    /**
     * 全圆角 垂直渐变
     */
    public static GradientDrawable commonTBShadeShape(Context context, int[] color, float res) {
        GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color);
        int fraction = DipUtil.dp2px(context, res);
        // Same four equal corners as commonLRShadeShape, with the gradient running top to bottom.
        float[] mRadio = new float[]{
                fraction, fraction,
                fraction, fraction,
                fraction, fraction,
                fraction, fraction};
        shape.setCornerRadii(mRadio);

        return shape;
    }

    /**
     * 矩形 除右上角外均为圆角 颜色是纯色
     */
    public static GradientDrawable commonRTRadius(Context context, int color, float res) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        int fraction = DipUtil.dp2px(context, res);
        // Every slot except the second, top-right, is rounded. For example, a fraction of 10 gives
        // {10,10,0,0,10,10,10,10}.
        float[] mRadio = new float[]{
                fraction, fraction,
                0, 0,
                fraction, fraction,
                fraction, fraction};
        shape.setCornerRadii(mRadio);
        return shape;
    }


}
