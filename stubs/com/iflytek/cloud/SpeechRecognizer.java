// Stand-in for iFlytek speech (com.iflytek.cloud) SpeechRecognizer, written from this app's
// calls. A plain stand-in for the dictation service: there is no microphone; what it "hears" is
// handed to it with hear(...) as iFlytek's JSON results, and the next listening session (here or
// in RecognizerDialog) delivers them on the main thread, the last one flagged isLast. With
// nothing heard, the session ends with error 10118.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SpeechRecognizer {
    private static final List<String> sHeard = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        listener.onInit(ErrorCode.SUCCESS);
        return recognizer;
    }

    /** What the service hears next: one or more iFlytek JSON results. */
    public static synchronized void hear(String... results) {
        sHeard.addAll(Arrays.asList(results));
    }

    /** The results heard so far, taken by a listening session. */
    public static synchronized List<String> takeHeard() {
        List<String> heard = new ArrayList<>(sHeard);
        sHeard.clear();
        return heard;
    }

    /** The stand-in service has no settings to take. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(final RecognizerListener listener) {
        final List<String> heard = takeHeard();
        mHandler.post(() -> {
            listener.onBeginOfSpeech();
            if (heard.isEmpty()) {
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
                return;
            }
            listener.onEndOfSpeech();
            for (int i = 0; i < heard.size(); i++) {
                listener.onResult(new RecognizerResult(heard.get(i)), i == heard.size() - 1);
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void cancel() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        cancel();
    }
}
