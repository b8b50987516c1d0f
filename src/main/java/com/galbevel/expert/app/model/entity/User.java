/*
 * Carries a user's token, id, avatar, name, phone and password as a request body. fromSP rebuilds
 * just the token and id that were saved in SharedPreferences at login. phone and pwd have only
 * setters, so this class can set them but not read them.
 */
package com.galbevel.expert.app.model.entity;

import com.blankj.utilcode.util.SPUtils;

/**
 * 用户（登录、注册、注销的请求体）
 */
public class User {

    private String token;
    private Long userId;
    private String avatar;
    private String name;
    private String phone;
    private String pwd;

    /**
     * 登录后保存在 SP 中的 token 和 userId
     */
    public static User fromSP() {
        // Only token and userId are filled. SPUtils returns its defaults for absent keys: an empty
        // string and -1 in blankj utilcode. A logged-out read therefore gives token "" and userId
        // -1, never null.
        User user = new User();
        user.setToken(SPUtils.getInstance().getString("SP_TOKEN"));
        user.setUserId(SPUtils.getInstance().getLong("SP_USERID"));
        return user;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
