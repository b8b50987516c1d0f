// Stand-in for IMUI (cn.jiguang.imui) ImageLoader, written from this app's calls: the message
// list hands avatars, pictures and video covers to the app's loader.
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {

    void loadAvatarImage(ImageView avatarImageView, String string);

    void loadImage(ImageView imageView, String string);

    void loadVideo(ImageView imageCover, String uri);
}
