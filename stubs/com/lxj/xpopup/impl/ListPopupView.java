// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: a titled list (centre or
// bottom); a tap on an item dismisses the popup and reports the item.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class ListPopupView extends BasePopupView {
    private final String title;
    private final String[] data;
    private final OnSelectListener listener;
    private final int gravity;

    public ListPopupView(Context context, String title, String[] data, OnSelectListener listener, int gravity) {
        super(context);
        this.title = title;
        this.data = data;
        this.listener = listener;
        this.gravity = gravity;
    }

    @Override
    protected int getPopupGravity() {
        return gravity;
    }

    @Override
    protected View createBody() {
        LinearLayout body = new LinearLayout(getContext());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = lp.rightMargin = gravity == Gravity.CENTER ? 80 : 0;
        body.setLayoutParams(lp);
        // The title row is added even when the title is null or empty, where XPopup's list popups
        // hide it.
        body.addView(item(title, Color.GRAY));
        LinearLayout items = new LinearLayout(getContext());
        items.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < data.length; i++) {
            final int position = i;
            TextView item = item(data[i], Color.BLACK);
            item.setOnClickListener(v -> {
                dismiss();
                listener.onSelect(position, data[position]);
            });
            items.addView(item);
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(items);
        body.addView(scroll);
        return body;
    }

    private TextView item(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(40, 32, 40, 32);
        return view;
    }
}
