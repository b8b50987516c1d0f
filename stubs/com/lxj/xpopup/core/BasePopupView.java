// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: a popup shown as an overlay
// over the activity's content (dimmed); a tap outside its body dismisses it.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public class BasePopupView extends FrameLayout {
    public PopupAnimation popupAnimation;
    private View body;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> dismiss());
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected View createBody() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    protected int getPopupGravity() {
        return Gravity.CENTER;
    }

    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (body == null) {
            body = createBody();
            body.setClickable(true);
            LayoutParams lp = body.getLayoutParams() instanceof LayoutParams ? (LayoutParams) body.getLayoutParams()
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = getPopupGravity();
            addView(body, lp);
            onCreate();
        }
        ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only ScaleAlphaFromCenter, and only when it is set through the builder, animates here;
        // XPopup gives each popup type an animation by default.
        if (popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
            body.setAlpha(0f);
            body.setScaleX(0.8f);
            body.setScaleY(0.8f);
            body.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
        }
        return this;
    }

    /**
     * The popup is removed at once here, with no exit animation, where XPopup animates the popup
     * out first.
     */
    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
