/*
 * Robolectric tests of the expert screens: expert info, adding an expert by number and expert
 * feedback. It also holds static helpers that SettingsTest uses: start an activity with a "data"
 * extra, click and drain the looper, read the latest toast, and read the server's stored lists by
 * reflection. Tests set up and check server state through synchronous ApiManager calls and drive
 * the screens through Robolectric. Each test starts the backend and clears SPUtils first.
 */
package com.galbevel.expert.app.tabcontract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import backend.BackendServer;
import com.blankj.utilcode.util.SPUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.TestSupport;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.login.LoginActivity;
import com.galbevel.expert.app.main.MainActivity;
import com.galbevel.expert.app.model.ExpertAddReq;
import com.galbevel.expert.app.model.entity.Expert;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Expert info, add expert, expert feedback. */
@RunWith(RobolectricTestRunner.class)
public class ExpertTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        SPUtils.getInstance().clear(); // SPUtils keeps its SharedPreferences across tests
    }

    /**
     * Passes data as the "data" extra only when it is non-null, and casts it to Serializable.
     * setup runs the activity through create, start and resume before it is returned.
     */
    public static <T extends Activity> T start(Class<T> cls, Object data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (data != null) intent.putExtra("data", (java.io.Serializable) data);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Draining the main looper runs the work the click posted, but replies from the network
        // still need an await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of the latest toast (ToastUtils puts it in its own view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast without a view falls back to ShadowToast's stored text. A toast whose own view
        // was set is read from that view's android.R.id.message.
        return t == null || t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static Intent next(Activity a) {
        // Peeking does not consume the intent, so it is still there for the get that follows,
        // which removes it.
        TestSupport.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static List<Expert> contacts() throws Exception {
        SPUtils sp = SPUtils.getInstance();
        // Calls the server synchronously with the stored token and user id. A response without a
        // body would throw here.
        return ApiManager.getGiantApi().contractList(sp.getString("SP_TOKEN"), sp.getLong("SP_USERID"))
                .execute().body().getData().getExperts();
    }

    /** What the server stored: its feedback list (no public reader on the stand-in). */
    public static List<?> serverList(String field) throws Exception {
        // The field is private and static, so access is forced and it is read with a null
        // instance; it must hold a List.
        Field f = BackendServer.class.getDeclaredField(field);
        f.setAccessible(true);
        return (List<?>) f.get(null);
    }

    static Expert search(String number) throws Exception {
        SPUtils sp = SPUtils.getInstance();
        // Returns only the first match and throws when the search finds nothing.
        return ApiManager.getGiantApi().expertSearch(sp.getString("SP_TOKEN"), sp.getLong("SP_USERID"), number)
                .execute().body().getData().getExperts().get(0);
    }

    @Test
    public void unfollowedAddsAndFollowedShowsActionsAndRemoves() throws Exception {
        TestSupport.loginAs("13900000041", "pw41");
        // A live MainActivity must exist because adding and removing refresh its tabs.
        Robolectric.buildActivity(MainActivity.class).setup(); // add/remove refresh the main tabs
        Expert unfollowed = search("2");
        ExpertInfoActivity info = start(ExpertInfoActivity.class, unfollowed);
        // An expert the user does not follow offers only the add action.
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_addToContract).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.ll_sendMsg).getVisibility());
        click(info, R.id.ll_addToContract);
        TestSupport.await(info::isFinishing);
        assertEquals(1, contacts().size());

        // Reopening with the server's copy shows the followed state: more, send and feedback are
        // visible and add is hidden.
        info = start(ExpertInfoActivity.class, contacts().get(0));
        for (int id : new int[]{R.id.rl_more, R.id.ll_sendMsg, R.id.ll_commitSuggest}) {
            assertEquals(View.VISIBLE, info.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, info.findViewById(R.id.ll_addToContract).getVisibility());
        click(info, R.id.rl_more);
        // Removal goes through the popup opened by the more button.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_delete).performClick();
        TestSupport.await(info::isFinishing);
        assertTrue(contacts().isEmpty());
    }

    @Test
    public void anHttpErrorOnAddOrRemoveShowsTheFailure() throws Exception {
        TestSupport.loginAs("13900000045", "pw45");
        // Both screens are opened while the normal server still answers: the add screen for
        // unfollowed expert 2, and the remove screen for expert 1, which is added through the API
        // first so the contact list has an entry.
        ExpertInfoActivity add = start(ExpertInfoActivity.class, search("2"));
        ExpertAddReq req = new ExpertAddReq();
        req.setExpertId(1L);
        req.setUserId(SPUtils.getInstance().getLong("SP_USERID"));
        req.setToken(SPUtils.getInstance().getString("SP_TOKEN"));
        ApiManager.getGiantApi().contractAdd(req).execute();
        ExpertInfoActivity remove = start(ExpertInfoActivity.class, contacts().get(0));
        // the server now answers every request with HTTP 500 and no body
        BackendServer.stop();
        // The failing server binds to the port of api_base_url, so the app's calls reach it. The
        // normal server is stopped first to free that port.
        HttpServer failing = HttpServer.create(new InetSocketAddress(Uri.parse(
                RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort()), 0);
        failing.createContext("/", ex -> {
            // A length of -1 sends the headers with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        try {
            click(add, R.id.ll_addToContract);
            // String.valueOf turns a missing toast into "null", so startsWith never meets null
            // while polling.
            TestSupport.await(() -> String.valueOf(toast()).startsWith("添加失败"));
            click(remove, R.id.rl_more);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.item_delete).performClick();
            TestSupport.await(() -> String.valueOf(toast()).startsWith("删除失败"));
        } finally {
            // Restoring the normal server in finally keeps the backend available to later tests
            // even when an await fails.
            failing.stop(0);
            TestSupport.startServer();
        }
        // Neither screen closes after a failed call.
        assertFalse(add.isFinishing() || remove.isFinishing());
    }

    @Test
    public void guestAddGoesToLogin() throws Exception {
        TestSupport.loginAs("13900000042", "pw42");
        Expert expert = search("3");
        // The search needs a login, and clearing SPUtils afterwards makes the screen see a guest.
        SPUtils.getInstance().clear();
        ExpertInfoActivity info = start(ExpertInfoActivity.class, expert);
        click(info, R.id.ll_addToContract);
        assertEquals(LoginActivity.class.getName(), next(info).getComponent().getClassName());
    }

    @Test
    public void addScreenFindsByNumberAndRefusesUnknown() {
        TestSupport.loginAs("13900000043", "pw43");
        ContractAddActivity add = start(ContractAddActivity.class, null);
        click(add, R.id.tv_search);
        // An empty number is refused at once, with no server call.
        assertEquals("请输入专家号", toast());
        ((EditText) add.findViewById(R.id.et_number)).setText("99999");
        click(add, R.id.tv_search);
        TestSupport.await(() -> "没有找到该专家".equals(toast()));
        // An unknown number starts no activity.
        assertNull(shadowOf(add).peekNextStartedActivity());

        ((EditText) add.findViewById(R.id.et_number)).setText("1");
        click(add, R.id.tv_search);
        Intent intent = next(add);
        assertEquals(ExpertInfoActivity.class.getName(), intent.getComponent().getClassName());
        // A known number opens ExpertInfoActivity with the found Expert as "data".
        assertEquals(Long.valueOf(1), ((Expert) intent.getSerializableExtra("data")).getId());
    }

    @Test
    public void expertFeedbackReachesServerAndEmptyIsRefused() throws Exception {
        TestSupport.loginAs("13900000044", "pw44");
        Expert expert = search("1");
        ExpertFeedbackActivity fb = start(ExpertFeedbackActivity.class, expert);
        // The size taken before committing is the index of the new entry.
        int before = serverList("expertFeedback").size();
        click(fb, R.id.commitBt);
        // Empty feedback is refused by a toast shown at once.
        assertEquals("你什么都还没有填呢", toast());
        ((EditText) fb.findViewById(R.id.suggestEt)).setText("回答很专业");
        click(fb, R.id.commitBt);
        TestSupport.await(fb::isFinishing);
        List<?> list = serverList("expertFeedback");
        assertEquals(before + 1, list.size());
        String sent = list.get(before).toString();
        // The stored entry must hold the typed text and expertId 1; its text is also the message
        // shown if the assertion fails.
        assertTrue(sent, sent.contains("回答很专业") && sent.contains("\"expertId\":1"));
    }
}
