// Stand-in for IMUI (cn.jiguang.imui) PullToRefreshLayout, written from this app's calls: when its
// child list is at its top, a downward drag moves the list and, released past 60 dp, asks the
// PtrHandler to refresh; refreshComplete() allows the next pull.
package cn.jiguang.imui.messages.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshLayout extends FrameLayout {
    private PtrHandler mHandler;
    private float mDownY;
    private boolean mRefreshing;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler handler) {
        mHandler = handler;
    }

    public void refreshComplete() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing
                && e.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                && !getChildAt(0).canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float pulled = Math.max(0, e.getY() - mDownY) / 2;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationY(pulled);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getChildAt(0).setTranslationY(0);
                if (e.getActionMasked() == MotionEvent.ACTION_UP && !mRefreshing
                        && pulled >= 60 * getResources().getDisplayMetrics().density) {
                    mRefreshing = true;
                    mHandler.onRefreshBegin(this);
                }
                break;
        }
        return true;
    }
}
