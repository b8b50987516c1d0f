// Stand-in for iFlytek speech (com.iflytek.cloud.ui) RecognizerDialog, written from this app's
// calls: a dialog ("请开始说话…", with the service's link text tagged "textlink") that, once shown,
// delivers what SpeechRecognizer heard to its listener on the main thread and closes; with
// nothing heard it reports error 10118.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import java.util.List;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        TextView hint = new TextView(context);
        hint.setText("请开始说话…");
        content.addView(hint);
        TextView link = new TextView(context);
        link.setText("语音识别能力由讯飞提供");
        link.setTag("textlink");
        content.addView(link);
        setContentView(content);
        listener.onInit(ErrorCode.SUCCESS);
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        final List<String> heard = SpeechRecognizer.takeHeard();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (heard.isEmpty()) {
                mListener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "您好像没有说话哦"));
            }
            for (int i = 0; i < heard.size(); i++) {
                mListener.onResult(new RecognizerResult(heard.get(i)), i == heard.size() - 1);
            }
            dismiss();
        });
    }
}
