/*
 * One JSON body shared by chat/helpful, feedback/app and feedback/expert; callers set only the
 * fields their call needs, and unset object fields stay null.
 */
package com.galbevel.expert.app.model;

/**
 * 反馈：应用反馈（message）、专家反馈（message + expertId）、回答是否有用（messageId + isHelpful）
 */
public class FeedbackReq {
    private String token;
    private Long userId;
    private String message;
    private Long messageId;
    /**
     * A primitive int, so it is always serialised and is 0 when setIsHelpful is not called.
     */
    private int isHelpful;
    private Long expertId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public void setIsHelpful(int isHelpful) {
        this.isHelpful = isHelpful;
    }

    public void setExpertId(Long expertId) {
        this.expertId = expertId;
    }
}
