// Stand-in for XPopup (com.lxj.xpopup), written from this app's calls: how a popup's body appears.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
