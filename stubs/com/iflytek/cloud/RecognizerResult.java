// Stand-in for iFlytek speech (com.iflytek.cloud) RecognizerResult, written from this app's
// calls: one piece of dictation in iFlytek's JSON ({"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}).
package com.iflytek.cloud;

public class RecognizerResult {
    private final String mJson;

    public RecognizerResult(String json) {
        mJson = json;
    }

    public String getResultString() {
        return mJson;
    }
}
