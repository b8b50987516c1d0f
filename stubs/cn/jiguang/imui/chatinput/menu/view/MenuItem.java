// Stand-in for IMUI (cn.jiguang.imui) MenuItem, written from this app's calls: a labelled item
// of the input view's menu bar.
package cn.jiguang.imui.chatinput.menu.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class MenuItem extends TextView {

    public MenuItem(Context context, String label) {
        super(context);
        setText(label);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
