/*
 * Shows a dimmed, full-width popup holding only an option list. It has no confirm button, so any
 * reaction to a choice rests on the adapter the caller attaches through getListView.
 */
package com.galbevel.expert.app.chat.optionview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbevel.expert.app.R;
import com.zyyoona7.popup.BasePopup;

public class OptionPopup extends BasePopup<OptionPopup> {

    public static OptionPopup create(Context context) {
        return new OptionPopup(context);
    }


    private Context mContext;
    private RecyclerView listView;

    private OptionPopup(Context context) {
        this.mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // The height wraps the list content, focus and outside touches are enabled, and the window
        // behind dims to half.
        setContentView(R.layout.pop_chat_option, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setAnimationStyle(R.style.popupwindow_anim_style)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, OptionPopup basePopup) {
        listView = findViewById(R.id.lv_option);
    }

    public RecyclerView getListView() {
        return listView;
    }

    /**
     * This does not place the given list into the popup's layout. It only changes what getListView
     * returns.
     */
    public void setListView(RecyclerView listView) {
        this.listView = listView;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
