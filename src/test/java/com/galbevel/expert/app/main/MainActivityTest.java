/*
 * Robolectric tests of MainActivity: its three bottom tabs, the first-run guide overlay, the "+"
 * popup, the back-twice exit and auto-login from stored credentials. Static helpers start the
 * screen, run the main looper, click, read texts, toasts and started activities, search popup
 * windows and wait for OkHttp calls to end. The static controller lets tearDown take the screen
 * through pause, stop and destroy after each test.
 */
package com.galbevel.expert.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SPUtils;
import com.galbevel.expert.app.App;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.TestSupport;

import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The main screen, its guide, the "+" menu, back twice, auto-login. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Static so the static start helper can set it and tearDown can destroy the screen whatever
     * the test did.
     */
    static ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestSupport.startServer();
        SPUtils.getInstance().clear(); // SPUtils keeps one instance across tests
    }

    @After
    public void tearDown() {
        // Runs the rest of the lifecycle only when a test started a main screen, then forgets it.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    static MainActivity start() {
        // Builds through setup, then idles the main looper so posted work is done before the test
        // looks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A view in any window of the activity (popups included), newest window first. */
    static View inWindows(Activity a, int id) {
        List<View> roots = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        // Walking from the end reaches the newest window first, so a popup's view wins over one
        // with the same id in the activity.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Runs the main looper once no OkHttp call is in flight (a running call names its thread after its URL). */
    static void awaitCalls() {
        TestSupport.await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        // Idling afterwards delivers the callbacks the finished calls posted to the main thread.
        idle();
    }

    static String next(Activity a) {
        // Short class names are relative to the package, e.g. ".login.LoginActivity"; with no
        // started activity this throws.
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    static String toast() {
        // Like TestSupport.lastToast but without its null check, so calling it before any toast
        // throws.
        Toast t = ShadowToast.getLatestToast();
        View message = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : ((TextView) message).getText().toString();
    }

    @Test
    public void startShowsThreeTabsAndSwitchingRefreshesTheChosenTab() {
        MainActivity a = start();
        ViewGroup bbl = a.findViewById(R.id.bbl);
        assertEquals(3, bbl.getChildCount());
        // The three tab labels joined in order; a different order or label fails.
        assertEquals("消息联系人我", ((TextView) bbl.getChildAt(0)).getText() + ""
                + ((TextView) bbl.getChildAt(1)).getText() + ((TextView) bbl.getChildAt(2)).getText());
        assertEquals("点击登录", text(a, R.id.name));
        // loginAs stores the session without the screen knowing, so the name stays the guest text
        // until a tab is chosen.
        String token = TestSupport.loginAs("13900000001", "pwd1");
        click(bbl.getChildAt(2));
        // a tab change also logs in again in the background
        TestSupport.await(() -> !token.equals(SPUtils.getInstance().getString("SP_TOKEN")));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals("用户0001", text(a, R.id.name));
        click(a.findViewById(R.id.search));
        assertEquals("功能规划中", toast());
    }

    @Test
    public void firstRunShowsTheGuideOnceAndTheEventShowsItAgain() {
        MainActivity a = start();
        ViewGroup content = a.findViewById(android.R.id.content);
        // On first run the guide is added as a second child of the content view.
        assertEquals(2, content.getChildCount());
        ViewGroup guide = (ViewGroup) content.getChildAt(1);
        assertEquals(a.getString(R.string.main_guide_hint), ((TextView) guide.getChildAt(0)).getText().toString());
        // Clicking the guide removes it, and a pause and resume must not bring it back.
        click(guide);
        assertEquals(1, content.getChildCount());
        controller.pause().resume();
        idle();
        assertEquals(1, content.getChildCount());
        // The GUIDE event shows it again without the looper being run.
        EventBus.getDefault().post(new MainActEvent(MainActEvent.GUIDE));
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void addShowsThePopupForAUserAndLoginForAGuest() {
        MainActivity a = start();
        click(a.findViewById(R.id.add));
        // As a guest, "+" opens LoginActivity instead of the popup.
        assertEquals(".login.LoginActivity", next(a));
        TestSupport.loginAs("13900000002", "pwd2");
        click(a.findViewById(R.id.add));
        click(inWindows(a, R.id.feedback));
        assertEquals(".setting.FeedbackActivity", next(a));
        // Choosing an item dismisses the popup, so the feedback view is in no window any more.
        assertNull(inWindows(a, R.id.feedback));
        click(a.findViewById(R.id.add));
        click(inWindows(a, R.id.addExpert));
        assertEquals(".tabcontract.ContractAddActivity", next(a));
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndOtherKeysPassOn() {
        MainActivity a = start();
        // other keys, such as volume, are left to the system
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back is consumed and only warns.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Three seconds later the window has passed, so this back counts as a first press again
        // and the activity stays.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        // One second after that press, within two seconds, the next back finishes the activity.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void autoLoginStoresTheUser() {
        TestSupport.loginAs("13900000003", "pwd3");
        SPUtils sp = SPUtils.getInstance();
        // The session keys are removed while the stored phone and password stay, so start has to
        // log in by itself.
        for (String key : new String[]{"SP_TOKEN", "SP_USERID", "SP_NAME", "SP_AVATAR", "SP_ADDRESS"}) {
            sp.remove(key);
        }
        MainActivity a = start();
        TestSupport.await(App::isLogin);
        assertTrue(sp.getLong("SP_USERID") > 0);
        assertEquals("用户0003", sp.getString("SP_NAME"));
        // The address 未填写 and a .png avatar are expected from the login answer.
        assertEquals("未填写", sp.getString("SP_ADDRESS"));
        assertTrue(sp.getString("SP_AVATAR").endsWith(".png"));
        assertEquals("用户0003", text(a, R.id.name));

        // the tabs ask as a guest while the auto-login runs; answers that come after it are dropped
        awaitCalls();
        // The token is missing only while refreshData sends its requests, so they go out as a
        // guest, and it is back before their answers are handled.
        String token = sp.getString("SP_TOKEN");
        sp.remove("SP_TOKEN");
        MainActivity.refreshData();
        sp.put("SP_TOKEN", token);
        awaitCalls();
        ListView list = a.findViewById(R.id.listview);
        RecyclerView contacts = a.findViewById(R.id.recyclerView);
        // Both lists must still be empty once those guest answers have been processed.
        TestSupport.await(() -> list.getCount() == 0 && contacts.getAdapter().getItemCount() == 0);
    }
}
