package com.galbevel.expert.app.model;

/**
 * 反馈标签列表，与 BaseListRsp 同形（data.list）
 */
public class FeedbackRsp extends BaseListRsp {
}
