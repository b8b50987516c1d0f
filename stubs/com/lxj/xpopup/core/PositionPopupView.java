// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: the base the app's
// positioned popup extends.
package com.lxj.xpopup.core;

import android.content.Context;
import android.support.annotation.NonNull;

public class PositionPopupView extends BasePopupView {
    public PositionPopupView(@NonNull Context context) {
        super(context);
    }
}
