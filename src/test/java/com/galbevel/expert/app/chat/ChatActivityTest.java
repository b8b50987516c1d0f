/*
 * Drives ChatActivity for one expert against the local backend server, as a guest or after logging
 * in, and checks what the chat shows, stores and starts. Each test opens the screen with open,
 * acts through send, ask, tagged row views and the latest PopupWindow, then waits with
 * TestSupport.await, which runs the main looper until the answer rows arrive. list lays the
 * RecyclerView out again on every call so view holders exist for the positions read, and rows
 * count from 0, the newest. setUp starts the server and clears SPUtils, so a test starts logged
 * out unless it calls loginAs.
 */
package com.galbevel.expert.app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import backend.BackendServer;
import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.ptr.PullToRefreshLayout;
import com.blankj.utilcode.util.SPUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.TestSupport;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.chat.webview.BrowserActivity;
import com.galbevel.expert.app.login.LoginActivity;
import com.galbevel.expert.app.main.MainActivity;
import com.galbevel.expert.app.model.db.gen.ChatMessageDao;
import com.galbevel.expert.app.model.db.gen.GreenDaoManager;
import com.galbevel.expert.app.model.entity.ChatMessage;
import com.galbevel.expert.app.model.entity.Expert;
import com.galbevel.expert.app.model.entity.RecentMessage;
import com.galbevel.expert.app.model.entity.User;
import com.galbevel.expert.app.tabcontract.ExpertInfoActivity;
import com.iflytek.cloud.SpeechRecognizer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Chat against the backend stand-in; rows are read newest first (position 0). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Kept so a test can pause and resume the chat around another screen, as the guest login test
     * does.
     */
    private ActivityController<ChatActivity> controller;
    private ChatActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer();
        // Clearing preferences drops the login state an earlier test stored, such as SP_USERID.
        SPUtils.getInstance().clear();
    }

    private void open() {
        // Expert 1 is the one most tests talk to.
        open(1L);
    }

    /**
     * Builds the activity through setup with an Expert under the extra "data"; only id and name
     * are set, and the test using id 2 expects a URL answer where id 1 gives text.
     */
    private void open(long id) {
        Expert expert = new Expert();
        expert.setId(id);
        expert.setName("专家");
        controller = Robolectric.buildActivity(ChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("data", expert)).setup();
        activity = controller.get();
    }

    /**
     * Rows added since the last layout have no view holder until the list is measured and laid out
     * again, so findViewHolderForAdapterPosition would return null without this.
     */
    private RecyclerView list() {
        RecyclerView list = activity.findViewById(R.id.msg_list);
        layout(list);
        return list;
    }

    /**
     * Exact specs give the list a fixed 720 by 6000 pixel area, so which rows get bound does not
     * depend on a real screen size.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 6000);
    }

    /**
     * Rows mark their views with tags such as "msg_text" and "msg_resend"; a position with no
     * bound row throws a NullPointerException here.
     */
    private View row(int position, String tag) {
        return list().findViewHolderForAdapterPosition(position).itemView.findViewWithTag(tag);
    }

    private String text(int position) {
        return ((TextView) row(position, "msg_text")).getText().toString();
    }

    private int count() {
        return list().getAdapter().getItemCount();
    }

    /**
     * Types into the input box and clicks the view tagged "send", without waiting for any reply.
     */
    private void send(String text) {
        ChatInputView input = activity.findViewById(R.id.chat_input);
        input.getInputView().setText(text);
        input.findViewWithTag("send").performClick();
    }

    /** Sends and waits for the answer (two more rows); returns the answer text. */
    private String ask(String text) {
        // The sent message and its answer add two rows, e.g. 4 become 6, and the answer then sits
        // at position 0.
        int before = count();
        send(text);
        TestSupport.await(() -> count() == before + 2);
        return text(0);
    }

    private View avatar(int position) {
        ArrayList<View> avatar = new ArrayList<>();
        // The avatar is found by its content description "头像"; get(0) throws if the row has none.
        list().findViewHolderForAdapterPosition(position).itemView.findViewsWithText(avatar, "头像", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return avatar.get(0);
    }

    private static TextView find(View root, String text) {
        // Depth-first search for a TextView whose whole text equals the given one; the first match
        // in child order wins, and null means none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private TextView awaitText(String text) {
        // Polls until the text shows anywhere in the window, then searches once more to return the
        // view, since the wait only yields a boolean.
        TestSupport.await(() -> find(activity.getWindow().getDecorView(), text) != null);
        return find(activity.getWindow().getDecorView(), text);
    }

    /** The rows of the popup shown last (laid out so they exist). */
    private RecyclerView popupList() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The shadow application records the last PopupWindow shown; asserting it is showing
        // catches a click that opened nothing.
        assertTrue(popup.isShowing());
        RecyclerView options = popup.getContentView().findViewById(R.id.lv_option);
        layout(options);
        return options;
    }

    @Test
    public void guestTipsOptionsNumberAndCheck() {
        open();
        // no history: the tips list opens; a tip is sent and its answer rendered with its options
        awaitText("感冒了怎么办").performClick();
        TestSupport.await(() -> count() == 2);
        assertEquals("感冒了怎么办", text(1));
        // Options are numbered from 0 on lines split by \r\n, so the "2" sent next picks 流鼻涕, and
        // only the typed "2" shows as the user's row.
        assertEquals("请问你主要有哪种症状？【点击选择】\r\n0：发烧\r\n1：咳嗽\r\n2：流鼻涕", text(0));
        // a number picks the option at that position of the list
        assertTrue(ask("2").startsWith("注意保暖"));
        assertEquals("2", text(1));
        // the option answer opens the radio popup; a pick sends that option
        row(2, "msg_text").performClick();
        // After the two rows added by ask, the option question sits at position 2; its click
        // opened the radio popup, whose row 1 is 咳嗽.
        popupList().findViewHolderForAdapterPosition(1).itemView.performClick();
        // Six rows: the four before plus the picked option and its answer.
        TestSupport.await(() -> count() == 6);
        assertEquals("咳嗽", text(1));
        assertTrue(text(0).startsWith("少吃辛辣"));
        // the check popup sends the ticked contents joined with "、"
        ask("推荐一些健康食谱");
        // The recipe answer at position 0 carries check options, so clicking it opens the
        // multi-select popup.
        row(0, "msg_text").performClick();
        RecyclerView checks = popupList();
        checks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Ticking rows 0 and 2 and confirming sends them in list order, joined as 早餐、晚餐.
        checks.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_confirm).performClick();
        // Ten rows: the eight before the confirm plus the sent picks and their answer.
        TestSupport.await(() -> count() == 10);
        assertEquals("早餐、晚餐", text(1));
        assertEquals("早餐：燕麦粥、鸡蛋、牛奶。\n晚餐：杂粮粥、凉拌豆腐，七分饱即可。", text(0));
    }

    @Test
    public void longPressCopyFeedbackAndDictation() {
        open();
        // The answer at position 0 is long-pressed twice, once for the copy item and once for the
        // feedback item of the same menu.
        String answer = ask("每天喝多少水合适");
        row(0, "msg_text").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly the answer text.
        assertEquals(answer, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(0, "msg_text").performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_feedback).performClick();
        // After 有点吧 is chosen the test waits, since the success toast comes only once the feedback
        // call's answer reaches the main looper.
        awaitText("有点吧").performClick();
        TestSupport.await(() -> "提交成功，感谢你的反馈！".equals(TestSupport.lastToast()));

        // dictation (custom menu MY_VOICE): what the recogniser hears fills the input box
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two recogniser results: sn 1 with ls false is partial, sn 2 with ls true ends the
        // sentence, and their words join into 感冒了怎么办.
        SpeechRecognizer.hear("{\"sn\":1,\"ls\":false,\"ws\":[{\"cw\":[{\"w\":\"感冒\"}]}]}",
                "{\"sn\":2,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"了怎么办\"}]}]}");
        ChatInputView input = activity.findViewById(R.id.chat_input);
        // with these granted, the microphone mode asks for nothing more
        find(input, "语音").performClick();
        // All three permissions were granted before the click, so no runtime request was made.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        input.findViewWithTag("MY_VOICE").performClick();
        TestSupport.await(() -> "感冒了怎么办".equals(input.getInputView().getText().toString()));
    }

    @Test
    public void loggedInSendIsStoredAndReloaded() {
        TestSupport.loginAs("13900000010", "pwd123");
        open();
        String answer = ask("体检报告怎么看");
        // As a logged-in user the exchange must be in GreenDao: two ChatMessage rows and one
        // RecentMessage, all under one session id.
        assertTrue(answer.endsWith("【点击查看详情】"));
        List<ChatMessage> stored = GreenDaoManager.getDaoInstant().getChatMessageDao().loadAll();
        List<RecentMessage> recent = GreenDaoManager.getDaoInstant().getRecentMessageDao().loadAll();
        assertEquals(2, stored.size());
        assertEquals(1, recent.size());
        assertEquals(recent.get(0).getSessionId(), stored.get(0).getSessionId());
        assertEquals(recent.get(0).getSessionId(), stored.get(1).getSessionId());

        // the HTML answer opens the browser with the content as HTML
        row(0, "msg_text").performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browse.getComponent().getClassName());
        // loadAll returns the question first and the answer second, so index 1 holds the HTML the
        // browser must receive.
        String html = stored.get(1).getDataBean().getContent();
        assertEquals(html, browse.getStringExtra("param_content"));
        WebView web = Robolectric.buildActivity(BrowserActivity.class, browse).setup().get().findViewById(R.id.webview);
        // The browser built from that intent must load the HTML through loadDataWithBaseURL rather
        // than as a URL.
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);

        // the expert's avatar opens the expert
        avatar(0).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpertInfoActivity.class.getName(), info.getComponent().getClassName());
        // Position 0 is the expert's answer, so its avatar opens ExpertInfoActivity carrying the
        // same Expert, id 1.
        assertEquals(Long.valueOf(1L), ((Expert) info.getSerializableExtra("data")).getId());

        // reopening loads both as history
        activity.findViewById(R.id.rl_back).performClick();
        // Back finishes the chat; the new open reads both stored rows as history, question at 1
        // and answer at 0.
        assertTrue(activity.isFinishing());
        open();
        assertEquals(2, count());
        assertEquals(answer, text(0));
        assertEquals("体检报告怎么看", text(1));
    }

    @Test
    public void historyPagesOnAfterASendAndImagesKeepTheirShape() throws Exception {
        TestSupport.loginAs("13900000015", "pwd15");
        // The logged-in user's id ties the inserted rows to that user, as the chat's own rows are.
        long userId = SPUtils.getInstance().getLong("SP_USERID");
        ChatMessageDao dao = GreenDaoManager.getDaoInstant().getChatMessageDao();
        // Twelve text rows for expert 1 in session "s", with the seventh constructor argument
        // running 1 to 12; the two pictures after them take 13 and 14.
        for (int i = 1; i <= 12; i++) {
            dao.insert(new ChatMessage(null, "old" + i, "旧消息" + i, IMessage.MessageType.RECEIVE_TEXT.ordinal(),
                    userId, 1L, i, "s", null, null));
        }
        // the two newest rows are a wide and a tall picture, both within the size bounds
        String[] shapes = {"180x60", "60x150"};
        for (int i = 0; i < 2; i++) {
            // Each shape reads width by height, e.g. "180x60" becomes a 180 by 60 pixel PNG in the
            // files directory, whose path is stored in the row.
            String[] size = shapes[i].split("x");
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), shapes[i] + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            dao.insert(new ChatMessage(null, shapes[i], null, IMessage.MessageType.RECEIVE_IMAGE.ordinal(),
                    userId, 1L, 13 + i, "s", file.getPath(), null));
        }
        open();
        // Ten rows make one page: the two pictures plus 旧消息12 down to 旧消息5.
        assertEquals(10, count());
        for (int i = 0; i < 2; i++) {
            // Position 1 holds 180x60 (value 13) and position 0 holds 60x150 (value 14); the
            // picture is the second child of the row's message container and loads asynchronously,
            // hence the wait.
            ImageView image = (ImageView) ((ViewGroup) row(1 - i, "msg_text").getParent()).getChildAt(1);
            TestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable);
            // The layout size must equal the bitmap size, so neither picture is stretched.
            assertEquals(shapes[i], image.getLayoutParams().width + "x" + image.getLayoutParams().height);
        }
        // a send stores two rows above the first page; the next page goes on from 旧消息5
        ask("每天喝多少水合适");
        PullToRefreshLayout pull = activity.findViewById(R.id.pull_to_refresh_layout);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // A down at y 0, then a move and an up at y 400, drags the list down and starts the
            // pull-to-refresh load of the next page.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 0 : 400, 0));
        }
        // Sixteen rows: the twelve before the pull plus the four left, 旧消息4 to 旧消息1 at positions
        // 12 to 15, so the two new rows did not shift the page offset.
        assertEquals(16, count());
        assertEquals("旧消息4", text(12));
        assertEquals("旧消息1", text(15));
    }

    @Test
    public void guestLogsInFromTheChatThenSendsAsTheUser() throws Exception {
        User user = new User();
        user.setPhone("13900000014");
        user.setPwd("pwd14");
        // The account exists on the server, but nothing is stored locally, so the chat opens as a
        // guest.
        ApiManager.getGiantApi().userRegister(user).execute();
        Robolectric.buildActivity(MainActivity.class).setup(); // login refreshes the main tabs
        open();
        ask("每天喝多少水合适");
        // a guest's own avatar opens the login screen
        avatar(1).performClick();
        // Position 1 is the guest's own question, so that avatar belongs to the user and starts
        // LoginActivity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The chat is paused while login runs and resumed afterwards, as when leaving and
        // returning to it.
        controller.pause();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.usernameEt)).setText("13900000014");
        ((EditText) login.findViewById(R.id.pwdEt)).setText("pwd14");
        login.findViewById(R.id.login_bt).performClick();
        // Login finishes its activity only after the server's answer arrives.
        TestSupport.await(login::isFinishing);
        // back in the chat, the next message goes out as the logged-in user
        controller.resume();
        assertTrue(ask("咳嗽").startsWith("少吃辛辣"));
        long userId = SPUtils.getInstance().getLong("SP_USERID");
        // Only the exchange after login is stored under the user id; the earlier guest exchange is
        // not among the two rows.
        List<ChatMessage> mine = GreenDaoManager.getDaoInstant().getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.Userid.eq(userId)).list();
        assertEquals(2, mine.size());
    }

    @Test
    public void failedSendShowsStatusAndRetries() {
        open();
        // With the server stopped the send fails, and the row's resend view is expected to become
        // visible.
        BackendServer.stop();
        try {
            send("每天喝多少水合适");
            TestSupport.await(() -> row(0, "msg_resend").getVisibility() == View.VISIBLE);
        } finally {
            // Restarting in finally keeps the server up for the resend and the later tests even if
            // the wait times out.
            TestSupport.startServer();
        }
        // Clicking resend after the restart makes the chat reach the server; the test waits for
        // three rows and the water answer on top.
        row(0, "msg_resend").performClick();
        TestSupport.await(() -> count() == 3);
        assertTrue(text(0).startsWith("成年人每天喝"));
    }

    @Test
    public void urlAnswerOpensTheBrowserAndAVideoPlays() {
        open(2L);
        // The expected page is the configured api_base_url plus page/law.
        String url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "page/law";
        ask("去哪里查法律条文");
        row(0, "msg_text").performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        // The browser intent for this URL answer carries param_type 0, and the built browser must
        // load that URL.
        assertEquals(0, browse.getIntExtra("param_type", -1));
        WebView web = Robolectric.buildActivity(BrowserActivity.class, browse).setup().get().findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // VideoActivity is started directly with a path under VIDEO_PATH, and its VideoView must
        // receive that path unchanged.
        Intent play = new Intent(activity, VideoActivity.class).putExtra("VIDEO_PATH", "/sdcard/a.mp4");
        VideoView video = Robolectric.buildActivity(VideoActivity.class, play).setup().get().findViewById(R.id.video_view);
        assertEquals("/sdcard/a.mp4", shadowOf(video).getVideoPath());
    }
}
