// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: the image viewer's loader.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/** Loads the image at uri into the viewer's imageView. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
