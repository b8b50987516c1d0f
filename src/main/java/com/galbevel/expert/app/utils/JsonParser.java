/*
 * Extracts plain text from the JSON results of iFlytek dictation and translation. Parse errors are
 * printed and never thrown to the caller.
 */
package com.galbevel.expert.app.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 讯飞听写结果解析
 */
public class JsonParser {

    /**
     * 听写结果 {"ws":[{"cw":[{"w":"词"}]}]}：每个 ws 取第一个候选词，按顺序拼接
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            // A parse error stops the loop but keeps the words already appended. If the third ws
            // entry lacks cw, the first two words are returned joined.
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each segment is used. The rest are ignored.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }

    /**
     * 翻译结果 {"trans_result":{"src":"原文","dst":"译文"}} 中 key 对应的文字，没有时为空串
     */
    public static String parseTransResult(String json, String key) {
        try {
            // optString gives "" for a missing key, while a missing trans_result or invalid JSON
            // throws and also ends in "".
            return new JSONObject(json).getJSONObject("trans_result").optString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
