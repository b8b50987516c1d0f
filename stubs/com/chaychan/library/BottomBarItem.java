// Stand-in for BottomBarLayout's BottomBarItem (com.chaychan.library), written from this app's
// layout: one tab of the bottom bar showing its android:text, highlighted while selected.
package com.chaychan.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class BottomBarItem extends TextView {

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setStatus(false);
    }

    void setStatus(boolean selected) {
        setSelected(selected);
        setTextColor(selected ? Color.parseColor("#2196F3") : Color.parseColor("#757575"));
    }
}
