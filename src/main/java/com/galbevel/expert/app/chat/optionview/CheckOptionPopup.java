/*
 * Shows a dimmed, full-width popup that holds an option list and a confirm button. Callers build
 * it with create, fill the list through getListView, and set a listener to learn when confirm is
 * pressed. The popup then closes itself after that click.
 */
package com.galbevel.expert.app.chat.optionview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbevel.expert.app.R;
import com.zyyoona7.popup.BasePopup;

public class CheckOptionPopup extends BasePopup<CheckOptionPopup> implements View.OnClickListener {

    public static CheckOptionPopup create(Context context) {
        return new CheckOptionPopup(context);
    }


    private Context mContext;
    private RecyclerView listView;

    private CheckOptionPopup(Context context) {
        this.mContext = context;
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        // The width matches the parent and the height wraps the list. Focus and outside touches
        // are enabled, and the window behind is dimmed to half.
        setContentView(R.layout.pop_chat_check_option, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setAnimationStyle(R.style.popupwindow_anim_style)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view, CheckOptionPopup basePopup) {
        listView = findViewById(R.id.lv_option);
        // Only the confirm button is wired to onClick, so every click reaching that method comes
        // from it.
        findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    private OnMenuClickListener onMenuClickListener;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // The listener is optional. Without one, confirm just closes the popup.
                if (onMenuClickListener != null) {
                    onMenuClickListener.onConfirmClick(view);
                }
                break;
        }
        // Dismissal runs after the callback for any view id, so the listener still sees the popup
        // open.
        dismiss();
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public RecyclerView getListView() {
        return listView;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public interface OnMenuClickListener {
        void onConfirmClick(View item);
    }
}
