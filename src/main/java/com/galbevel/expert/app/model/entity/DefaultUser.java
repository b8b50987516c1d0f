/*
 * Holds a sender's id, display name and avatar, all fixed at construction, and exposes them to the
 * chat UI through IUser. getAvatarFilePath returns the avatar string exactly as it was given.
 */
package com.galbevel.expert.app.model.entity;

import cn.jiguang.imui.commons.models.IUser;

/**
 * 聊天消息的发送者（用户或专家）
 */
public class DefaultUser implements IUser {

    private String id;
    private String displayName;
    private String avatar;

    public DefaultUser(String id, String displayName, String avatar) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getAvatarFilePath() {
        return avatar;
    }
}
