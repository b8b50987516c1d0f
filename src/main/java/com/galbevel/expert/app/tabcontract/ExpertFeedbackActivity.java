/*
 * Reuses FeedbackActivity's screen and submit flow for feedback about one expert. It retitles the
 * page, hides the tag layout, and overrides send so the request carries the expert id from the
 * "data" extra and goes to expertFeedback.
 */
package com.galbevel.expert.app.tabcontract;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.model.BaseRsp;
import com.galbevel.expert.app.model.FeedbackReq;
import com.galbevel.expert.app.model.entity.Expert;
import com.galbevel.expert.app.setting.FeedbackActivity;

import retrofit2.Call;

/**
 * 专家反馈：应用反馈页的文字部分，提交给 "data" 传入的专家
 */
public class ExpertFeedbackActivity extends FeedbackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.expert_feedback_title);
        findViewById(R.id.tagFlowlayout).setVisibility(View.GONE);
    }

    @Override
    protected Call<BaseRsp> send(FeedbackReq req) {
        // Requires a "data" extra holding an Expert. Without it the extra is null and getId throws
        // NullPointerException.
        req.setExpertId(((Expert) getIntent().getSerializableExtra("data")).getId());
        return ApiManager.getGiantApi().expertFeedback(req);
    }
}
