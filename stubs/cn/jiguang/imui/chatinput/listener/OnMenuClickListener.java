// Stand-in for IMUI (cn.jiguang.imui) OnMenuClickListener, written from this app's calls: the
// send button's text and files, and the menu items, each of which opens its panel only when
// the switchTo... answer is true.
package cn.jiguang.imui.chatinput.listener;

import java.util.List;

import cn.jiguang.imui.chatinput.model.FileItem;

public interface OnMenuClickListener {

    /** Returns true when the text was taken; the input box is then cleared. */
    boolean onSendTextMessage(CharSequence input);

    void onSendFiles(List<FileItem> list);

    boolean switchToMicrophoneMode();

    boolean switchToGalleryMode();

    boolean switchToCameraMode();

    boolean switchToEmojiMode();
}
