package com.galbevel.expert.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.main.MainActivity;
import com.galbevel.expert.app.model.UserLoginRsp;
import com.galbevel.expert.app.model.entity.User;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared by the tests: the backend stand-in on this machine, and waiting for its answers. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
        BackendServer.start(Uri.parse(url).getPort());
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there), at most 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the latest toast (utilcode's ToastUtils shows it in a view of its own), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView message = toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Registers the user if needed, logs in and stores it as the app does. */
    public static String loginAs(String phone, String pwd) {
        User user = new User();
        user.setPhone(phone);
        user.setPwd(pwd);
        try {
            ApiManager.getGiantApi().userRegister(user).execute();
            UserLoginRsp rsp = ApiManager.getGiantApi().userLogin(user).execute().body();
            MainActivity.saveLogin(rsp, phone, pwd);
            return rsp.getData().getToken();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
