/*
 * Shows one expert's profile, received as a serialized Expert under the "data" intent extra, and
 * lets a logged-in user add that expert to their contacts or remove them. onCreate binds the
 * views. initView then fills in the name, id and avatar, picks the visible bottom actions from the
 * expert's hasFocused flag, and builds the bottom popup whose delete item calls removeExpert.
 * Clicks on the six bound controls go to onViewClicked. Add and remove send the same request type
 * to different endpoints, and on success they refresh the main contact data and close this page.
 * Page start and end are reported to TCAgent in onResume and onPause.
 */
package com.galbevel.expert.app.tabcontract;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galbevel.expert.app.App;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.chat.ChatActivity;
import com.galbevel.expert.app.login.LoginActivity;
import com.galbevel.expert.app.main.MainActivity;
import com.galbevel.expert.app.model.BaseRsp;
import com.galbevel.expert.app.model.ExpertAddReq;
import com.galbevel.expert.app.model.entity.Expert;
import com.galbevel.expert.app.tabself.BigPicImageLoader;
import com.galbevel.expert.app.utils.MyStatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.tendcloud.tenddata.TCAgent;
import com.zyyoona7.popup.EasyPopup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExpertInfoActivity extends AppCompatActivity {
    /**
     * Page name reported to TCAgent; onResume and onPause pass the same string so each start pairs
     * with an end.
     */
    public static final String PAGENAME = "专家信息页";
    /**
     * Bottom menu that holds the delete option; initOptionPop creates it during onCreate, so it
     * exists before any rl_more click arrives.
     */
    private EasyPopup menuPop;
    private Expert expert;
    @BindView(R.id.iv_avatar)
    ImageButton ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_robotId)
    TextView tvRobotId;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.title_container)
    RelativeLayout titleContainer;
    @BindView(R.id.ll_sendMsg)
    LinearLayout llSendMsg;
    @BindView(R.id.ll_addToContract)
    LinearLayout llAddToContract;
    @BindView(R.id.ll_commitSuggest)
    LinearLayout llCommitSuggest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_info);
        // Binding has to happen before initView, because initView writes straight into the bound
        // view fields.
        ButterKnife.bind(this);
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);

        // initView and both contact requests read this without a null check, so the launching
        // intent must carry the Expert; only the send and feedback branches test it for null.
        expert = (Expert) getIntent().getSerializableExtra("data");
        initView();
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

    @OnClick({R.id.rl_back, R.id.rl_more, R.id.iv_avatar, R.id.ll_addToContract, R.id.ll_sendMsg, R.id.ll_commitSuggest})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_more:
                // A user who is not logged in gets the login screen instead of the menu, and this
                // page stays open beneath it.
                if (App.isLogin()) {
                    menuPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
            case R.id.iv_avatar://展开头像
                // Opens a full-screen viewer anchored on the avatar button, loading the same
                // avatar URL through BigPicImageLoader.
                new XPopup.Builder(this).asImageViewer(ivAvatar, expert.getAvatar(), new BigPicImageLoader()).show();
                break;
            case R.id.ll_addToContract:
                if (App.isLogin()) {
                    addExpert();
                } else {
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;

            case R.id.ll_sendMsg:
                if (expert != null) {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("data", expert);
                    startActivity(intent);
                    // Because this page finishes here, leaving the chat skips past this profile
                    // page.
                    finish();
                }
                break;
            case R.id.ll_commitSuggest:
                if (expert != null) {
                    Intent intent = new Intent(this, ExpertFeedbackActivity.class);
                    intent.putExtra("data", expert);
                    // Unlike sending a message, opening feedback leaves this page in the back
                    // stack.
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
        // The delete popup can only be reached through rlMore, and initMenuList shows rlMore only
        // for experts already followed.
        initMenuList();
        tvName.setText(expert.getName());
        // Shows a fixed label prefix followed by the expert's id.
        tvRobotId.setText("专家号：" + expert.getId());

        String avatar = expert.getAvatar();

        // The placeholder drawable stays visible until Glide finishes loading the avatar.
        Glide.with(this)
                .load(avatar)
                .apply(new RequestOptions().placeholder(R.drawable.avatar_robot))
                .into(ivAvatar);

        initOptionPop();
    }

    //初始化底栏菜单
    private void initMenuList() {

        // A hasFocused value of 1 means the expert is already a contact, so chat, feedback and the
        // more menu appear and add is hidden; any other value, such as 0, shows only add.
        if (1 == expert.getHasFocused()) {
            rlMore.setVisibility(View.VISIBLE);
            llSendMsg.setVisibility(View.VISIBLE);
            llAddToContract.setVisibility(View.GONE);
            llCommitSuggest.setVisibility(View.VISIBLE);
        } else {
            rlMore.setVisibility(View.GONE);
            llSendMsg.setVisibility(View.GONE);
            llAddToContract.setVisibility(View.VISIBLE);
            llCommitSuggest.setVisibility(View.GONE);
        }
    }

    private void initOptionPop() {
        // The popup's delete item uses this listener: it sends the remove request and dismisses
        // the popup at once, without waiting for the server's reply.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeExpert();
                menuPop.dismiss();
            }
        };

        //初始化底栏选项
        menuPop = EasyPopup.create()
                //设置布局
                .setContentView(this, R.layout.pop_info_menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //设置弹出动画
                .setAnimationStyle(R.style.BottomPopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        // item_delete is looked up inside pop_info_menu when the popup builds its
                        // views.
                        view.findViewById(R.id.item_delete).setOnClickListener(listener);
                    }
                })
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                //开启背景颜色的昏暗度变化
                .setBackgroundDimEnable(true)
                //设置背景颜色变化的深浅程度
                .setDimValue(0.5f)
                .apply();
    }

    /**
     * 从联系人中移出专家
     */
    private void removeExpert() {
        // Remove reuses the add request type: the expert id plus the user id and token read from
        // SharedPreferences.
        ExpertAddReq req = new ExpertAddReq();
        req.setExpertId(expert.getId());
        req.setUserId(SPUtils.getInstance().getLong("SP_USERID"));
        req.setToken(SPUtils.getInstance().getString("SP_TOKEN"));
        ApiManager.getGiantApi()
                .contractRemove(req)
                .enqueue(new Callback<BaseRsp>() {
                    @Override
                    public void onResponse(Call<BaseRsp> call, Response<BaseRsp> response) {
                        // Success is judged by the code field in the response body; an HTTP error
                        // leaves no body and counts as a failure. On success the contact list is
                        // refreshed and this page closes, because its menu no longer matches the
                        // new state.
                        BaseRsp rsp = response.body();
                        if (rsp != null && rsp.getCode() == 200) {
                            ToastUtils.showShort("删除成功");
                            MainActivity.refreshData();//刷新联系人数据
                            finish();
                        } else {
                            // Shows the server's message when a body came back, otherwise the HTTP
                            // reason phrase.
                            ToastUtils.showShort("删除失败：" + (rsp != null ? rsp.getMessage() : response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRsp> call, Throwable t) {
                        // A network or conversion failure produces no response, so the throwable's
                        // message is shown instead.
                        ToastUtils.showShort("删除失败：" + t.getMessage());
                    }
                });
    }

    /**
     * 添加专家到联系人
     */
    private void addExpert() {
        // Builds the same request fields as removeExpert; only the endpoint called differs.
        ExpertAddReq req = new ExpertAddReq();
        req.setExpertId(expert.getId());
        req.setUserId(SPUtils.getInstance().getLong("SP_USERID"));
        req.setToken(SPUtils.getInstance().getString("SP_TOKEN"));
        ApiManager.getGiantApi()
                .contractAdd(req)
                .enqueue(new Callback<BaseRsp>() {
                    @Override
                    public void onResponse(Call<BaseRsp> call, Response<BaseRsp> response) {
                        BaseRsp rsp = response.body();
                        // A code of 200 in the body means success; any other code, or a missing
                        // body, shows the failure toast.
                        if (rsp != null && rsp.getCode() == 200) {
                            ToastUtils.showShort("添加成功");
                            MainActivity.refreshData();//刷新联系人数据
                            // The page closes rather than switching its menu in place, since
                            // initMenuList only runs from onCreate.
                            finish();
                        } else {
                            ToastUtils.showShort("添加失败：" + (rsp != null ? rsp.getMessage() : response.message()));
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRsp> call, Throwable t) {
                        ToastUtils.showShort("添加失败：" + t.getMessage());
                    }
                });
    }
}
