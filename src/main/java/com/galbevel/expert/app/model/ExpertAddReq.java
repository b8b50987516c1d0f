/*
 * Write-only JSON body for contract/add and contract/remove; Gson serialises the private fields
 * and leaves out any Long that was never set.
 */
package com.galbevel.expert.app.model;

/**
 * 添加/移除联系人（专家）
 */
public class ExpertAddReq {
    private String token;
    private Long userId;
    private Long expertId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setExpertId(Long expertId) {
        this.expertId = expertId;
    }
}
