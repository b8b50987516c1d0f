// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: list item choice.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
