/*
 * Robolectric tests of the register and login screens against the local backend server. They use
 * ExpertTest's start, click and toast helpers, type into EditTexts by id, and check toasts, result
 * intents and the SPUtils keys a login writes. setUp starts the server, clears stored preferences
 * and removes SMSSDK event handlers left by earlier tests' screens, so each test counts only its
 * own toasts.
 */
package com.galbevel.expert.app.login;

import static com.galbevel.expert.app.tabcontract.ExpertTest.click;
import static com.galbevel.expert.app.tabcontract.ExpertTest.start;
import static com.galbevel.expert.app.tabcontract.ExpertTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.smssdk.SMSSDK;
import com.blankj.utilcode.util.SPUtils;
import com.galbevel.expert.app.App;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.TestSupport;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.main.MainActivity;
import com.galbevel.expert.app.model.entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** Register with an SMS code, then log in with what the register screen hands back. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        SPUtils.getInstance().clear();
        SMSSDK.unregisterAllEventHandler(); // handlers of earlier tests' screens
    }

    private static LoginActivity openLogin() {
        Robolectric.buildActivity(MainActivity.class).setup(); // login refreshes the main tabs
        // Opens LoginActivity with no intent extras.
        return start(LoginActivity.class, null);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String field(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registerThenLoginStoresSessionAndFinishes() {
        LoginActivity login = openLogin();
        click(login, R.id.register_tv);
        // Register is started for a result; its intent is kept so the result can be handed back to
        // login later.
        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        PermissionsRequest asked = shadowOf(reg).getLastRequestedPermission();
        // A zero-filled array of matching length answers PERMISSION_GRANTED, which is 0, for every
        // permission asked.
        reg.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        assertEquals("授权成功", toast());
        type(reg, R.id.usernameEt, "13900000081");
        type(reg, R.id.pwdEt, "pw81");
        // Toasts are counted before the send, so the check after it sees how many were added.
        int shown = ShadowToast.shownToastCount();
        click(reg, R.id.sendSMS);
        assertEquals("发送成功", toast());
        assertEquals(shown + 1, ShadowToast.shownToastCount()); // one SMS handler, though granting registers again
        // SMSSDK.lastCode gives the code of the last send, so the correct code is typed.
        type(reg, R.id.codeEt, SMSSDK.lastCode());
        ((CheckBox) reg.findViewById(R.id.agree_cb)).setChecked(true);
        click(reg, R.id.register_bt);
        TestSupport.await(reg::isFinishing);

        // Delivers register's result code and intent to login, which must fill in the new phone
        // and password.
        shadowOf(login).receiveResult(intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals("13900000081", field(login, R.id.usernameEt));
        assertEquals("pw81", field(login, R.id.pwdEt));
        click(login, R.id.login_bt);
        TestSupport.await(login::isFinishing);
        // A finished login must leave the session in SPUtils; the name is 用户 plus the phone's last
        // four digits, 13900000081 giving 用户0081.
        SPUtils sp = SPUtils.getInstance();
        assertTrue(App.isLogin());
        assertTrue(sp.getLong("SP_USERID") > 0);
        assertEquals("用户0081", sp.getString("SP_NAME"));
        assertNotNull(sp.getString("SP_AVATAR"));
        assertEquals("13900000081", sp.getString("SP_PHONE"));
        assertEquals("pw81", sp.getString("SP_PWD"));
    }

    @Test
    public void emptyOrWrongPasswordStaysAndSaysWhy() throws Exception {
        User user = new User();
        user.setPhone("13900000082");
        user.setPwd("pw82");
        // Registered straight through the API, so only the login screen is exercised.
        ApiManager.getGiantApi().userRegister(user).execute();
        LoginActivity login = openLogin();
        // With both fields empty, the click shakes the phone field at once; the toast shows only
        // after the main looper runs.
        login.findViewById(R.id.login_bt).performClick();
        assertNotNull(login.findViewById(R.id.usernameEt).getAnimation()); // shakes
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", toast());

        type(login, R.id.usernameEt, "13900000082");
        type(login, R.id.pwdEt, "wrong");
        click(login, R.id.login_bt);
        // A wrong password leaves login open and logged out, with the server's reason in the
        // toast.
        TestSupport.await(() -> "登录失败：密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(App.isLogin());
    }

    @Test
    public void untickedAgreementAndWrongCodeAreRefused() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class, null);
        // The agreement text opens a view that agreement_ok removes from the hierarchy again.
        click(reg, R.id.agreement_tv);
        assertNotNull(reg.findViewById(R.id.agreement_ok));
        click(reg, R.id.agreement_ok);
        assertEquals(null, reg.findViewById(R.id.agreement_ok));

        type(reg, R.id.usernameEt, "13900000083");
        type(reg, R.id.pwdEt, "pw83");
        click(reg, R.id.sendSMS);
        type(reg, R.id.codeEt, SMSSDK.lastCode());
        // The box is still unticked, so register is refused even with the correct code.
        click(reg, R.id.register_bt);
        assertEquals("请先同意《用户隐私政策协议》", toast());

        ((CheckBox) reg.findViewById(R.id.agree_cb)).setChecked(true);
        // Appending a digit makes the code wrong while the agreement is now ticked.
        type(reg, R.id.codeEt, SMSSDK.lastCode() + "1");
        click(reg, R.id.register_bt);
        TestSupport.await(() -> "验证码错误".equals(toast()));
        assertFalse(reg.isFinishing());
        User user = new User();
        user.setPhone("13900000083");
        user.setPwd("pw83");
        // The server has no such account afterwards, so a refused code creates no user.
        assertEquals("用户不存在", ApiManager.getGiantApi().userLogin(user).execute().body().getMessage());
    }
}
