/*
 * Robolectric tests of the local store that the chat and the messages tab read, and of the
 * speech-result JSON parser. They run against the greenDAO session that the app opens at startup,
 * with no setup of their own. They cover three things: the one-row-per-user-and-expert rule of
 * recent messages, a round trip of a received answer's server data, and how dictation and
 * translation results are parsed.
 */
package com.galbevel.expert.app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galbevel.expert.app.model.db.gen.ChatMessageDao;
import com.galbevel.expert.app.model.db.gen.GreenDaoManager;
import com.galbevel.expert.app.model.db.gen.RecentMessageDao;
import com.galbevel.expert.app.model.entity.ChatMessage;
import com.galbevel.expert.app.model.entity.DefaultUser;
import com.galbevel.expert.app.model.entity.RecentMessage;
import com.galbevel.expert.app.model.entity.User;
import com.galbevel.expert.app.utils.JsonParser;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jiguang.imui.commons.models.IMessage;

/** The local store the chat and the messages tab rest on (the App from the manifest opens it). */
@RunWith(RobolectricTestRunner.class)
public class ChatStoreTest {

    /**
     * Builds an unsaved row with only user, expert and content set and no id, so any replacement
     * on insert has to come from the user-expert pair.
     */
    private static RecentMessage recent(long userId, long expertId, String content) {
        RecentMessage r = new RecentMessage();
        r.setUserid(userId);
        r.setExpertid(expertId);
        r.setRecentContent(content);
        return r;
    }

    @Test
    public void recentMessageIsOneRowPerUserAndExpert() {
        RecentMessageDao dao = GreenDaoManager.getDaoInstant().getRecentMessageDao();
        dao.insertOrReplace(recent(5, 1, "first"));
        dao.insertOrReplace(recent(5, 2, "other expert"));
        dao.insertOrReplace(recent(5, 1, "second"));

        // Three inserts leave two rows: the second insert for user 5 and expert 1 replaced the
        // first, as the content "second" shows.
        assertEquals(2, dao.count());
        RecentMessage found = dao.queryBuilder().where(RecentMessageDao.Properties.Userid.eq(5L),
                RecentMessageDao.Properties.Expertid.eq(1L)).unique();
        assertEquals("second", found.getRecentContent());
    }

    @Test
    public void storedAnswerKeepsItsServerDataAndAuthorIsDefaultUser() {
        // Server data parsed with Gson: message id 42 and one option with index 1.
        ExpertMsgRsp.DataBean data = new Gson().fromJson(
                "{\"content\":\"q\",\"optionType\":1,\"messageId\":42,\"options\":[{\"index\":1,\"content\":\"A\"}]}",
                ExpertMsgRsp.DataBean.class);
        // The message type is stored as the ordinal of the IMUI RECEIVE_TEXT type.
        ChatMessage answer = new ChatMessage("q", IMessage.MessageType.RECEIVE_TEXT.ordinal(), data);
        answer.setUserid(5L);
        answer.setExpertid(1L);
        GreenDaoManager.getDaoInstant().getChatMessageDao().insert(answer);
        // Clearing the session's identity cache makes the query below build a fresh object from
        // the database, so the asserts prove the server data was persisted rather than kept in
        // memory.
        GreenDaoManager.getDaoInstant().clear();

        ChatMessage read = GreenDaoManager.getDaoInstant().getChatMessageDao().queryBuilder()
                .where(ChatMessageDao.Properties.Userid.eq(5L), ChatMessageDao.Properties.Expertid.eq(1L))
                .unique();
        assertEquals(answer.getMsgId(), read.getMsgId());
        assertEquals(Long.valueOf(42), read.getDataBean().getMessageId());
        assertEquals("A", read.getDataBean().getOptions().get(0).getContent());

        User user = new User();
        user.setUserId(5L);
        read.setUser(user);
        // getFromUser wraps the set User in a DefaultUser whose id is the user id as a string, so
        // 5 becomes "5".
        assertTrue(read.getFromUser() instanceof DefaultUser);
        assertEquals("5", ((DefaultUser) read.getFromUser()).getId());
    }

    @Test
    public void dictationJoinsTheFirstCandidateOfEachWord() {
        // Only the first candidate of each word entry is kept: "今天" from the first entry's two
        // candidates and "天气" from the second join to "今天天气".
        assertEquals("今天天气", JsonParser.parseIatResult(
                "{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"今天\"},{\"w\":\"金天\"}]},{\"cw\":[{\"w\":\"天气\"}]}]}"));
        // parseTransResult reads the named key, here "dst", inside trans_result.
        assertEquals("weather", JsonParser.parseTransResult(
                "{\"trans_result\":{\"src\":\"天气\",\"dst\":\"weather\"}}", "dst"));
    }
}
