/*
 * Login response whose data holds the userId and token that later authenticated calls send back,
 * plus the profile avatar, name and address; data is null when the JSON has none.
 */
package com.galbevel.expert.app.model;

/**
 * 登录返回：用户 id、token、头像、昵称、地址
 */
public class UserLoginRsp extends BaseRsp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private Long userId;
        private String token;
        private String avatar;
        private String name;
        private String address;

        public Long getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
