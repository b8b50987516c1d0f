/*
 * Long-press menu for a message row, built on BasePopup and obtained through create.
 * initAttributes sets the layout and the default left-top animation, and initViews wires both menu
 * items to onClick. A tap on either item forwards to the listener from setOnMenuClickListener, if
 * one is set, then dismisses the menu. showEverywhere places the menu at screen coordinates,
 * shifting it left or up and picking a matching animation when it would run past an edge.
 */
package com.galbevel.expert.app.tabmsg;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.galbevel.expert.app.R;
import com.zyyoona7.popup.BasePopup;

/**
 * 消息 条目点击菜单
 */
public class MsgMenuPopup extends BasePopup<MsgMenuPopup> implements View.OnClickListener{

    private Context context;
    public static MsgMenuPopup create(Context context){
        return new MsgMenuPopup(context);
    }

    private MsgMenuPopup(Context context) {
        this.setContext(context);
        this.context = context;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.pop_msg_menu).setAnimationStyle(R.style.LeftTopPopAnim);
    }

    @Override
    protected void initViews(View view, MsgMenuPopup popup) {
        findViewById(R.id.item_setTop).setOnClickListener(this);
        findViewById(R.id.item_deleteMsg).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_setTop:
                if(onMenuClickListener != null){
                    onMenuClickListener.onSetTopClick(v);
                }
                break;
            case R.id.item_deleteMsg:
                if(onMenuClickListener != null){
                    onMenuClickListener.onDeleteMsgClick(v);
                }
                break;
        }
        // Dismiss runs after any click, whether or not a listener is set.
        dismiss();
    }

    private OnMenuClickListener onMenuClickListener;
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public interface OnMenuClickListener{
        void onSetTopClick(View view);

        void onDeleteMsgClick(View view);
    }

     public MsgMenuPopup showEverywhere(View anchor, int x, int y){
        int height = ScreenUtils.getScreenHeight();
         int screenWidth = ScreenUtils.getScreenWidth();
         // Branches are tried in order. First: near the left edge with too little room below, the
         // menu shifts up and opens upward. Next: overflowing both right and bottom shifts it left
         // and up; then right overflow alone shifts it left. Example: on a screen 1080 wide with a
         // menu 400 wide, x=900 gives 1300 > 1080, so x becomes 500. Any other case keeps x and y.
         if (x < this.getWidth() && height - y < this.getHeight()) {
             this.getPopupWindow().setAnimationStyle(R.style.LeftBottomPopAnim);
             y -= this.getHeight();
         }else if (this.getWidth() + x > screenWidth && this.getHeight() + y > height) {
             this.getPopupWindow().setAnimationStyle(R.style.RightBottomPopAnim);
             x -= this.getWidth();
             y -= this.getHeight();
         }else if (this.getWidth() + x > screenWidth) {
             this.getPopupWindow().setAnimationStyle(R.style.RightTopPopAnim);
             x -= this.getWidth();
         }else{
             this.getPopupWindow().setAnimationStyle(R.style.LeftTopPopAnim);
         }
         showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
         return this;
     }

}
