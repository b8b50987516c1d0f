/*
 * Centered popup that shows the privacy agreement layout, with an OK button that closes it.
 */
package com.galbevel.expert.app.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.galbevel.expert.app.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 用户隐私政策协议弹窗
 */
public class AgreementPopup extends CenterPopupView {
    public AgreementPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_agreement;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.agreement_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
