/*
 * JSON body for experience/consult and expert/consult that carries the token, user, expert,
 * session id and question text. Only expertId can be read back; the other fields are write-only.
 */
package com.galbevel.expert.app.model;

/**
 * 向专家提问
 */
public class ExpertMsgReq {
    private String token;
    private Long userId;
    private Long expertId;
    private String sessionId;
    private String content;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getExpertId() {
        return expertId;
    }

    public void setExpertId(Long expertId) {
        this.expertId = expertId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
