/*
 * Runs the main screen, where a bottom bar drives a ViewPager of three tab fragments and a title
 * bar holds search and add buttons. The add button opens a popup menu. On create it binds views,
 * builds the popup, starts a background auto-login from the stored phone and password, and then
 * fills the pager. A successful login goes through saveLogin, which stores user fields in
 * SharedPreferences. refreshData then reloads all three fragments, which sit in static fields so
 * static code can reach them. A guide overlay appears on the first resume ever, or when a
 * MainActEvent of type GUIDE arrives while the activity is started.
 */
package com.galbevel.expert.app.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.galbevel.expert.app.App;
import com.galbevel.expert.app.R;
import com.galbevel.expert.app.api.ApiManager;
import com.galbevel.expert.app.login.LoginActivity;
import com.galbevel.expert.app.main.component.SimpleComponent;
import com.galbevel.expert.app.model.UserLoginRsp;
import com.galbevel.expert.app.model.entity.User;
import com.galbevel.expert.app.setting.FeedbackActivity;
import com.galbevel.expert.app.tabcontract.ContractAddActivity;
import com.galbevel.expert.app.tabcontract.ContractTabFragment;
import com.galbevel.expert.app.tabfound.FoundTabFragment;
import com.galbevel.expert.app.tabmsg.MsgTabFragment;
import com.galbevel.expert.app.tabself.SelfTabFragment;
import com.galbevel.expert.app.utils.LogUtils;
import com.galbevel.expert.app.utils.MyStatusBarUtil;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDAccount;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;

    /**
     * Static so the static refreshData can reach them; each initData replaces them with new
     * instances, and they stay null until it first runs.
     */
    static MsgTabFragment msgFragment;
    static ContractTabFragment contractFragment;
    static FoundTabFragment foundFragment;
    static SelfTabFragment selfFragment;
    /**
     * The order of adds in initData fixes page positions 0, 1 and 2, which the bottom bar listener
     * checks.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.search)
    RelativeLayout search;
    @BindView(R.id.add)
    RelativeLayout add;
    private EasyPopup mAddPop;
    private DoubleClickExitHelper doubleClickExitHelper;

    Guide guide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        MyStatusBarUtil.setTransparent(this);
        MyStatusBarUtil.setLightMode(this);

        doubleClickExitHelper = new DoubleClickExitHelper(this);
        //当前页更改平滑滚动
        bbl.setSmoothScroll(true);
        initmAddPop();
        // The login runs asynchronously. Passing true lets its callback refresh all fragments, but
        // only once msgFragment already has a view.
        tryToAutoLogin(true);
        initData();
    }

    private void initData(){
        msgFragment                = new MsgTabFragment();
        mFragmentList.add(msgFragment);
        contractFragment           = new ContractTabFragment();
        mFragmentList.add(contractFragment);
        selfFragment                    = new SelfTabFragment();
        mFragmentList.add(selfFragment);

        // A limit of 2 with three pages keeps every tab's fragment alive from any position, so
        // switching tabs does not rebuild them.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(new MyAdapter(
                getSupportFragmentManager()));
        bbl.setViewPager(vpContent);
        bbl.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                // Every tab switch repeats the silent login without a refresh, so a newly issued
                // token is saved; it does nothing when no phone or password is stored.
                tryToAutoLogin(false);

                // A fragment reloads only when its tab becomes current from another tab. For
                // example, moving from 2 to 0 refreshes only msgFragment, while a report where
                // previous equals current reloads nothing.
                if(previousPosition != 0 && currentPosition == 0 ){
                    msgFragment.refreshData();
                }

                if(previousPosition != 1 && currentPosition == 1 ){
                    contractFragment.refreshData();
                }

                if(previousPosition != 2 && currentPosition == 2 ){
                    selfFragment.refreshData();
                }
            }
        });
    }

    /**
     * Logs in again with the phone and password saved by an earlier saveLogin, returning before
     * any request when either is null or empty. Network failures and non-200 codes are only
     * logged, leaving stored data unchanged.
     */
    private void tryToAutoLogin(final boolean isRefreshFragmentData){
        final String phone = SPUtils.getInstance().getString("SP_PHONE");
        final String pwd = SPUtils.getInstance().getString("SP_PWD");
        if( TextUtils.isEmpty(phone)  || TextUtils.isEmpty(pwd) ) {
            return ;
        }

        User user = new User();
        user.setPhone(phone);
        user.setPwd(pwd);

        ApiManager.getGiantApi().userLogin(user)
                .enqueue(new retrofit2.Callback<UserLoginRsp>() {
                    @Override
                    public void onResponse(Call<UserLoginRsp> call, Response<UserLoginRsp> response) {
                        LogUtils.debugInfo("onResponse");
                        // Retrofit gives a null body for non-2xx HTTP replies, so a null body and
                        // any code other than 200 both count as a failed login.
                        UserLoginRsp rsp = response.body();
                        if (rsp != null && rsp.getCode() == 200) {
                            //登录成功，保存相关数据
                            //保存登录状态
                            LogUtils.debugInfo("已获取token");

                            saveLogin(rsp, phone, pwd);

                            // 页面还没建好时不刷新，页面创建时会按登录状态加载
                            if(isRefreshFragmentData && msgFragment.getView() != null) {
                                refreshData();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserLoginRsp> call, Throwable t) {
                        LogUtils.debugInfo("onFailure");
                    }
                });

    }

    /**
     * 登录成功，保存相关数据（自动登录和登录页共用）
     */
    public static void saveLogin(UserLoginRsp rsp, String phone, String pwd) {
        // Each profile field is written only when present, so a reply without, say, an avatar
        // keeps the previously saved one; getData() itself must be non-null. Phone and password
        // are always written, which lets tryToAutoLogin run on later launches.
        if(rsp.getData().getUserId() != null) {
            // Stored as a long via longValue, since getUserId returns a boxed number already
            // checked for null.
            SPUtils.getInstance().put("SP_USERID", rsp.getData().getUserId().longValue());
        }

        if(rsp.getData().getToken() != null) {
            SPUtils.getInstance().put("SP_TOKEN", rsp.getData().getToken());
        }

        if(rsp.getData().getAvatar() != null) {
            SPUtils.getInstance().put("SP_AVATAR", rsp.getData().getAvatar());
        }

        if(rsp.getData().getName() != null) {
            SPUtils.getInstance().put("SP_NAME", rsp.getData().getName());
        }

        if(rsp.getData().getAddress() != null) {
            SPUtils.getInstance().put("SP_ADDRESS", rsp.getData().getAddress());
        }

        SPUtils.getInstance().put("SP_PHONE", phone);
        SPUtils.getInstance().put("SP_PWD", pwd);

        // Reports the login to the TCAgent analytics SDK, using the phone as account id and the
        // returned name.
        TCAgent.onLogin(phone, TDAccount.AccountType.REGISTERED, rsp.getData().getName());
    }

    /**
     * Returns the existing instances from mFragmentList rather than creating new ones, so the
     * pages are the same objects the static fields refer to.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     * Reloads all three tabs; it needs initData to have set the static fragments first, otherwise
     * it throws a NullPointerException.
     */
    public static void refreshData(){
        msgFragment.refreshData();
        contractFragment.refreshData();
        selfFragment.refreshData();
    }

    @OnClick({R.id.search, R.id.add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                ToastUtils.showShort("功能规划中");
                break;
            case R.id.add:

                // Without a login, the add button opens LoginActivity instead of the menu.
                if( App.isLogin() ) {
                    showmAddPop(view);
                }else{
                    ActivityUtils.startActivity(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Builds the popup once. Its two entries start ContractAddActivity or FeedbackActivity and
     * then dismiss the popup.
     */
    private void initmAddPop() {
        mAddPop = EasyPopup.create()
                .setContext(this)
                .setContentView(R.layout.pop_main_add)

                .setAnimationStyle(R.style.RightTop2PopAnim)
                .setOnViewListener(new EasyPopup.OnViewListener() {
                    @Override
                    public void initViews(View view, EasyPopup basePopup) {
                        // A white triangle drawn into v_arrow, built with TriangleDrawable.TOP,
                        // forms the popup's arrow.
                        view.findViewById(R.id.v_arrow).setBackground(new TriangleDrawable(
                                TriangleDrawable.TOP, Color.parseColor("#FFFFFF")));

                        view.findViewById(R.id.addExpert).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(view.getContext(), ContractAddActivity.class);
                                startActivity(intent);
                                basePopup.dismiss();
                            }
                        });

                        view.findViewById(R.id.feedback).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityUtils.startActivity(FeedbackActivity.class);
                                basePopup.dismiss();
                            }
                        });
                    }
                })
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .setDimColor(getResources().getColor(R.color.dimBgColor))
                .apply();
    }

    private void showmAddPop(View view) {
        // xOffset is 20dp minus half the button width, and yOffset is half the gap between title
        // bar height and button height. At density 2, a button 40px wide and 80px tall in a 120px
        // bar gives x = 40 - 20 = 20 and y = (120 - 80) / 2 = 20.
        int xOffset = SizeUtils.dp2px(20) - view.getWidth() / 2;
        int yOffset = (titleBar.getHeight() - view.getHeight()) / 2;

        mAddPop.showAtAnchorView(view, 2, 4, xOffset, yOffset);
    }

    /**
     * The flag defaults to true and is cleared before the guide is shown, so only the very first
     * resume ever shows it.
     */
    private void firstRun(){
        if( SPUtils.getInstance().getBoolean("IS_FIRST_RUN", true) ) {
            SPUtils.getInstance().put("IS_FIRST_RUN", false);
            // Posting to the add view delays the guide until after that view's current layout
            // pass, so the highlighted addIv has a size and position.
            add.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
            LogUtils.debugInfo("第一次运行APP");
        }
    }

    /**
     * Dims the screen at alpha 150 around addIv, highlighting it with rounded corners and padding
     * and adding SimpleComponent's content. Touches outside are not passed through.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetViewId(R.id.addIv)
                .setAlpha(150)
                .setHighTargetCorner(20)
                .setHighTargetPadding(10)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
              LogUtils.debugInfo("onShown");
            }
            @Override
            public void onDismiss() {
              LogUtils.debugInfo("onDismiss");
            }
        });

        builder.addComponent(new SimpleComponent());

        guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to the helper, whose return value decides whether the key is consumed;
        // other keys take the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return doubleClickExitHelper.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so GUIDE events posted while the activity is
        // stopped do not reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    public static final String PAGENAME = "主页";

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page visit that onResume starts under the same PAGENAME.
        TCAgent.onPageEnd(this, PAGENAME);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, PAGENAME);
        // Checked on every resume, but firstRun acts only while the first-run flag is still true.
        firstRun();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The popup is dismissed only if it is showing, so its window is not left open after the
        // activity is destroyed.
        if( mAddPop != null && mAddPop.isShowing() ) {
            mAddPop.dismiss();
            mAddPop = null;
        }

        LogUtils.debugInfo("清除token");
        // Dropping the token on destroy means the next launch has no token until tryToAutoLogin
        // succeeds again.
        SPUtils.getInstance().remove("SP_TOKEN");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainActEvent event) {
        int type = event.getType();
        if( type == MainActEvent.GUIDE ) {
            showGuideView();
        }

    }
}
