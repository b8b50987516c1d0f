/*
 * Password field whose right-hand icon is always visible and switches the text between masked and
 * plain instead of clearing it.
 */
package com.galbevel.expert.app.login;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;

/**
 * 密码输入框：右侧按钮切换显示/隐藏密码
 */
public class PasswordEditText extends EditTextWithClear {
    private boolean visible;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the clear icon installed by the superclass constructor; the text starts masked.
        setControl(android.R.drawable.ic_menu_view);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    protected boolean isControlShown() {
        return true;
    }

    @Override
    protected void onControlClick() {
        visible = !visible;
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the switch.
        setSelection(length());
    }
}
