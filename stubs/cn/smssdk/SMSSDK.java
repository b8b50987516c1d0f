// Stand-in for Mob SMS (cn.smssdk), written from this app's calls: makes a verification code for a
// phone (the real service texts it; here it is logged and readable through lastCode()) and checks
// the code submitted for that phone, reporting both to the registered handlers.
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static String lastPhone;
    private static String lastCode;

    public static synchronized void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void unregisterAllEventHandler() {
        handlers.clear();
    }

    public static synchronized void getVerificationCode(String country, String phone) {
        lastPhone = country + phone;
        lastCode = String.format("%04d", new SecureRandom().nextInt(10000));
        Log.i("SMSSDK", "code for " + phone + ": " + lastCode);
        report(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static synchronized void submitVerificationCode(String country, String phone, String code) {
        if ((country + phone).equals(lastPhone) && code.equals(lastCode)) {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            report(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("wrong verification code"));
        }
    }

    /** The code last sent, as the phone's owner would read it in the text message. */
    public static synchronized String lastCode() {
        return lastCode;
    }

    private static void report(int event, int result, Object data) {
        for (EventHandler handler : handlers) {
            handler.afterEvent(event, result, data);
        }
    }
}
