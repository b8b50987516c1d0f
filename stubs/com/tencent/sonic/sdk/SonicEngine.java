// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk) SonicEngine, written from this app's
// calls: the one engine of the process, made once with the app's runtime and config. Pages load
// in a plain WebView (BrowserActivity); this stand-in does no preloading.
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static SonicEngine sInstance;
    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        return sInstance = new SonicEngine();
    }
}
