// Stand-in for IMUI (cn.jiguang.imui) EmoticonsKeyboardUtils, written from this app's calls.
package cn.jiguang.imui.chatinput.emoji;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class EmoticonsKeyboardUtils {

    /** Hides the soft keyboard of the window that holds view. */
    public static void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
