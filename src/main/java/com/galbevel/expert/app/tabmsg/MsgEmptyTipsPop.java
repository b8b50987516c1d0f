/*
 * An XPopup position popup whose only customization is its content layout, pop_empty_tips,
 * returned from getImplLayoutId.
 */
package com.galbevel.expert.app.tabmsg;

import android.content.Context;
import android.support.annotation.NonNull;

import com.galbevel.expert.app.R;
import com.lxj.xpopup.core.PositionPopupView;

public class MsgEmptyTipsPop extends PositionPopupView {
    public MsgEmptyTipsPop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_empty_tips;
    }
}
