// Stand-in for EasyPopup's BasePopup (com.zyyoona7.popup), written from this app's calls: a
// PopupWindow built from a layout, shown at a location or beside an anchor view, with the
// activity behind it dimmed while it shows.
package com.zyyoona7.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopup<T extends BasePopup> {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mAnimationStyle;
    private boolean mFocusAndOutsideEnable;
    private boolean mBackgroundDimEnable;
    /**
     * This starts at 0 here, so with no setDimValue call the dim is fully transparent; EasyPopup
     * starts it at 0.7.
     */
    private float mDimValue;
    private int mDimColor = Color.BLACK;
    private ColorDrawable mDim;
    private ViewGroup mDimParent;

    protected abstract void initAttributes();

    protected abstract void initViews(View view, T popup);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setContext(Context context) {
        mContext = context;
        return self();
    }

    public T setContentView(int layoutId) {
        mLayoutId = layoutId;
        return self();
    }

    public T setContentView(int layoutId, int width, int height) {
        mWidth = width;
        mHeight = height;
        return setContentView(layoutId);
    }

    public T setContentView(Context context, int layoutId, int width, int height) {
        mContext = context;
        return setContentView(layoutId, width, height);
    }

    public T setAnimationStyle(int animationStyle) {
        mAnimationStyle = animationStyle;
        return self();
    }

    public T setFocusAndOutsideEnable(boolean enable) {
        mFocusAndOutsideEnable = enable;
        return self();
    }

    public T setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return self();
    }

    public T setDimValue(float dimValue) {
        mDimValue = dimValue;
        return self();
    }

    public T setDimColor(int color) {
        mDimColor = color;
        return self();
    }

    /** Builds the window: the subclass's attributes, the content view, then its views. */
    public T apply() {
        initAttributes();
        mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null, false);
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setAnimationStyle(mAnimationStyle);
        mPopupWindow.setOnDismissListener(() -> {
            if (mDim != null) {
                mDimParent.getOverlay().remove(mDim);
                mDim = null;
            }
        });
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        initViews(mContentView, self());
        return self();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return (V) mContentView.findViewById(id);
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    /** Measured width of the content. */
    public int getWidth() {
        return mContentView.getMeasuredWidth();
    }

    /** Measured height of the content. */
    public int getHeight() {
        return mContentView.getMeasuredHeight();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    /**
     * yGravity: 0 centre on the anchor, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned;
     * xGravity: 0 centre, 1 left of it, 2 right of it, 3 left edges aligned, 4 right edges aligned;
     * x, y are added to that place.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        int w = getWidth();
        int h = getHeight();
        int aw = anchor.getWidth();
        int ah = anchor.getHeight();
        // showAsDropDown measures from the anchor's bottom-left corner
        int[] ys = {-(ah + h) / 2, -(ah + h), 0, -ah, -h};
        int[] xs = {(aw - w) / 2, -w, aw, 0, aw - w};
        dimBackground();
        mPopupWindow.showAsDropDown(anchor, xs[xGravity] + x, ys[yGravity] + y, Gravity.NO_GRAVITY);
    }

    private void dimBackground() {
        if (!mBackgroundDimEnable || mDim != null) {
            return;
        }
        mDimParent = (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
        mDim = new ColorDrawable(mDimColor);
        mDim.setBounds(0, 0, mDimParent.getWidth(), mDimParent.getHeight());
        mDim.setAlpha((int) (255 * mDimValue));
        mDimParent.getOverlay().add(mDim);
    }
}
