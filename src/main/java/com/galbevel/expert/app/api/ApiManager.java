/*
 * Lazily builds a single Retrofit client for GiantApi and hands the same instance to every caller,
 * with Gson turning JSON bodies into the model classes.
 */
package com.galbevel.expert.app.api;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.galbevel.expert.app.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提供 GiantApi，后台地址取自资源 api_base_url
 */
public class ApiManager {
    private static GiantApi giantApi;

    /**
     * synchronized so that two threads racing on the first call cannot build two clients; later
     * calls just return the cached field.
     */
    public static synchronized GiantApi getGiantApi() {
        if (giantApi == null) {
            // Posting to a main-looper Handler makes enqueue() callbacks run on the UI thread, so
            // callers such as LoginActivity can touch views and call finish() directly.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            giantApi = new Retrofit.Builder()
                    .baseUrl(Utils.getApp().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // 回调在主线程执行
                    .callbackExecutor(mainHandler::post)
                    .build()
                    .create(GiantApi.class);
        }
        return giantApi;
    }
}
