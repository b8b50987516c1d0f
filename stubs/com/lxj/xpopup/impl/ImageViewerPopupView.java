// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: one image full screen, loaded
// by the caller's loader; a tap closes it; "保存" (when asked for) puts the shown image in the gallery.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class ImageViewerPopupView extends BasePopupView {
    private final Object url;
    private final boolean showSaveBtn;
    private final XPopupImageLoader loader;

    public ImageViewerPopupView(Context context, Object url, boolean showSaveBtn, XPopupImageLoader loader) {
        super(context);
        this.url = url;
        this.showSaveBtn = showSaveBtn;
        this.loader = loader;
    }

    @Override
    protected View createBody() {
        FrameLayout body = new FrameLayout(getContext());
        body.setBackgroundColor(Color.BLACK);
        body.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(getContext());
        image.setOnClickListener(v -> dismiss());
        body.addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loader.loadImage(0, url, image);
        if (showSaveBtn) {
            TextView save = new TextView(getContext());
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setPadding(40, 32, 40, 32);
            save.setOnClickListener(v -> {
                if (image.getDrawable() instanceof BitmapDrawable) {
                    MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                            ((BitmapDrawable) image.getDrawable()).getBitmap(), "image", null);
                    Toast.makeText(getContext(), "已保存到相册", Toast.LENGTH_SHORT).show();
                }
            });
            body.addView(save, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        return body;
    }
}
