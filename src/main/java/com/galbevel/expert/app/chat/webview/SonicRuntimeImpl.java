/*
 * Gives the Sonic SDK its runtime bound to the application, adding nothing beyond the base
 * constructor.
 */
package com.galbevel.expert.app.chat.webview;

import android.app.Application;

import com.tencent.sonic.sdk.SonicRuntime;

/**
 * Sonic 引擎的运行环境
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Application application) {
        super(application);
    }
}
