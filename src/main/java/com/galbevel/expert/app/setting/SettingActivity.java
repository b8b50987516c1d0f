/*
 * Runs the settings screen, with an update check, About and common-settings pages, and an exit
 * menu. Clicks from the bound rows arrive at onViewClicked. The exit row opens a bottom popup
 * built once in onCreate. In that popup, the logout item calls the server and, on success, wipes
 * stored preferences, refreshes the main screen, and closes this page. The shutdown item finishes
 * every activity without contacting the server. The update row hands version checking and
 * downloading to UpdateAppManager, using the app's own HTTP helper.
 */
package com.galbevel.expert.app.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.main.MainActivity;
import com.galbevel.expert.app.model.BaseRsp;
import com.galbevel.expert.app.model.entity.User;
import com.galbevel.expert.app.utils.LogUtils;
import com.galbevel.expert.app.utils.MyStatusBarUtil;
import com.galbevel.expert.app.utils.UpdateAppHttpUtil;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.listener.ExceptionHandler;
import com.zyyoona7.popup.EasyPopup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends AppCompatActivity {
    public static final String PAGENAME = "设置页";

    @BindView(R.id.update_ll)
    LinearLayout updateLl;
    @BindView(R.id.common_ll)
    LinearLayout commonLl;
    @BindView(R.id.about_ll)
    LinearLayout aboutLl;
    @BindView(R.id.exit_ll)
    LinearLayout exitLl;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_container)
    RelativeLayout titleContainer;

    // 底部菜单
    private EasyPopup menuPop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);

        initMenuPop();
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

    @OnClick({R.id.rl_back, R.id.exit_ll, R.id.about_ll, R.id.update_ll,
            R.id.common_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.exit_ll:
                // The clicked view only supplies a window to attach to. Gravity.BOTTOM with zero
                // offsets places the popup at the bottom edge of the screen.
                menuPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.about_ll:
                ActivityUtils.startActivity(AboutActivity.class);
                break;
            case R.id.common_ll:
                ActivityUtils.startActivity(CommonActivity.class);
                break;
            case R.id.update_ll:
                update();
                break;
        }
    }

    private void update() {
        new UpdateAppManager
                .Builder()
                .setActivity(this)
                .setUpdateUrl(getString(R.string.api_base_url) + "setting/update")
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                        e.printStackTrace();
                    }
                })
                .setHttpManager(new UpdateAppHttpUtil())
                .setTopPic(R.mipmap.img_update_top)
                .setThemeColor(Color.parseColor("#3E8AFC"))
                .build()
                .update();
    }

    private void initMenuPop() {
        menuPop = EasyPopup.create()
                .setContentView(this, R.layout.pop_exit_menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.BottomPopAnim)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, final EasyPopup basePopup) {
                        view.findViewById(R.id.item_exit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // exit() only enqueues the logout request, so the popup closes
                                // immediately and the page finishes later, from the callback.
                                exit();
                                basePopup.dismiss();
                            }
                        });
                        view.findViewById(R.id.item_shutdown).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                basePopup.dismiss();
                                // Closes every activity in the app without logging out, so the
                                // stored session remains.
                                ActivityUtils.finishAllActivities();
                            }
                        });
                    }
                })
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
    }

    /**
     * 退出
     */
    private void exit() {
        // Builds the logout request straight from the preference keys SP_USERID and SP_TOKEN,
        // rather than through User.fromSP.
        User user = new User();
        user.setUserId(SPUtils.getInstance().getLong("SP_USERID"));
        user.setToken(SPUtils.getInstance().getString("SP_TOKEN"));
        Call<BaseRsp> logoutCall = ApiManager.getGiantApi().userLogout(user);
        logoutCall.enqueue(new Callback<BaseRsp>() {
            @Override
            public void onResponse(@NonNull Call<BaseRsp> call, @NonNull Response<BaseRsp> response) {
                LogUtils.debugInfo("onResponse");
                BaseRsp rsp = response.body();
                LogUtils.debugInfo(new Gson().toJson(rsp));
                // A null body or any non-200 code counts as failure. The toast then shows the
                // server message, or nothing after the colon when the body is null.
                if (rsp == null || rsp.getCode() != 200) {
                    ToastUtils.showShort("退出失败：" + (rsp == null ? "" : rsp.getMessage()));
                    return;
                }
                // clear() removes every key in the default preference store, not just the session
                // keys, before the main screen is refreshed.
                SPUtils.getInstance().clear();
                MainActivity.refreshData();
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<BaseRsp> call, @NonNull Throwable t) {
                LogUtils.debugInfo("onFailure");
                ToastUtils.showShort("退出失败，请重试");
            }
        });
    }
}
