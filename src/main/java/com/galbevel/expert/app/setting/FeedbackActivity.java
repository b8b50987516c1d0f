/*
 * Shows a feedback form where the user can type a suggestion and pick tags from a list loaded from
 * the server, then submits both as one message. onCreate binds the views, builds the tag adapter
 * over mTags, and then requests the tags; the response callback appends them to mTags and
 * refreshes the adapter. On submit, commitSuggest joins the trimmed text and the selected tags,
 * each followed by ";", and sends the result through send. Because send is protected, a subclass
 * can post the same request to another endpoint. Page analytics start in onResume and end in
 * onPause.
 */
package com.galbevel.expert.app.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.model.BaseRsp;
import com.galbevel.expert.app.model.FeedbackReq;
import com.galbevel.expert.app.model.FeedbackRsp;
import com.galbevel.expert.app.model.entity.User;
import com.galbevel.expert.app.utils.LogUtils;
import com.galbevel.expert.app.utils.MyStatusBarUtil;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends AppCompatActivity {
	public static final String PAGENAME = "应用反馈页";

	@BindView(R.id.tagFlowlayout)
	TagFlowLayout tagFlowlayout;
	@BindView(R.id.suggestEt)
	EditText suggestEt;
	@BindView(R.id.commitBt)
	Button commitBt;
	@BindView(R.id.rl_back)
	RelativeLayout rlBack;
	@BindView(R.id.title_tv)
	TextView titleTv;
	@BindView(R.id.title_container)
	RelativeLayout titleContainer;

	/**
	 * Tag texts in display order. A position reported by the layout (click or selection) indexes
	 * this list. It starts empty and only grows when getTagsData appends to it.
	 */
	private List<String> mTags = new ArrayList<>();
	private TagAdapter tagAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		ButterKnife.bind(this);
		MyStatusBarUtil.setTransparent(this);
		MyStatusBarUtil.setLightMode(this);

		initTagFl();
		getTagsData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this, PAGENAME);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onPageStart(this, PAGENAME);
	}

	@OnClick({R.id.rl_back, R.id.commitBt})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.commitBt:
				commitSuggest();
				break;
		}
	}

	private void initTagFl() {
		final LayoutInflater mInflater = LayoutInflater.from(this);
		// The adapter must exist before getTagsData runs, because the response callback calls
		// notifyDataChanged on it.
		tagAdapter = new TagAdapter<String>(mTags) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) mInflater.inflate(R.layout.layout_tag,
						tagFlowlayout, false);
				tv.setText(s);
				return tv;
			}

			@Override
			public boolean setSelected(int position, String t) {
				// Returning false for every position leaves no tag preselected when the adapter is
				// set or refreshed.
				return false;
			}
		};
		/** 标签点击事件 */
		tagFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				LogUtils.debugInfo("tag=" + mTags.get(position));
				return true;
			}
		});
		/** 选中标签变化时 */
		tagFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				LogUtils.debugInfo("choose:" + selectPosSet.toString());
			}
		});
		tagFlowlayout.setAdapter(tagAdapter);
	}

	/**
	 * 获取问题标签，更新数据
	 */
	private void getTagsData() {
		User user = User.fromSP();
		// The user's token and id come from stored preferences. The literal 2 is passed unchanged
		// to the tag-list endpoint.
		Call<FeedbackRsp> call = ApiManager.getGiantApi().tagList(user.getToken(), user.getUserId(), 2);
		call.enqueue(new Callback<FeedbackRsp>() {
			@Override
			public void onResponse(@NonNull Call<FeedbackRsp> call, @NonNull Response<FeedbackRsp> response) {
				LogUtils.debugInfo("onResponse");
				FeedbackRsp rsp = response.body();
				if (rsp == null) {
					return;
				}
				LogUtils.debugLongInfo(new Gson().toJson(rsp));
				// For a null body or a non-200 code, the method returns without a message, and the
				// tag area stays as it was (empty on first load).
				if (rsp.getCode() != 200) {
					return;
				}
				List<String> list = rsp.getData().getList();
				if (list != null && list.size() > 0) {
					// addAll appends rather than replaces, so the adapter is notified only when
					// the server actually returned tags.
					mTags.addAll(list);
					tagAdapter.notifyDataChanged();
				}
				LogUtils.debugLongInfo(new Gson().toJson(mTags));
			}

			@Override
			public void onFailure(@NonNull Call<FeedbackRsp> call, @NonNull Throwable t) {
				LogUtils.debugInfo("onFailure");
				t.printStackTrace();
			}
		});
	}

	/**
	 * 反馈的接口（专家反馈页改用 expertFeedback）
	 */
	protected Call<BaseRsp> send(FeedbackReq req) {
		return ApiManager.getGiantApi().appFeedback(req);
	}

	/**
	 * 提交建议
	 */
	private void commitSuggest() {
		User user = User.fromSP();
		FeedbackReq req = new FeedbackReq();
		req.setToken(user.getToken());
		req.setUserId(user.getUserId());
		StringBuilder sb = new StringBuilder();
		String edMsg = suggestEt.getText().toString().trim();
		// Text is added only if it is non-empty after trimming. For example, "  slow  " becomes
		// "slow;", while spaces alone add nothing.
		if (!TextUtils.isEmpty(edMsg)) {
			sb.append(edMsg);
			sb.append(";");
		}
		// Selected positions map into mTags. With tags ["A","B","C"], the text "slow" and
		// positions 0 and 2 selected, the message is "slow;A;C;".
		for (Integer i : tagFlowlayout.getSelectedList()) {
			sb.append(mTags.get(i));
			sb.append(";");
		}
		req.setMessage(sb.toString());
		LogUtils.debugInfo(req.getMessage());
		// Empty text and no selected tags leave the builder empty, so the user gets a toast and no
		// request is sent.
		if (sb.toString().length() <= 0) {
			ToastUtils.showShort("你什么都还没有填呢");
			return;
		}
		Call<BaseRsp> call = send(req);
		call.enqueue(new Callback<BaseRsp>() {
			@Override
			public void onResponse(@NonNull Call<BaseRsp> call, @NonNull Response<BaseRsp> response) {
				LogUtils.debugInfo("onResponse");
				BaseRsp rsp = response.body();
				if (rsp == null) {
					return;
				}
				LogUtils.debugLongInfo(new Gson().toJson(rsp));
				// Only code 200 closes the page. Any other code shows the server's message and
				// keeps the form filled in.
				if (rsp.getCode() == 200) {
					ToastUtils.showShort("提交成功，感谢你的反馈！");
					finish();
				} else {
					ToastUtils.showShort("提交异常:" + rsp.getMessage());
				}
			}

			@Override
			public void onFailure(@NonNull Call<BaseRsp> call, @NonNull Throwable t) {
				LogUtils.debugInfo("onFailure");
				t.printStackTrace();
				ToastUtils.showShort("提交失败，请重试");
			}
		});
	}
}
