// Stand-in for guideview's Guide (com.blog.www.guideview), written from this app's calls: an
// overlay over the activity's content that dims everything but the target view, places each
// component's view below the target, and goes away on a tap.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder mBuilder;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View target = activity.findViewById(mBuilder.targetViewId);
        int[] t = new int[2];
        int[] c = new int[2];
        target.getLocationInWindow(t);
        content.getLocationInWindow(c);
        RectF rect = new RectF(t[0] - c[0], t[1] - c[1],
                t[0] - c[0] + target.getWidth(), t[1] - c[1] + target.getHeight());
        rect.inset(-mBuilder.padding, -mBuilder.padding);

        Overlay overlay = new Overlay(activity, rect);
        for (Component component : mBuilder.components) {
            View view = component.getView(LayoutInflater.from(activity));
            view.measure(0, 0);
            int w = view.getMeasuredWidth();
            // below the target, centred on it, kept inside the content
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.max(0, (int) Math.min(rect.centerX() - w / 2f, content.getWidth() - w) + component.getXOffset());
            lp.topMargin = Math.max(0, (int) rect.bottom + component.getYOffset());
            overlay.addView(view, lp);
        }
        content.addView(overlay);
        mBuilder.listener.onShown();
    }

    private class Overlay extends FrameLayout {
        private final RectF mTarget;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, RectF target) {
            super(context);
            mTarget = target;
            setWillNotDraw(false);
            mPaint.setColor(Color.argb(mBuilder.alpha, 0, 0, 0));
            setOnClickListener(v -> {
                ((ViewGroup) getParent()).removeView(this);
                mBuilder.listener.onDismiss();
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(mTarget, mBuilder.corner, mBuilder.corner, Path.Direction.CCW);
            canvas.drawPath(path, mPaint);
        }
    }
}
