/*
 * Robolectric tests of the main screen's three tabs: the recent-messages list, the contacts list
 * and the me tab. Each test borrows MainActivityTest's setup, teardown and static helpers. Each
 * one first seeds state through TestSupport.loginAs, the greenDAO session or direct API calls, and
 * only then starts MainActivity. Because the lists fill asynchronously, assertions on their
 * contents are polled with TestSupport.await instead of being checked once.
 */
package com.galbevel.expert.app.main;

import static com.galbevel.expert.app.main.MainActivityTest.click;
import static com.galbevel.expert.app.main.MainActivityTest.inWindows;
import static com.galbevel.expert.app.main.MainActivityTest.next;
import static com.galbevel.expert.app.main.MainActivityTest.start;
import static com.galbevel.expert.app.main.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.blankj.utilcode.util.SPUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.TestSupport;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.model.ExpertAddReq;
import com.galbevel.expert.app.model.db.gen.ChatMessageDao;
import com.galbevel.expert.app.model.db.gen.DaoSession;
import com.galbevel.expert.app.model.db.gen.GreenDaoManager;
import com.galbevel.expert.app.model.entity.ChatMessage;
import com.galbevel.expert.app.model.entity.Expert;
import com.galbevel.expert.app.model.entity.RecentMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The messages, contacts and me tabs. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Held only so this class can run the same per-test setup and teardown; the helpers it uses
     * are imported statically.
     */
    private final MainActivityTest main = new MainActivityTest();

    @Before
    public void setUp() {
        main.setUp();
    }

    @After
    public void tearDown() {
        main.tearDown();
    }

    /** Logs in, starts the main screen and waits for its auto-login. */
    private static MainActivity startAs(String phone) {
        String token = TestSupport.loginAs(phone, "pwd");
        MainActivity a = start();
        // The wait ends as soon as the stored token differs from the one loginAs returned, so it
        // would keep waiting if the auto-login stored that same token again.
        TestSupport.await(() -> !token.equals(SPUtils.getInstance().getString("SP_TOKEN")));
        return a;
    }

    /**
     * Joins each row's expert name with a trailing comma, so rows A and B give "A,B," and an empty
     * adapter gives "". Every adapter item must be a RecentMessage or the cast fails.
     */
    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            s.append(((RecentMessage) adapter.getItem(i)).getExpertName()).append(',');
        }
        return s.toString();
    }

    private static void longPress(ListView list, int position, int item) {
        // Calls the long-click listener directly, passing the list as both parent and view and the
        // position as the row id. The menu item is then looked up among the activity's windows, so
        // the list's context must be an Activity.
        list.getOnItemLongClickListener().onItemLongClick(list, list, position, position);
        click(inWindows((android.app.Activity) list.getContext(), item));
    }

    @Test
    public void guestMessagesListTheTrialExpertsAndATapOnAStoredOneOpensTheChat() {
        MainActivity a = start();
        ListView list = a.findViewById(R.id.listview);
        RecyclerView contacts = a.findViewById(R.id.recyclerView);
        // A guest has no login, so both lists are filled with two trial experts; the test waits
        // until both have arrived.
        TestSupport.await(() -> names(list).equals("健康顾问,法律顾问,") && contacts.getAdapter().getItemCount() == 2);
        // a guest's trial rows aren't stored: a long press opens no menu
        list.getOnItemLongClickListener().onItemLongClick(list, list, 0, 0);
        assertNull(inWindows(a, R.id.item_setTop));
        assertEquals("健康顾问,法律顾问,", names(list));
        // With expert 2 removed from the local store, a tap on the second row starts nothing,
        // while the first row's expert 1 still opens the chat.
        GreenDaoManager.getDaoInstant().getExpertDao().deleteByKey(2L);
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(a).getNextStartedActivity());
        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(".chat.ChatActivity", chat.getComponent().getShortClassName());
        // The chat receives the tapped Expert as the Serializable "data" extra.
        assertEquals(1L, ((Expert) chat.getSerializableExtra("data")).getId().longValue());
    }

    @Test
    public void recentMessagesPinnedFirstThenPinAndDeleteFromTheLongPressMenu() {
        // Each of the three seeded rows has recent times 3000, 2000 and 1000, and only C carries a
        // top timestamp (500). The expected first order "C,A,B," shows pinned rows first, then
        // newest-recent first.
        TestSupport.loginAs("13900000011", "pwd");
        // no auto-login: its late refresh could land after a pin and reorder the rows
        SPUtils.getInstance().remove("SP_PHONE");
        long uid = SPUtils.getInstance().getLong("SP_USERID");
        DaoSession db = GreenDaoManager.getDaoInstant();
        String[] names = {"A", "B", "C"};
        for (int i = 0; i < 3; i++) {
            RecentMessage r = new RecentMessage();
            r.setUserid(uid);
            r.setExpertid(i + 1L);
            r.setExpertName(names[i]);
            r.setRecentTimestamp(3000 - i * 1000);
            r.setTopTimestamp(i == 2 ? 500 : 0);
            db.getRecentMessageDao().insert(r);
            ChatMessage m = new ChatMessage("hi", 0, null);
            m.setUserid(uid);
            m.setExpertid(i + 1L);
            // One chat message per expert lets the delete step check that only the deleted
            // expert's messages go.
            db.getChatMessageDao().insert(m);
        }
        MainActivity a = start();
        ListView list = a.findViewById(R.id.listview);
        TestSupport.await(() -> names(list).equals("C,A,B,"));
        // Pinning B, at position 2, puts it ahead of C, so the new pin outranks C's stored top
        // timestamp of 500.
        longPress(list, 2, R.id.item_setTop);
        TestSupport.await(() -> names(list).equals("B,C,A,"));
        // Position 0 is now B (expert 2); deleting it leaves "C,A," and must also remove B's chat
        // message, leaving 2 of the 3.
        longPress(list, 0, R.id.item_deleteMsg);
        TestSupport.await(() -> names(list).equals("C,A,"));
        assertEquals(0, db.getChatMessageDao().queryBuilder().where(ChatMessageDao.Properties.Expertid.eq(2L)).count());
        assertEquals(2, db.getChatMessageDao().count());
    }

    @Test
    public void contactsComeFromTheServerAreStoredAndATapOpensTheExpert() throws Exception {
        String token = TestSupport.loginAs("13900000012", "pwd");
        ExpertAddReq req = new ExpertAddReq();
        req.setToken(token);
        req.setUserId(SPUtils.getInstance().getLong("SP_USERID"));
        req.setExpertId(3L);
        // The contact is added on the server before the screen starts, so the screen's first
        // refresh must bring it in.
        ApiManager.getGiantApi().contractAdd(req).execute();
        MainActivity a = start();
        TestSupport.await(() -> !token.equals(SPUtils.getInstance().getString("SP_TOKEN")));
        RecyclerView contacts = a.findViewById(R.id.recyclerView);
        TestSupport.await(() -> contacts.getAdapter().getItemCount() == 1);
        // The contact is also written to the local expert table with its name and a followed flag
        // of 1.
        Expert stored = GreenDaoManager.getDaoInstant().getExpertDao().load(3L);
        assertEquals("理财顾问", stored.getName());
        assertEquals(1, stored.getHasFocused().intValue());
        click(contacts.findViewHolderForAdapterPosition(0).itemView);
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(".tabcontract.ExpertInfoActivity", info.getComponent().getShortClassName());
        Expert tapped = (Expert) info.getSerializableExtra("data");
        assertEquals(3L, tapped.getId().longValue());
        // a refresh that lands while the expert page opens leaves the tapped contact followed
        MainActivity.refreshData();
        MainActivityTest.awaitCalls();
        // Checks the same object handed to ExpertInfoActivity, not a reloaded copy.
        assertEquals(1, tapped.getHasFocused().intValue());
        // once removed, the stored expert is no longer followed
        ApiManager.getGiantApi().contractRemove(req).execute();
        MainActivity.refreshData();
        TestSupport.await(() -> contacts.getAdapter().getItemCount() == 0);
        // The expert row stays in the local table after removal; only its followed flag drops to
        // 0.
        assertEquals(0, GreenDaoManager.getDaoInstant().getExpertDao().load(3L).getHasFocused().intValue());
    }

    @Test
    public void meTabOffersLoginToAGuestAndTheUserInfoToAUser() {
        MainActivity a = start();
        // As a guest the name field shows the login prompt and a tap on the user area opens
        // LoginActivity; settings opens either way.
        assertEquals("点击登录", text(a, R.id.name));
        click(a.findViewById(R.id.userInfo));
        assertEquals(".login.LoginActivity", next(a));
        click(a.findViewById(R.id.setting));
        assertEquals(".setting.SettingActivity", next(a));
        TestSupport.loginAs("13900000013", "pwd");
        // refreshData is called directly instead of restarting the screen. The expected name ends
        // with the phone's last four digits, 0013.
        MainActivity.refreshData();
        assertEquals("用户0013", text(a, R.id.name));
        click(a.findViewById(R.id.userInfo));
        assertEquals(".tabself.UserInfoActivity", next(a));
    }
}
