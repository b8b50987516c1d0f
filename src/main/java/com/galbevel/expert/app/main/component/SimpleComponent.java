/*
 * Supplies the first-run guide with a white 16sp hint text placed below the highlighted target,
 * with a vertical offset of 10 and no horizontal offset.
 */
package com.galbevel.expert.app.main.component;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blog.www.guideview.Component;
import com.galbevel.expert.app.R;

/**
 * 首次运行引导：“+”按钮下方的提示文字
 */
public class SimpleComponent implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView hint = new TextView(inflater.getContext());
        hint.setText(R.string.main_guide_hint);
        hint.setTextColor(Color.WHITE);
        // The single-argument setTextSize takes its value in sp.
        hint.setTextSize(16);
        return hint;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
