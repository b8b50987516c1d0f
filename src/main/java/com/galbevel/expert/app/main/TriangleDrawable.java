/*
 * Fills a triangle across the full drawable bounds in one colour, pointing up for TOP and down for
 * any other direction value. The path is rebuilt from getBounds() on every draw, so resizing the
 * drawable reshapes the arrow.
 */
package com.galbevel.expert.app.main;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * 弹窗上的小三角箭头，TOP(12) 箭头朝上，其余朝下
 */
public class TriangleDrawable extends Drawable {

    public static final int TOP = 12;

    private final int arrowDirection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleDrawable(int arrowDirection, int bgColor) {
        this.arrowDirection = arrowDirection;
        paint.setColor(bgColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        Path path = new Path();
        // Upward: the base runs along the bottom edge and the tip sits at the top centre; for
        // example, bounds 0,0 to 20,10 give the points (0,10), (10,0) and (20,10).
        if (arrowDirection == TOP) {
            path.moveTo(b.left, b.bottom);
            path.lineTo(b.exactCenterX(), b.top);
            path.lineTo(b.right, b.bottom);
        } else {
            // Downward: the base runs along the top edge and the tip sits at the bottom centre.
            path.moveTo(b.left, b.top);
            path.lineTo(b.exactCenterX(), b.bottom);
            path.lineTo(b.right, b.top);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the triangle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
