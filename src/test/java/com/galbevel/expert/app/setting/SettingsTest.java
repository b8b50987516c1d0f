/*
 * Robolectric tests of the settings screens: update check, logout, general preferences, about,
 * user info and app feedback. Each test starts the local backend and clears SPUtils. Screens are
 * driven with ExpertTest's static helpers, which start an activity, click and drain the main
 * looper, read the latest toast and read the server's stored lists. Network outcomes are polled
 * with TestSupport.await, while input checks that answer at once are asserted directly after the
 * click.
 */
package com.galbevel.expert.app.setting;

import static com.galbevel.expert.app.tabcontract.ExpertTest.click;
import static com.galbevel.expert.app.tabcontract.ExpertTest.serverList;
import static com.galbevel.expert.app.tabcontract.ExpertTest.start;
import static com.galbevel.expert.app.tabcontract.ExpertTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.TestSupport;
import com.galbevel.expert.app.chat.ChatActivity;
import com.galbevel.expert.app.main.MainActivity;
import com.galbevel.expert.app.tabself.UserInfoActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** App feedback, settings (update, logout, general, about), user info. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        SPUtils.getInstance().clear(); // SPUtils keeps its SharedPreferences across tests
    }

    /**
     * Flattens a view tree depth first: a TextView gives its text plus a newline, a ViewGroup
     * concatenates its children, and any other view gives "". A group holding TextViews "a" and
     * "b" yields "a\nb\n".
     */
    static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void updateOffersNewerVersionOrSaysNothingNew() {
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.update_ll);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The installed version is older than the server's 1.1.0, so the check opens a dialog
        // naming 1.1.0.
        assertTrue(text(dialog.getWindow().getDecorView()).contains("1.1.0"));
        dialog.dismiss();

        // Setting the installed versionName to the offered one makes the second check show a toast
        // instead of a dialog. The latest dialog is then still the dismissed one, so it is not
        // showing.
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = "1.1.0";
        click(setting, R.id.update_ll);
        TestSupport.await(() -> "已是最新版本".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logoutClearsOnSuccessKeepsOnRefusal() {
        SPUtils sp = SPUtils.getInstance();
        // The server refuses this token, so the first logout fails with a toast and keeps the
        // token.
        sp.put("SP_TOKEN", "not-a-token");
        Robolectric.buildActivity(MainActivity.class).setup(); // logout refreshes the main tabs
        SettingActivity setting = start(SettingActivity.class, null);
        click(setting, R.id.exit_ll);
        // The logout confirmation lives in a popup window, so its exit item is found through the
        // latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_exit).performClick();
        TestSupport.await(() -> toast() != null && toast().startsWith("退出失败"));
        assertEquals("not-a-token", sp.getString("SP_TOKEN"));

        // After a real login the logout succeeds, closes the screen, and leaves both token and
        // phone empty.
        TestSupport.loginAs("13900000021", "pw21");
        click(setting, R.id.exit_ll);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_exit).performClick();
        TestSupport.await(setting::isFinishing);
        assertEquals("", sp.getString("SP_TOKEN"));
        assertEquals("", sp.getString("SP_PHONE"));
    }

    @Test
    public void generalSettingsChangeWhatChatReads() {
        CommonActivity common = start(CommonActivity.class, null);
        ListView list = common.getListView();
        // Rows must be populated before clicks by position can reach the preferences.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1); // 听写时翻译
        shadowOf(list).performItemClick(2); // 听写语言
        // The language preference opens a list dialog; choosing its item 3 stores "en_us".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(3); // 英语
        dialog.dismiss(); // ListPreference posts its dismiss to the dialog's decor view, unattached here
        // Draining the main looper runs the posted work before the preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The values are read from the same preferences file that ChatActivity names, so the chat
        // sees these settings.
        SharedPreferences prefs = common.getSharedPreferences(ChatActivity.PREFER_NAME, 0);
        assertTrue(prefs.getBoolean(common.getString(R.string.pref_key_translate), false));
        assertEquals("en_us", prefs.getString("iat_language_preference", "mandarin"));
    }

    @Test
    public void aboutAndUserInfoShowStoredValues() {
        AboutActivity about = start(AboutActivity.class, null);
        assertEquals("版本：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("专家助手", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());

        SPUtils sp = SPUtils.getInstance();
        sp.put("SP_NAME", "小明");
        sp.put("SP_PHONE", "13900000022");
        sp.put("SP_ADDRESS", "上海");
        // User info shows the name, phone and address stored in SPUtils just before it starts.
        UserInfoActivity info = start(UserInfoActivity.class, null);
        assertEquals("小明", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("13900000022", ((TextView) info.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("上海", ((TextView) info.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void appFeedbackSendsTextAndTagsRefusesEmpty() throws Exception {
        TestSupport.loginAs("13900000023", "pw23");
        FeedbackActivity fb = start(FeedbackActivity.class, null);
        TagFlowLayout tags = fb.findViewById(R.id.tagFlowlayout);
        // The tags come from the server; the test needs at least three because it taps the third.
        TestSupport.await(() -> tags.getChildCount() > 2);
        click(fb, R.id.commitBt);
        assertEquals("你什么都还没有填呢", toast());

        ((EditText) fb.findViewById(R.id.suggestEt)).setText("太慢");
        tags.getChildAt(2).performClick();
        tags.getChildAt(0).performClick();
        // The tags are tapped in the order 2 then 0, yet the message lists tag 0 before tag 2,
        // each followed by ";". With tag texts X and Z it is "太慢;X;Z;".
        String a = text(tags.getChildAt(0)).trim(), b = text(tags.getChildAt(2)).trim();
        // The size before the commit is the index where the new entry must land.
        int before = serverList("appFeedback").size();
        click(fb, R.id.commitBt);
        TestSupport.await(fb::isFinishing);
        List<?> list = serverList("appFeedback");
        assertTrue(list.get(before).toString().contains("\"message\":\"太慢;" + a + ";" + b + ";\""));
    }
}
