// Stand-in for update_app (com.vector.update_app), written from this app's calls:
// the network the update check goes through (the app gives its own).
package com.vector.update_app;

import java.io.File;
import java.util.Map;

public interface HttpManager {

    /** GET url with params as its query; the answer's body comes back on the main thread. */
    void asyncGet(String url, Map<String, String> params, Callback callBack);

    /** Saves url's body as path/fileName; the file comes back on the main thread. */
    void download(String url, String path, String fileName, FileCallback callback);

    interface Callback {
        void onResponse(String result);

        void onError(String error);
    }

    interface FileCallback {
        void onResponse(File file);

        void onError(String error);
    }
}
