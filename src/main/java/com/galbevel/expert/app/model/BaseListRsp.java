/*
 * Response whose payload is a list of strings under data.list, on top of the code and message from
 * BaseRsp; data or list stays null when the JSON lacks it.
 */
package com.galbevel.expert.app.model;

import java.util.List;

/**
 * 返回字符串列表（data.list）
 */
public class BaseListRsp extends BaseRsp {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}
