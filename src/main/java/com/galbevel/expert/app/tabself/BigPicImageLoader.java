/*
 * Image loader for the XPopup big-picture viewer that hands each image to Glide with the robot
 * avatar as a placeholder.
 */
package com.galbevel.expert.app.tabself;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbevel.expert.app.R;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * 大图查看器的图片加载（Glide）
 */
public class BigPicImageLoader implements XPopupImageLoader {
    @Override
    public void loadImage(int position, Object uri, ImageView imageView) {
        // uri is passed through untyped, so any model Glide accepts, such as a URL string, Uri or
        // File, works here. position is not used.
        Glide.with(imageView)
                .load(uri)
                .apply(new RequestOptions().placeholder(R.drawable.avatar_robot))
                .into(imageView);
    }
}
