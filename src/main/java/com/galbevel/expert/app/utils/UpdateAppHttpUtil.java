/*
 * Carries out the update library's HTTP requests with one OkHttp client. asyncGet fetches a text
 * body with query parameters, and download writes a response body to a file. Both enqueue calls
 * that finish on OkHttp's threads, then post each outcome through a main-looper Handler so the
 * library's callbacks run on the main thread. A response outside the 2xx range is reported as an
 * error of the form "HTTP 404".
 */
package com.galbevel.expert.app.utils;

import android.os.Handler;
import android.os.Looper;

import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新用的网络请求（OkHttp），结果回到主线程
 */
public class UpdateAppHttpUtil implements HttpManager {
    /**
     * Static, so every instance shares one client and its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        // params must not be null; each entry becomes an encoded query parameter, e.g. ".../check"
        // with {v=3} becomes ".../check?v=3". HttpUrl.get throws on a malformed url.
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addQueryParameter(e.getKey(), e.getValue());
        }
        client.newCall(new Request.Builder().url(builder.build()).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callBack.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread, so no network I/O happens on the
                // main thread; string() also closes it.
                final String body = response.body().string();
                if (response.isSuccessful()) {
                    mainHandler.post(() -> callBack.onResponse(body));
                } else {
                    mainHandler.post(() -> callBack.onError("HTTP " + response.code()));
                }
            }
        });
    }

    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onError(e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(path, fileName);
                // Listing the response as a resource closes it, and frees its connection, whether
                // the write succeeds or throws.
                try (Response r = response; OutputStream out = new FileOutputStream(file)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // The whole body is held in memory before it is written, so memory use grows
                    // with the file size.
                    out.write(r.body().bytes());
                    mainHandler.post(() -> callback.onResponse(file));
                } catch (IOException e) {
                    mainHandler.post(() -> callback.onError(e.toString()));
                }
            }
        });
    }
}
