/*
 * Long-press menu for a chat message with copy and feedback items. A tap forwards to the listener
 * given through setOnMenuClickListener and then closes the popup. Instances come only from
 * create(), and the content view and item handlers are wired in the BasePopup hooks
 * initAttributes() and initViews().
 */
package com.galbevel.expert.app.chat;

import android.content.Context;
import android.view.View;

import com.galbevel.expert.app.R;
import com.zyyoona7.popup.BasePopup;

/**
 * 聊天消息长按菜单：复制、反馈
 */
public class ChatMsgMenuPopup extends BasePopup<ChatMsgMenuPopup> implements View.OnClickListener {

    public static ChatMsgMenuPopup create(Context context) {
        return new ChatMsgMenuPopup(context);
    }

    private ChatMsgMenuPopup(Context context) {
        setContext(context);
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_chat_msg_menu)
                .setFocusAndOutsideEnable(true);
    }

    @Override
    protected void initViews(View view, ChatMsgMenuPopup popup) {
        findViewById(R.id.item_copy).setOnClickListener(this);
        findViewById(R.id.item_feedback).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_copy:
                // A missing listener is tolerated, and the item then only closes the menu.
                if (onMenuClickListener != null) {
                    onMenuClickListener.onCopyClick(v);
                }
                break;
            case R.id.item_feedback:
                if (onMenuClickListener != null) {
                    onMenuClickListener.onFeedbackClick(v);
                }
                break;
        }
        // Runs after every click, including an id that the switch does not match.
        dismiss();
    }

    /**
     * Null until setOnMenuClickListener is called; set it before showing the menu, or taps do
     * nothing but dismiss it.
     */
    private OnMenuClickListener onMenuClickListener;

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener {
        void onCopyClick(View v);

        void onFeedbackClick(View v);
    }
}
