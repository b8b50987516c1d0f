/*
 * Finishes the activity on a second back press within two seconds of the first, and shows a hint
 * toast on the first press. The first press sets isOnKeyBacking and schedules onBackTimeRunnable
 * to clear it after 2000ms. A second press inside that window cancels the reset and finishes the
 * activity.
 */
package com.galbevel.expert.app.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.galbevel.expert.app.R;

/**
 * 双击返回键退出：第一次提示，两秒内再按一次关闭页面
 */
public class DoubleClickExitHelper {

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isOnKeyBacking;

    private final Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * Always returns true, so the caller treats the key as consumed; keyCode and event are not
     * read, so the caller must pass only back presses here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isOnKeyBacking) {
            mHandler.removeCallbacks(onBackTimeRunnable);
            mActivity.finish();
        } else {
            isOnKeyBacking = true;
            Toast.makeText(mActivity, R.string.main_exit_tips, Toast.LENGTH_SHORT).show();
            mHandler.postDelayed(onBackTimeRunnable, 2000);
        }
        return true;
    }
}
