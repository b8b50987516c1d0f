/*
 * Holds one row of the greenDAO recent-message table: one row per user and expert pair, with the
 * expert's display name and avatar, the latest message text and its time, a second timestamp named
 * topTimestamp, and a session id. The key is a boxed Long, so a null id on insert lets SQLite
 * assign the next autoincrement value. The two timestamps are primitives and read 0 when never
 * set.
 */
package com.galbevel.expert.app.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 最近消息：每个用户和专家一行（userid + expertid 唯一，insertOrReplace 替换旧行）
 */
@Entity(indexes = {@Index(value = "userid, expertid", unique = true)})
public class RecentMessage {

    @Id(autoincrement = true)
    private Long id;
    private Long userid;
    private Long expertid;
    private String expertName;
    private String expertAvatar;
    private String recentContent;
    private long recentTimestamp;
    private long topTimestamp;
    private String sessionId;

    // All-fields constructor. greenDAO's generated DAO builds entities this way when it reads
    // rows, so the order of its parameters must follow the column order.
    public RecentMessage(Long id, Long userid, Long expertid, String expertName, String expertAvatar,
                         String recentContent, long recentTimestamp, long topTimestamp, String sessionId) {
        this.id = id;
        this.userid = userid;
        this.expertid = expertid;
        this.expertName = expertName;
        this.expertAvatar = expertAvatar;
        this.recentContent = recentContent;
        this.recentTimestamp = recentTimestamp;
        this.topTimestamp = topTimestamp;
        this.sessionId = sessionId;
    }

    // Leaves every object field null and both timestamps at 0 until the setters fill them.
    public RecentMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getExpertid() {
        return expertid;
    }

    public void setExpertid(Long expertid) {
        this.expertid = expertid;
    }

    public String getExpertName() {
        return expertName;
    }

    public void setExpertName(String expertName) {
        this.expertName = expertName;
    }

    public String getExpertAvatar() {
        return expertAvatar;
    }

    public void setExpertAvatar(String expertAvatar) {
        this.expertAvatar = expertAvatar;
    }

    public String getRecentContent() {
        return recentContent;
    }

    public void setRecentContent(String recentContent) {
        this.recentContent = recentContent;
    }

    public long getRecentTimestamp() {
        return recentTimestamp;
    }

    public void setRecentTimestamp(long recentTimestamp) {
        this.recentTimestamp = recentTimestamp;
    }

    public long getTopTimestamp() {
        return topTimestamp;
    }

    public void setTopTimestamp(long topTimestamp) {
        this.topTimestamp = topTimestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
