/*
 * Login screen that checks the phone and password fields, posts them to user/login and, on code
 * 200, saves the session through MainActivity before closing. Registration is opened for a result,
 * so the new phone and password come back into the fields; the back area just finishes. TCAgent
 * page timing starts in onResume and ends in onPause under PAGENAME, so the two calls stay paired.
 */
package com.galbevel.expert.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.main.MainActivity;
import com.galbevel.expert.app.model.UserLoginRsp;
import com.galbevel.expert.app.model.entity.User;
import com.galbevel.expert.app.utils.LogUtils;
import com.galbevel.expert.app.utils.MyStatusBarUtil;
import com.tendcloud.tenddata.TCAgent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @功能 登录页面
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Used by both onPageStart and onPageEnd, so both calls name the same page.
     */
    public static final String PAGENAME = "登录页";
    //注册页请求码
    private static final int RC_REGISTER = 1;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.rl_sign)
    LinearLayout rlSign;
    @BindView(R.id.usernameEt)
    EditTextWithClear usernameEt;
    @BindView(R.id.pwdEt)
    PasswordEditText pwdEt;
    @BindView(R.id.login_bt)
    Button loginBt;
    @BindView(R.id.register_tv)
    TextView registerTv;
    @BindView(R.id.forget_tv)
    TextView forgetTv;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_container)
    RelativeLayout titleContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, otherwise the bound ids are not yet in the view tree.
        ButterKnife.bind(this);

        //状态栏透明和间距处理
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);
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

    /**
     * A single handler serves four ids, so a new id must be added both to the annotation and to
     * the switch.
     */
    @OnClick({R.id.login_bt, R.id.register_tv, R.id.forget_tv, R.id.rl_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_bt:
                login();
                break;
            case R.id.register_tv:
                startActivityForResult(new Intent(this, RegisterActivity.class), RC_REGISTER);
                break;
            case R.id.forget_tv:
                ToastUtils.showShort("功能规划中");
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    //注册成功后带回手机号和密码
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result leaves the fields unchanged.
        if (requestCode == RC_REGISTER && resultCode == RESULT_OK) {
            usernameEt.setText(data.getStringExtra("phone"));
            pwdEt.setText(data.getStringExtra("pwd"));
        }
    }

    /**
     * The phone is checked first, so when both fields are empty only the phone field shakes.
     */
    private void login() {
        final String phone = usernameEt.getText().toString();
        final String pwd = pwdEt.getText().toString();
        // Only emptiness is checked here; the format of the phone number is not validated.
        if (TextUtils.isEmpty(phone)) {
            usernameEt.setShakeAnimation();
            ToastUtils.showShort("请输入手机号");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            pwdEt.setShakeAnimation();
            ToastUtils.showShort("请输入密码");
            return;
        }

        // Only phone and pwd are set on the request body.
        User user = new User();
        user.setPhone(phone);
        user.setPwd(pwd);
        // The callback runs on the main thread because ApiManager installs a main-looper executor,
        // so finish() and the toasts are called directly.
        ApiManager.getGiantApi().userLogin(user).enqueue(new retrofit2.Callback<UserLoginRsp>() {
            @Override
            public void onResponse(Call<UserLoginRsp> call, Response<UserLoginRsp> response) {
                LogUtils.debugInfo("onResponse");
                UserLoginRsp rsp = response.body();
                // A null body, which Retrofit gives for a non-2xx HTTP status, and any code other
                // than 200 both count as failure.
                if (rsp != null && rsp.getCode() == 200) {
                    //登录成功，保存与自动登录相同的数据
                    MainActivity.saveLogin(rsp, phone, pwd);
                    MainActivity.refreshData();
                    finish();
                } else {
                    // Shows the server message when a body exists, and the HTTP reason phrase
                    // otherwise.
                    ToastUtils.showShort("登录失败：" + (rsp != null ? rsp.getMessage() : response.message()));
                }
            }

            @Override
            public void onFailure(Call<UserLoginRsp> call, Throwable throwable) {
                LogUtils.debugInfo("onFailure");
                ToastUtils.showShort("登录失败，请重试");
            }
        });
    }
}
