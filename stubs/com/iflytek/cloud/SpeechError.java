// Stand-in for iFlytek speech (com.iflytek.cloud) SpeechError, written from this app's calls.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int mCode;

    public SpeechError(int code, String description) {
        super(description);
        mCode = code;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getPlainDescription(boolean withCode) {
        return getMessage() + "(错误码:" + mCode + ")";
    }
}
