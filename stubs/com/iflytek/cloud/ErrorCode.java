// Stand-in for iFlytek speech (com.iflytek.cloud) ErrorCode, written from this app's calls.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was heard. */
    public static final int MSP_ERROR_NO_DATA = 10118;
}
