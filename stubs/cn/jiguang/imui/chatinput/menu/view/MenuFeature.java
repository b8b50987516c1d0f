// Stand-in for IMUI (cn.jiguang.imui) MenuFeature, written from this app's calls: the panel a
// custom menu item may open (this app's custom item opens none).
package cn.jiguang.imui.chatinput.menu.view;

import android.content.Context;
import android.widget.LinearLayout;

public class MenuFeature extends LinearLayout {

    public MenuFeature(Context context) {
        super(context);
    }
}
