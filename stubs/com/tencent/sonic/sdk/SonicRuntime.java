// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk) SonicRuntime, written from this app's
// calls: what the engine is given about the app.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {
    public SonicRuntime(Context context) {
    }
}
