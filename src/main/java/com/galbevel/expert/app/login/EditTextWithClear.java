/*
 * Text field that shows a right-hand drawable while it holds text and clears the field when that
 * drawable is tapped, plus a horizontal shake used to flag bad input. setControl() sizes the
 * drawable, and the TextWatcher calls updateControl() after every edit to re-check its visibility.
 * Subclasses change the icon by calling setControl() with another resource, and change the
 * visibility rule and the tap action by overriding isControlShown() and onControlClick().
 */
package com.galbevel.expert.app.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 输入框：有内容时右侧显示清除按钮，点击清空；setShakeAnimation() 抖动提示
 */
public class EditTextWithClear extends AppCompatEditText {
    protected Drawable control;

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        setControl(android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateControl();
            }
        });
    }

    protected void setControl(int resId) {
        control = getResources().getDrawable(resId);
        // The icon is square, at 1.5 times the text size; for example, 32px text gives a 48px
        // icon.
        int size = (int) (getTextSize() * 1.5f);
        control.setBounds(0, 0, size, size);
        updateControl();
    }

    protected boolean isControlShown() {
        return length() > 0;
    }

    protected void onControlClick() {
        setText("");
    }

    void updateControl() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right slot.
        setCompoundDrawables(d[0], d[1], isControlShown() ? control : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release anywhere in the right padding band counts as a tap on the icon; for example,
        // with width 600 and total right padding 80, any x from 520 up qualifies.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()) {
            onControlClick();
            // Returning here without calling super.onTouchEvent keeps the EditText from also
            // handling this release.
            return true;
        }
        return super.onTouchEvent(event);
    }

    //抖动
    public void setShakeAnimation() {
        // Moves 10px to the right and back; CycleInterpolator(5) repeats this five times within
        // 1000ms, about 200ms per swing.
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(5));
        shake.setDuration(1000);
        startAnimation(shake);
    }
}
