/*
 * Lets the user type an expert number and sends it, with the token and user id saved in
 * SharedPreferences, to the expertSearch endpoint. On a match it opens ExpertInfoActivity with the
 * first expert found as the "data" extra. Every other outcome ends in a toast: a bad reply shows
 * the server message, an empty list says not found, and a network failure shows the throwable's
 * message.
 */
package com.galbevel.expert.app.tabcontract;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.model.ExpertListRsp;
import com.galbevel.expert.app.utils.MyStatusBarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加专家：按专家号查找，找到后打开专家信息页（在那里添加）
 */
public class ContractAddActivity extends AppCompatActivity {
    @BindView(R.id.et_number)
    EditText etNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_add);
        ButterKnife.bind(this);
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);
    }

    /**
     * Both ids share one handler, and the switch on the view id picks the action.
     */
    @OnClick({R.id.rl_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void search() {
        // Trimming first means input made only of spaces counts as empty and is never sent.
        String number = etNumber.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showShort("请输入专家号");
            return;
        }
        // The request is asynchronous. On Android, Retrofit delivers the callback on the main
        // thread by default, so the toasts and startActivity below run there.
        ApiManager.getGiantApi()
                .expertSearch(SPUtils.getInstance().getString("SP_TOKEN"), SPUtils.getInstance().getLong("SP_USERID"), number)
                .enqueue(new Callback<ExpertListRsp>() {
                    @Override
                    public void onResponse(@NonNull Call<ExpertListRsp> call, @NonNull Response<ExpertListRsp> response) {
                        ExpertListRsp rsp = response.body();
                        // Retrofit gives a null body for a non-2xx HTTP reply, so that case ends
                        // here too, with nothing after the colon.
                        if (rsp == null || rsp.getCode() != 200) {
                            ToastUtils.showShort("查找失败：" + (rsp == null ? "" : rsp.getMessage()));
                        } else if (rsp.getData().getExperts() == null || rsp.getData().getExperts().isEmpty()) {
                            ToastUtils.showShort("没有找到该专家");
                        } else {
                            Intent intent = new Intent(ContractAddActivity.this, ExpertInfoActivity.class);
                            // Only the first match is used, even when the search returns several
                            // experts.
                            intent.putExtra("data", rsp.getData().getExperts().get(0));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ExpertListRsp> call, @NonNull Throwable t) {
                        // Covers network errors and bodies that cannot be converted. The message
                        // may be null, in which case the toast shows "null".
                        ToastUtils.showShort("查找失败：" + t.getMessage());
                    }
                });
    }
}
