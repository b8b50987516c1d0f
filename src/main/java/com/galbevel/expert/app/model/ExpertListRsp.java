/*
 * Response for expert lists from experience/experts, contract/list and expert/search, with the
 * experts under data.experts.
 */
package com.galbevel.expert.app.model;

import com.galbevel.expert.app.model.entity.Expert;

import java.util.List;

/**
 * 专家列表（data.experts）
 */
public class ExpertListRsp extends BaseRsp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Expert> experts;

        public List<Expert> getExperts() {
            return experts;
        }
    }
}
