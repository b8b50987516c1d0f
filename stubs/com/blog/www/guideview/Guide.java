// Stand-in for guideview's Guide (com.blog.www.guideview), written from this app's calls: an
// overlay over the activity's content that dims everything but the target view, places each
// component's view beside the target, and goes away on a tap.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder mBuilder;
    private boolean mShouldCheckLocInWindow = true;
    private Overlay mOverlay;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        mShouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View target = activity.findViewById(mBuilder.targetViewId);
        int[] t = new int[2];
        int[] c = new int[2];
        if (mShouldCheckLocInWindow) {
            target.getLocationInWindow(t);
            content.getLocationInWindow(c);
        } else {
            target.getLocationOnScreen(t);
            content.getLocationOnScreen(c);
        }
        RectF rect = new RectF(t[0] - c[0], t[1] - c[1],
                t[0] - c[0] + target.getWidth(), t[1] - c[1] + target.getHeight());
        rect.inset(-mBuilder.padding, -mBuilder.padding);

        mOverlay = new Overlay(activity, rect);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mBuilder.components) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int w = view.getMeasuredWidth();
            int h = view.getMeasuredHeight();
            // below or above the target: centred on it, kept inside the content
            float x = Math.min(rect.centerX() - w / 2f, content.getWidth() - w);
            float y = rect.bottom;
            switch (component.getAnchor()) {
                case Component.ANCHOR_LEFT:
                    x = rect.left - w;
                    y = rect.top;
                    break;
                case Component.ANCHOR_RIGHT:
                    x = rect.right;
                    y = rect.top;
                    break;
                case Component.ANCHOR_TOP:
                    y = rect.top - h;
                    break;
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.max(0, (int) x + component.getXOffset());
            lp.topMargin = Math.max(0, (int) y + component.getYOffset());
            mOverlay.addView(view, lp);
        }
        content.addView(mOverlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.listener != null) {
            mBuilder.listener.onShown();
        }
    }

    public void dismiss() {
        if (mOverlay == null) {
            return;
        }
        ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        mOverlay = null;
        if (mBuilder.listener != null) {
            mBuilder.listener.onDismiss();
        }
    }

    private class Overlay extends FrameLayout {
        private final RectF mTarget;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context, RectF target) {
            super(context);
            mTarget = target;
            setWillNotDraw(false);
            mPaint.setColor(Color.argb(mBuilder.alpha, 0, 0, 0));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!mBuilder.overlayTarget) {
                path.addRoundRect(mTarget, mBuilder.corner, mBuilder.corner, Path.Direction.CCW);
            }
            canvas.drawPath(path, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBuilder.outsideTouchable && !mTarget.contains(event.getX(), event.getY())) {
                return false;
            }
            return super.onTouchEvent(event);
        }
    }
}
