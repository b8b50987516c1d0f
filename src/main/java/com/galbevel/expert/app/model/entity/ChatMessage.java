/*
 * Chat message model that feeds the chat list through IMessage and is also a greenDAO entity. The
 * fields from id through dataBean are persisted, and dataBean is stored as a JSON string through
 * DataBeanConverter. The @Transient fields (sender, status, time text and duration) exist only in
 * memory. On a message loaded from the database they are null or zero until the caller sets them.
 */
package com.galbevel.expert.app.model.entity;

import com.galbevel.expert.app.model.ExpertMsgRsp;
import com.google.gson.Gson;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.UUID;

import cn.jiguang.imui.commons.models.IMessage;

/**
 * 聊天消息。发送者、状态、时间文字和时长只在内存中，发送者在读取历史时重新设置。
 */
@Entity
public class ChatMessage implements IMessage {

    /**
     * The id stays null until the message is inserted. The autoincrement flag lets the database
     * assign it then.
     */
    @Id(autoincrement = true)
    private Long id;
    private String msgId;
    private String text;
    private int type;
    private Long userid;
    private Long expertid;
    private long timestamp;
    private String sessionId;
    private String mediaFilePath;
    /** 服务器的回答，点击和反馈用 */
    @Convert(converter = DataBeanConverter.class, columnType = String.class)
    private ExpertMsgRsp.DataBean dataBean;

    @Transient
    private DefaultUser user;
    @Transient
    private MessageStatus status;
    @Transient
    private String timeString;
    @Transient
    private long duration;

    /**
     * Used for new messages: msgId gets a random UUID so the message has an identity before any
     * database id exists. userid, expertid, sessionId and timestamp stay null or 0 until set.
     */
    public ChatMessage(String text, int type, ExpertMsgRsp.DataBean dataBean) {
        this.msgId = UUID.randomUUID().toString();
        this.text = text;
        this.type = type;
        this.dataBean = dataBean;
    }

    /**
     * Takes exactly the persisted fields in declaration order. The transient fields keep their
     * defaults, so the sender must be set separately.
     */
    public ChatMessage(Long id, String msgId, String text, int type, Long userid, Long expertid,
                       long timestamp, String sessionId, String mediaFilePath, ExpertMsgRsp.DataBean dataBean) {
        this.id = id;
        this.msgId = msgId;
        this.text = text;
        this.type = type;
        this.userid = userid;
        this.expertid = expertid;
        this.timestamp = timestamp;
        this.sessionId = sessionId;
        this.mediaFilePath = mediaFilePath;
        this.dataBean = dataBean;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getMediaFilePath() {
        return mediaFilePath;
    }

    public void setMediaFilePath(String mediaFilePath) {
        this.mediaFilePath = mediaFilePath;
    }

    public ExpertMsgRsp.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(ExpertMsgRsp.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    public DefaultUser getFromUser() {
        return user;
    }

    /**
     * Sets the same sender field as setUser(DefaultUser), so the later call wins.
     */
    public void setUserInfo(DefaultUser user) {
        this.user = user;
    }

    public void setUser(DefaultUser user) {
        this.user = user;
    }

    /**
     * Builds the sender from a User, turning its id into a decimal string; for example, an id of
     * 42 becomes "42". The user must not be null.
     */
    public void setUser(User user) {
        this.user = new DefaultUser(String.valueOf(user.getUserId()), user.getName(), user.getAvatar());
    }

    @Override
    public MessageStatus getMessageStatus() {
        return status;
    }

    public void setMessageStatus(MessageStatus status) {
        this.status = status;
    }

    @Override
    public String getTimeString() {
        return timeString;
    }

    public void setTimeString(String timeString) {
        this.timeString = timeString;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** DataBean 以 JSON 文本保存 */
    public static class DataBeanConverter implements PropertyConverter<ExpertMsgRsp.DataBean, String> {
        @Override
        public ExpertMsgRsp.DataBean convertToEntityProperty(String databaseValue) {
            // A null column maps to a null bean without calling Gson. Otherwise the stored JSON is
            // parsed back into a DataBean.
            return databaseValue == null ? null : new Gson().fromJson(databaseValue, ExpertMsgRsp.DataBean.class);
        }

        @Override
        public String convertToDatabaseValue(ExpertMsgRsp.DataBean entityProperty) {
            // A null bean returns null, so no JSON text is written for it. Otherwise Gson
            // serializes the bean's fields to a JSON string.
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
