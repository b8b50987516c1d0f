/*
 * Registration screen that checks a phone number by SMS code and then creates the account on the
 * server. At creation it asks for phone permissions and registers an SMSSDK event handler. Tapping
 * send requests a code and starts a 60-second cooldown on the button. Tapping register checks the
 * inputs and submits the code. SMSSDK results are forwarded through a Handler into handleMessage,
 * and a verified code triggers register(). register() posts the user and, on server code 200,
 * hands phone and password back to the caller and finishes. The ready flag ties handler
 * registration in registerSDK to unregistration in onDestroy.
 */
package com.galbevel.expert.app.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.blankj.utilcode.util.ToastUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.model.BaseRsp;
import com.galbevel.expert.app.model.entity.User;
import com.galbevel.expert.app.utils.LogUtils;
import com.galbevel.expert.app.utils.MyStatusBarUtil;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.mob.MobSDK;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @功能 注册页面
 */
public class RegisterActivity extends AppCompatActivity implements Handler.Callback,
        EasyPermissions.PermissionCallbacks {

  /**
   * Label passed to TCAgent in onResume and onPause, so time on this screen is tracked under one
   * page name.
   */
  public static final String PAGENAME = "注册页";
  //申请权限请求码
  private int RC_SMS = 10;
  @BindView(R.id.title_tv)
  TextView titleTv;
  @BindView(R.id.agreement_tv)
  TextView agreementTv;
  @BindView(R.id.title_container)
  RelativeLayout titleContainer;
  @BindView(R.id.rl_back)
  RelativeLayout rlBack;
  @BindView(R.id.usernameEt)
  EditTextWithClear usernameEt;
  @BindView(R.id.pwdEt)
  PasswordEditText pwdEt;
  @BindView(R.id.codeEt)
  EditTextWithClear codeEt;
  @BindView(R.id.rl_sign)
  LinearLayout rlSign;
  @BindView(R.id.sendSMS)
  Button sendSMS;
  @BindView(R.id.agree_cb)
  CheckBox agreeCb;
  @BindView(R.id.register_bt)
  Button registerBt;

  /**
   * Drives the sendSMS button's text, colour and clickability during the cooldown.
   */
  private TimeCount time;

  /**
   * Used for both requesting and submitting the code, so both calls refer to the same number.
   */
  public static final String COUNTRY_CODE = "86";
  public static final String TEMP_CODE = "1319972";
  LoadingPopupView loading;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);

    //状态栏透明和间距处理
    MyStatusBarUtil.setTransparent(this);
    MyStatusBarUtil.setLightMode(this);

    // 60,000 ms total with 1,000 ms ticks, so the button counts down in whole seconds.
    time = new TimeCount(60 * 1000, 1000);// 构造CountDownTimer对象
    // One loading popup shared by the whole flow: shown in verificationCode and dismissed on every
    // path that ends it.
    loading =  new XPopup.Builder(this).asLoading();

    // registerSDK runs here and again on grant; the ready flag makes the second call a no-op.
    initPermissions();
    //注册SMSSDK
    registerSDK();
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
   * 获取相关权限
   */
  private void initPermissions() {
    //必要权限
    String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_CONTACTS ,//联系人
            Manifest.permission.READ_EXTERNAL_STORAGE,//读写文件
    };

    //是否已有权限
    boolean hasPermissions = EasyPermissions.hasPermissions(this, permissions);
    if (!hasPermissions) {
      LogUtils.debugInfo("没有收发短信权限，需要申请");
      EasyPermissions.requestPermissions(this, getResources().getString(R.string.rationale_receive_sms), RC_SMS, permissions);
    }else {
      LogUtils.debugInfo("已有收发短信权限");
    }
  }

  //接收回调结果
  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Passes the result to EasyPermissions, which in turn calls onPermissionsGranted or
    // onPermissionsDenied on this activity.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  //多个权限赋予成功
  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {
    ToastUtils.showShort("授权成功");

    registerSDK();
  }

  //多个权限赋予失败
  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    ToastUtils.showShort("授权失败");
    //如果权限被拒绝，弹出弹框，指引用户到设置中手动设置权限
    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
      new AppSettingsDialog.Builder(this).build().show();
    }
  }

  private void registerSDK() {
    // Prevents a second event handler from being registered when both onCreate and the grant
    // callback call this method.
    if (ready) {
      return;
    }
    // Shows a warning toast when the MobSDK app key equals this fixed value; registration still
    // continues.
    if ("moba6b6c6d6".equalsIgnoreCase(MobSDK.getAppkey())) {
      Toast.makeText(this, "请不要使用demo中的appkey", Toast.LENGTH_SHORT).show();
    }

    // The Handler is bound to the looper of the calling thread, here the main thread. Whatever
    // thread calls afterEvent, the result is handled in handleMessage on that looper.
    Handler handler = new Handler(this);
    EventHandler eh = new EventHandler() {

      @Override
      public void afterEvent(int event, int result, Object data) {
        // Event goes in arg1, result in arg2 and payload in obj; handleMessage reads the same
        // three slots.
        Message msg = new Message();
        msg.arg1 = event;
        msg.arg2 = result;
        msg.obj = data;
        handler.sendMessage(msg);
      }

    };
    SMSSDK.registerEventHandler(eh); //注册短信回调

    // Set only after registration, so onDestroy unregisters only if a handler was actually added.
    ready = true;
    LogUtils.debugInfo("注册Mob的SMSSDK完成");
  }

  //倒计时功能
  class TimeCount extends CountDownTimer {
    /**
     * For example, 60,000 ms with a 1,000 ms interval gives a tick about every second until
     * finish.
     */
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
    }

    @Override
    public void onFinish() {// 计时完毕时触发
      // Restores the clickable button; handleMessage also calls this directly when sending fails.
      sendSMS.setText("重新获取");
      sendSMS.setClickable(true);
      sendSMS.setBackgroundColor(Color.parseColor("#6495ED"));
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
      sendSMS.setBackgroundColor(Color.parseColor("#B6B6D8"));
      sendSMS.setClickable(false);
      // Integer division drops the remainder, e.g. 42,300 ms left shows "42s".
      sendSMS.setText(millisUntilFinished / 1000 + "s");
    }
  }

  /**
   * 注册用户
   */
  private void register() {
    // Runs only after handleMessage sees a verified code, so the fields are read again at that
    // point.
    final String phone = usernameEt.getText().toString();
    final String pwd = pwdEt.getText().toString();

    // The loading popup is already showing from the submit step, so each early return must dismiss
    // it.
    if (TextUtils.isEmpty(phone)) {
      loading.dismiss();
      ToastUtils.showShort("请输入手机号");
      return;
    }

    if (TextUtils.isEmpty(pwd)) {
      loading.dismiss();
      ToastUtils.showShort("请输入密码");
      return;
    }

    User user = new User();
    user.setPhone(phone);
    user.setPwd(pwd);
    // The call runs asynchronously; both callbacks dismiss the loading popup before anything else.
    ApiManager.getGiantApi().userRegister(user).enqueue(new retrofit2.Callback<BaseRsp>() {
      @Override
      public void onResponse(Call<BaseRsp> call, Response<BaseRsp> response) {
        loading.dismiss();
        LogUtils.debugInfo("onResponse");
        BaseRsp rsp = response.body();
        LogUtils.debugInfo(new Gson().toJson(rsp));
        // Success requires a parsed body with code 200. Otherwise the toast uses the body's
        // message, or the HTTP status message when there is no body.
        if (rsp != null && rsp.getCode() == 200) {
          // Returns the phone and password to the caller as the RESULT_OK data.
          Intent intent = new Intent();
          intent.putExtra("phone", phone);
          intent.putExtra("pwd", pwd);
          setResult(RESULT_OK, intent);//告知 跳转的页面，并返回值给其 results
          TCAgent.onRegister(phone, TDAccount.AccountType.REGISTERED, null);
          finish();
        }else {
          ToastUtils.showLong("注册失败："+(rsp != null ? rsp.getMessage() : response.message()));
        }
      }

      @Override
      public void onFailure(Call<BaseRsp> call, Throwable throwable) {
        loading.dismiss();
        LogUtils.debugInfo("onFailure");
        ToastUtils.showShort("注册失败，请重试");
      }
    });
  }

  private void sendSMS() {
    String phone = usernameEt.getText().toString();
    // With an empty number no request is sent and the cooldown does not start.
    if (TextUtils.isEmpty(phone)) {
      usernameEt.setShakeAnimation();
      ToastUtils.showShort("请输入手机号");
      return;
    }
    //开启短信验证频率，避免用户过于频繁获取验证码
    time.start();
    SMSSDK.getVerificationCode(COUNTRY_CODE, phone);
    LogUtils.debugInfo("发送短信到" + phone);
  }

  /**
   * Checks phone, password, code and the agreement box in that order, and stops at the first
   * failure without showing the loading popup.
   */
  private void verificationCode() {
    String phone = usernameEt.getText().toString();
    String pwd = pwdEt.getText().toString();
    String code = codeEt.getText().toString();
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

    if (TextUtils.isEmpty(code)) {
      codeEt.setShakeAnimation();
      ToastUtils.showShort("请输入验证码");
      return;
    }

    if (!agreeCb.isChecked()) {
      ToastUtils.showShort("请先同意《用户隐私政策协议》");
      return;
    }

    // The outcome arrives later as EVENT_SUBMIT_VERIFICATION_CODE in handleMessage, which either
    // registers or dismisses the loading popup.
    SMSSDK.submitVerificationCode(COUNTRY_CODE, phone, code);
    loading.show();
  }

  @OnClick({R.id.agreement_tv, R.id.rl_back, R.id.register_bt, R.id.sendSMS})
  public void onViewClicked(View view) {
    // One method serves all four bound views, so each case is chosen by view id.
    switch (view.getId()) {
      case R.id.agreement_tv:
        AgreementPopup popup = new AgreementPopup(this);
        new XPopup.Builder(this)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(popup)
                .show();
        break;
      case R.id.rl_back:
        finish();
        break;
      case R.id.register_bt:
        verificationCode();
        break;
      case R.id.sendSMS:
        sendSMS();
        break;
    }
  }

  /**
   * False until registerSDK completes; read by registerSDK and onDestroy.
   */
  private boolean ready;

  @Override
  protected void onDestroy() {
    // Cancelling stops further ticks from touching the button after the activity is gone.
    time.cancel();
    if (ready) {
      // 销毁回调监听接口
      SMSSDK.unregisterAllEventHandler();
    }
    super.onDestroy();
  }

  @Override
  public boolean handleMessage(Message msg) {
    int event = msg.arg1;
    int result = msg.arg2;
    Object data = msg.obj;
    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//获取验证码回调
      if (result == SMSSDK.RESULT_COMPLETE) {//成功
        ToastUtils.showShort("发送成功");
        LogUtils.debugInfo("发送短信成功");

      } else {//失败
        // cancel does not fire onFinish, so it is called directly to bring the button back at
        // once.
        time.cancel();
        time.onFinish();
        ToastUtils.showShort("发送失败");
        ((Throwable) data).printStackTrace();

      }
    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {//验证验证码回调
      if (result == SMSSDK.RESULT_COMPLETE) {
        LogUtils.debugInfo("验证短信成功");
        // Account creation starts only once the SMS code has been confirmed.
        register();
      } else {//失败
        // Ends the loading popup shown at submit, since register will not run on this path.
        loading.dismiss();
        ToastUtils.showShort("验证码错误");
        ((Throwable) data).printStackTrace();
      }
    }
    return false;
  }
}
