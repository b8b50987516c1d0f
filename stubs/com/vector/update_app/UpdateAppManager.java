// Stand-in for update_app (com.vector.update_app), written from this app's calls: asks the update URL
// with the app's version ({"update":"Yes"|"No","new_version","update_log","apk_file_url"} back) and,
// when a newer version is offered, shows a dialog whose button downloads it through the HttpManager.
package com.vector.update_app;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vector.update_app.listener.ExceptionHandler;

import org.json.JSONObject;

import java.io.File;
import java.util.Collections;

public class UpdateAppManager {
    private final Builder b;

    private UpdateAppManager(Builder b) {
        this.b = b;
    }

    public void update() {
        String version;
        try {
            version = b.activity.getPackageManager().getPackageInfo(b.activity.getPackageName(), 0).versionName;
        } catch (Exception e) {
            b.exceptionHandler.onException(e);
            return;
        }
        b.httpManager.asyncGet(b.updateUrl, Collections.singletonMap("version", version), new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("Yes".equals(json.optString("update"))) {
                        showDialog(json.getString("new_version"), json.optString("update_log"), json.getString("apk_file_url"));
                    } else {
                        Toast.makeText(b.activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    b.exceptionHandler.onException(e);
                }
            }

            @Override
            public void onError(String error) {
                b.exceptionHandler.onException(new Exception(error));
            }
        });
    }

    private void showDialog(String version, String log, final String apkUrl) {
        final Dialog dialog = new Dialog(b.activity);
        LinearLayout box = new LinearLayout(b.activity);
        box.setOrientation(LinearLayout.VERTICAL);
        ImageView top = new ImageView(b.activity);
        top.setImageResource(b.topPic);
        box.addView(top);
        TextView text = new TextView(b.activity);
        text.setText("是否升级到" + version + "版本？\n" + log);
        text.setPadding(32, 32, 32, 32);
        box.addView(text);
        Button ok = new Button(b.activity);
        ok.setText("立即升级");
        ok.setBackgroundColor(b.themeColor);
        ok.setOnClickListener(v -> {
            String name = apkUrl.substring(apkUrl.lastIndexOf('/') + 1);
            // Nothing here shows the download's progress, unlike update_app.
            b.httpManager.download(apkUrl, b.activity.getCacheDir().getPath(), name, new HttpManager.FileCallback() {
                @Override
                public void onResponse(File file) {
                    // update_app goes on to install the downloaded APK; this stub only closes the
                    // dialog and shows the file's path in a toast.
                    dialog.dismiss();
                    Toast.makeText(b.activity, "下载完成：" + file.getPath(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String error) {
                    b.exceptionHandler.onException(new Exception(error));
                }
            });
        });
        box.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(box);
        dialog.show();
    }

    public static class Builder {
        private Activity activity;
        private String updateUrl;
        private ExceptionHandler exceptionHandler;
        private HttpManager httpManager;
        private int topPic;
        private int themeColor;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder handleException(ExceptionHandler handler) {
            this.exceptionHandler = handler;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            this.httpManager = httpManager;
            return this;
        }

        public Builder setTopPic(int topPic) {
            this.topPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            return new UpdateAppManager(this);
        }
    }
}
