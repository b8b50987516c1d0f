/*
 * Writes debug messages to Logcat under one tag, cutting long messages into fixed-size pieces.
 */
package com.galbevel.expert.app.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtils {

    private static final String TAG = "ExpertApp";
    /** Logcat 单条日志的长度上限 */
    private static final int MAX_LENGTH = 3000;

    public static void debugInfo(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * 长日志分段输出
     */
    public static void debugLongInfo(String msg) {
        // Example: a 7000-character message logs three pieces, 0 to 3000, 3000 to 6000 and 6000 to
        // 7000. An empty message logs nothing.
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.d(TAG, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
