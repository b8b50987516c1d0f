/*
 * Root layout of the chat screen that holds the title, the pull-to-refresh message list and the
 * input bar, and exposes them to the activity together with the input bar's listener setters. The
 * child fields stay null until initModule() runs, so that method must be called after inflation
 * and before any other method. The setters only delegate to ChatInputView. initModule() also adds
 * a custom menu item keyed MY_VOICE, which a listener registered through
 * setCustomMenuClickListener can recognise by that key.
 */
package com.galbevel.expert.app.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.listener.CustomMenuEventListener;
import cn.jiguang.imui.chatinput.listener.OnCameraCallbackListener;
import cn.jiguang.imui.chatinput.listener.OnMenuClickListener;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;

import com.galbevel.expert.app.R;

/**
 * 对话页的根布局：标题、消息列表（下拉加载）和输入框（含自定义的语音听写菜单 MY_VOICE）
 */
public class ChatView extends RelativeLayout {

    private TextView mTitle;
    private MessageList mMsgList;
    private ChatInputView mChatInput;
    private PullToRefreshLayout mPtrLayout;

    /**
     * This is the only constructor, so the view can be created only from XML inflation.
     */
    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * findViewById searches this view's subtree, so the ids must belong to children declared
     * inside this layout.
     */
    public void initModule() {
        mTitle = findViewById(R.id.title_tv);
        mMsgList = findViewById(R.id.msg_list);
        mChatInput = findViewById(R.id.chat_input);
        mPtrLayout = findViewById(R.id.pull_to_refresh_layout);
        // The first argument, MY_VOICE, is the key that listeners compare against; the second is
        // the label shown to the user.
        mChatInput.addCustomMenuItem("MY_VOICE", "语音输入");
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public MessageList getMessageListView() {
        return mMsgList;
    }

    public ChatInputView getChatInputView() {
        return mChatInput;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mChatInput.setMenuClickListener(listener);
    }

    public void setCustomMenuClickListener(CustomMenuEventListener listener) {
        mChatInput.setCustomMenuClickListener(listener);
    }

    public void setOnCameraCallbackListener(OnCameraCallbackListener listener) {
        mChatInput.setOnCameraCallbackListener(listener);
    }

    public void setCameraCaptureFile(String path, String fileName) {
        mChatInput.setCameraCaptureFile(path, fileName);
    }

    public View getSelectAlbumBtn() {
        return mChatInput.getSelectAlbumBtn();
    }

    public PullToRefreshLayout getPtrLayout() {
        return mPtrLayout;
    }

    public <MESSAGE extends IMessage> void setAdapter(MsgListAdapter<MESSAGE> adapter) {
        mMsgList.setAdapter(adapter);
    }
}
