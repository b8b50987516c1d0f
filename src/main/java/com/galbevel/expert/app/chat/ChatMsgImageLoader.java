/*
 * Supplies the full-screen image viewer with a Glide loader that ties each request to the
 * ImageView and shows the not-found picture while the image loads.
 */
package com.galbevel.expert.app.chat;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbevel.expert.app.R;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * 聊天图片大图查看的加载（Glide）
 */
public class ChatMsgImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        Glide.with(imageView)
                .load(uri)
                .apply(new RequestOptions().placeholder(R.drawable.aurora_picture_not_found))
                .into(imageView);
    }
}
